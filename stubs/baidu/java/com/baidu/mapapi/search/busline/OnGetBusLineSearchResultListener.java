// Stand-in for the Baidu map SDK's bus line search listener (one method, so callers pass a lambda).
package com.baidu.mapapi.search.busline;

public interface OnGetBusLineSearchResultListener {
    void onGetBusLineResult(BusLineResult result);
}
