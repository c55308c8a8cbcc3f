// Stand-in for the Tencent place search SDK (com.tencent.lbssearch), which Maven Central serves but
// which can't run here (see TencentSearch): the places a search found; data is null when it found
// none.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.List;

public class SearchResultObject extends BaseObject {

    public List<SearchResultData> data;

    public static class SearchResultData {
        public String title;
        public String address;
        public Location location;
    }
}
