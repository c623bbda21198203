// Stand-in for the Baidu map SDK's BusLineSearch: a small working search over the stand-in's data
// file. A metro line of the data's city found by its uid gives its name, stations and steps (the
// path runs straight from station to station, one step each); otherwise RESULT_NOT_FOUND. The
// result goes to the listener on the main thread; after destroy() nothing is delivered.
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BusLineSearch {
    private OnGetBusLineSearchResultListener listener;
    private boolean destroyed;

    public static BusLineSearch newInstance() {
        return new BusLineSearch();
    }

    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchBusLine(BusLineSearchOption option) {
        BusLineResult result = new BusLineResult(null, null);
        SearchData.Line line = find(option);
        if (line != null) {
            List<BusLineResult.BusStation> stations = new ArrayList<>();
            List<BusLineResult.BusStep> steps = new ArrayList<>();
            for (SearchData.Station s : line.stations) {
                LatLng at = new LatLng(s.lat, s.lng);
                if (!stations.isEmpty()) {
                    steps.add(new BusLineResult.BusStep(
                            Arrays.asList(stations.get(stations.size() - 1).getLocation(), at)));
                }
                stations.add(new BusLineResult.BusStation(at));
            }
            result = new BusLineResult(stations, steps);
        }
        BusLineResult found = result;
        SearchData.post(() -> {
            OnGetBusLineSearchResultListener l = listener;
            if (!destroyed && l != null) {
                l.onGetBusLineResult(found);
            }
        });
        return true;
    }

    private static SearchData.Line find(BusLineSearchOption option) {
        if (SearchData.isCity(option.city)) {
            for (SearchData.Line line : SearchData.lines()) {
                if (line.uid.equals(option.uid)) {
                    return line;
                }
            }
        }
        return null;
    }

    public void destroy() {
        destroyed = true;
    }
}
