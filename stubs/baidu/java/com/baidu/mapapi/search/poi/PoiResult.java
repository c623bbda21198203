// Stand-in for the Baidu map SDK's PoiResult: one page of found POIs (null, with RESULT_NOT_FOUND,
// when the page is empty).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> allPoi;

    PoiResult(List<PoiInfo> allPoi) {
        super(allPoi == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR);
        this.allPoi = allPoi == null ? null : new ArrayList<>(allPoi);
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
