// Stand-in for the Baidu map SDK's BikingRouteResult: a result type of the route listener that the
// stand-in never produces.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
    BikingRouteResult() {
        super(ERRORNO.RESULT_NOT_FOUND);
    }
}
