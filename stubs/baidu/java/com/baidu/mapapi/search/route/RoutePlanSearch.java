// Stand-in for the Baidu map SDK's RoutePlanSearch, walking only: a small working route planner
// with no street data. The route goes along the meridian of the start to the end's latitude, then
// along that parallel to the end (one step per leg that has a length); its distance is the sum of
// the legs' great-circle lengths in metres and its duration in seconds is at a walking pace of
// 1.25 m/s (4.5 km/h). An end without a location gives SEARCH_OPTION_ERROR. The result goes to the
// listener on the main thread; after destroy() nothing is delivered.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchData;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    static final double WALKING_METRES_PER_SECOND = 1.25;
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        WalkingRouteResult result;
        LatLng from = option.from == null ? null : option.from.location;
        LatLng to = option.to == null ? null : option.to.location;
        if (from == null || to == null) {
            result = new WalkingRouteResult(SearchResult.ERRORNO.SEARCH_OPTION_ERROR, null);
        } else {
            LatLng corner = new LatLng(to.latitude, from.longitude);
            List<WalkingRouteLine.WalkingStep> steps = new ArrayList<>();
            double distance = 0;
            for (LatLng[] leg : new LatLng[][]{{from, corner}, {corner, to}}) {
                double length = SearchData.distance(leg[0], leg[1]);
                if (length > 0) {
                    steps.add(new WalkingRouteLine.WalkingStep(Arrays.asList(leg)));
                    distance += length;
                }
            }
            int metres = (int) Math.round(distance);
            result = new WalkingRouteResult(SearchResult.ERRORNO.NO_ERROR, Collections.singletonList(
                    new WalkingRouteLine(metres, (int) Math.round(metres / WALKING_METRES_PER_SECOND), steps)));
        }
        SearchData.post(() -> {
            OnGetRoutePlanResultListener l = listener;
            if (!destroyed && l != null) {
                l.onGetWalkingRouteResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
