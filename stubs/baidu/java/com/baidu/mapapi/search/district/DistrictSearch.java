// Stand-in for the Baidu map SDK's DistrictSearch: a small working search over the stand-in's data
// file. A district of the data's city found by its exact name ("金牛区"; the city may be given as
// "成都" or "成都市") gives its boundary, a closed rectangle, as the one polyline; otherwise
// RESULT_NOT_FOUND. The result goes to the listener on the main thread; after destroy() nothing
// is delivered.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DistrictSearch {
    private OnGetDistricSearchResultListener listener;
    private boolean destroyed;

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchDistrict(DistrictSearchOption option) {
        List<List<LatLng>> polylines = null;
        if (SearchData.isCity(option.cityName)) {
            for (SearchData.District d : SearchData.districts()) {
                if (d.name.equals(option.districtName)) {
                    polylines = Collections.singletonList(Arrays.asList(
                            new LatLng(d.lat[0], d.lng[0]), new LatLng(d.lat[1], d.lng[0]),
                            new LatLng(d.lat[1], d.lng[1]), new LatLng(d.lat[0], d.lng[1]),
                            new LatLng(d.lat[0], d.lng[0])));
                }
            }
        }
        DistrictResult result = new DistrictResult(polylines);
        SearchData.post(() -> {
            OnGetDistricSearchResultListener l = listener;
            if (!destroyed && l != null) {
                l.onGetDistrictResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
