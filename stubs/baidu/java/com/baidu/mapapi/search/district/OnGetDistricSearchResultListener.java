// Stand-in for the Baidu map SDK's district search listener (the SDK's spelling "Distric").
package com.baidu.mapapi.search.district;

public interface OnGetDistricSearchResultListener {
    void onGetDistrictResult(DistrictResult result);
}
