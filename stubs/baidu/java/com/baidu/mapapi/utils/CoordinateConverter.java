// Stand-in for the Baidu map SDK's CoordinateConverter: converts a coordinate to BD-09. COMMON is
// GCJ-02 (the coordinates of most Chinese maps), converted by the published formula:
//   z = sqrt(x^2 + y^2) + 0.00002 sin(y * xPi), theta = atan2(y, x) + 0.000003 cos(x * xPi),
//   lng = z cos(theta) + 0.0065, lat = z sin(theta) + 0.006, with xPi = pi * 3000 / 180.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private LatLng coord;

    public enum CoordType {
        COMMON
    }

    /**
     * Ignores the type and always converts from GCJ-02, while the SDK's converter also takes GPS
     * (WGS-84) input.
     */
    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    /** The BD-09 coordinate; null when no coordinate was given. */
    public LatLng convert() {
        if (coord == null) {
            return null;
        }
        double x = coord.longitude, y = coord.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
