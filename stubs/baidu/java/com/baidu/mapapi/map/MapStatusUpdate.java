// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map status that BaiduMap
// applies (see MapStatusUpdateFactory for the kinds).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    /** Set for newMapStatus: its set fields replace the map's. */
    final MapStatus status;
    /** Set for the newLatLngBounds kinds. */
    final LatLngBounds bounds;
    /** Fit area: width/height ({@code padding} false) or left, top, right, bottom padding. */
    final int[] area;
    final boolean padding;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds, int[] area, boolean padding) {
        this.status = status;
        this.bounds = bounds;
        this.area = area;
        this.padding = padding;
    }
}
