// Stand-in for the Baidu map SDK's TransitRouteResult: a result type of the route listener that the
// stand-in never produces.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
    TransitRouteResult() {
        super(ERRORNO.RESULT_NOT_FOUND);
    }
}
