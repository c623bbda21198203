// Stand-in for the Baidu map SDK's BusLineResult: a line's stations in order and its steps (the
// way points between consecutive stations); both null, with RESULT_NOT_FOUND, when no line was
// found.
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class BusLineResult extends SearchResult {
    private final List<BusStation> stations;
    private final List<BusStep> steps;

    BusLineResult(List<BusStation> stations, List<BusStep> steps) {
        super(stations == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR);
        this.stations = stations;
        this.steps = steps;
    }

    public List<BusStation> getStations() {
        return stations;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    public static class BusStation {
        private final LatLng location;

        BusStation(LatLng location) {
            this.location = location;
        }

        public LatLng getLocation() {
            return location;
        }
    }

    public static class BusStep {
        private final List<LatLng> wayPoints;

        BusStep(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }
}
