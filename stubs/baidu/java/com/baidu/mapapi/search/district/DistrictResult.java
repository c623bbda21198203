// Stand-in for the Baidu map SDK's DistrictResult: the boundary polylines of the district found
// (null, with RESULT_NOT_FOUND, when none was).
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DistrictResult extends SearchResult {
    private final List<List<LatLng>> polylines;

    DistrictResult(List<List<LatLng>> polylines) {
        super(polylines == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR);
        this.polylines = polylines;
    }

    public List<List<LatLng>> getPolylines() {
        return polylines;
    }
}
