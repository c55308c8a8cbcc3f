// Stand-in for the Tencent place search SDK (com.tencent.lbssearch), which Maven Central serves but
// which can't run here (see TencentSearch): the point an address names.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

public class Address2GeoResultObject extends BaseObject {

    public Address2GeoResult result;

    public static class Address2GeoResult {
        public Location location;
    }
}
