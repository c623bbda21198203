// Stand-in for the Baidu map SDK's WalkingRouteLine: one walking route with its distance
// (metres), duration (seconds) and steps, each step with its way points.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class WalkingRouteLine {
    private final int distance;
    private final int duration;
    private final List<WalkingStep> allStep;

    WalkingRouteLine(int distance, int duration, List<WalkingStep> allStep) {
        this.distance = distance;
        this.duration = duration;
        this.allStep = allStep;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public List<WalkingStep> getAllStep() {
        return allStep;
    }

    public static class WalkingStep {
        private final List<LatLng> wayPoints;

        WalkingStep(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }
}
