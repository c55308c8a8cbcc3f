// Stand-in for the Tencent place search SDK (com.tencent.lbssearch), which Maven Central serves but
// which can't run here (see TencentSearch): a keyword search inside a region (a city).
package com.tencent.lbssearch.object.param;

public class SearchParam {

    String keyword;
    Region boundary;

    public SearchParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchParam boundary(Region boundary) {
        this.boundary = boundary;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    /** The city the search is bounded by, or null for none. */
    public String getRegionName() {
        return boundary == null ? null : boundary.poi;
    }

    public static class Region {
        String poi;

        public Region poi(String poi) {
            this.poi = poi;
            return this;
        }
    }
}
