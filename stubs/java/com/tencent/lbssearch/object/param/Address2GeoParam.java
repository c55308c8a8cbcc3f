// Stand-in for the Tencent place search SDK (com.tencent.lbssearch), which Maven Central serves but
// which can't run here (see TencentSearch): an address to look up, in a region (a city).
package com.tencent.lbssearch.object.param;

public class Address2GeoParam {

    private String address;
    private String region;

    public Address2GeoParam address(String address) {
        this.address = address;
        return this;
    }

    public Address2GeoParam region(String region) {
        this.region = region;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public String getRegion() {
        return region;
    }
}
