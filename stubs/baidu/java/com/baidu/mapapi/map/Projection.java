// Stand-in for the Baidu map SDK's Projection: converts between screen pixels of the MapView and
// coordinates, from the map's current target, targetScreen, zoom and view size. Scale (used by
// every part of the map stand-in): spherical Mercator metres, 2^(18 - zoom) of them per pixel, so
// each zoom level doubles the scale; screen y grows southwards.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private static final double R = 6378137.0;
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus s = map.getMapStatus();
        double res = metresPerPixel(s.zoom);
        return unproject(x(s.target) + (point.x - s.targetScreen.x) * res,
                y(s.target) - (point.y - s.targetScreen.y) * res);
    }

    static double metresPerPixel(float zoom) {
        return Math.pow(2, 18 - zoom);
    }

    static double x(LatLng p) {
        return R * Math.toRadians(p.longitude);
    }

    static double y(LatLng p) {
        return R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(p.latitude) / 2));
    }

    static LatLng unproject(double x, double y) {
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(y / R)) - Math.PI / 2), Math.toDegrees(x / R));
    }
}
