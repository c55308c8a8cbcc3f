// Stand-in for the Tencent location SDK (com.tencent.map.geolocation), which Maven Central serves
// but which can't run here (see TencentLocationManager): one fix, with the name and address of the
// nearest place in the gazetteer.
package com.tencent.map.geolocation;

public class TencentLocation {

    public static final int ERROR_OK = 0;
    /** No fix: the device has no position. */
    public static final int ERROR_UNKNOWN = 404;

    private final double latitude;
    private final double longitude;
    private final String name;
    private final String address;

    TencentLocation(double latitude, double longitude, String name, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
