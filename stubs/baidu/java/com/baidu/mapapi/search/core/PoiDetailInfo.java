// Stand-in for the Baidu map SDK's POI detail info: the POI's tag (its sub-type keyword, or
// "地铁线路" for a metro line).
package com.baidu.mapapi.search.core;

public class PoiDetailInfo {
    private final String tag;

    PoiDetailInfo(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
