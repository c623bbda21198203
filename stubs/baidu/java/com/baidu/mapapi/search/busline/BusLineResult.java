// Stand-in for the Baidu map SDK's BusLineResult: a line's name, its stations in order and its
// steps (the way points between consecutive stations); all null, with RESULT_NOT_FOUND, when no
// line was found.
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class BusLineResult extends SearchResult {
    private final String busLineName;
    private final List<BusStation> stations;
    private final List<BusStep> steps;

    BusLineResult(String busLineName, List<BusStation> stations, List<BusStep> steps) {
        super(busLineName == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR);
        this.busLineName = busLineName;
        this.stations = stations;
        this.steps = steps;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public List<BusStation> getStations() {
        return stations;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    public static class BusStation {
        private final String title;
        private final LatLng location;

        BusStation(String title, LatLng location) {
            this.title = title;
            this.location = location;
        }

        public String getTitle() {
            return title;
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
