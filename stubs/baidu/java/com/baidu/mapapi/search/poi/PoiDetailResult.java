// Stand-in for the Baidu map SDK's PoiDetailResult: a result type of the POI listener that the stand-in
// never produces.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    PoiDetailResult() {
        super(ERRORNO.RESULT_NOT_FOUND);
    }
}
