// Stand-in for the Baidu map SDK's district search listener (the SDK's spelling "Distric"). The
// stand-in only calls onGetDistrictResult; onGetSubDistrictResult has an empty default.
package com.baidu.mapapi.search.district;

public interface OnGetDistricSearchResultListener {
    void onGetDistrictResult(DistrictResult result);

    default void onGetSubDistrictResult(DistrictResult result) {
    }
}
