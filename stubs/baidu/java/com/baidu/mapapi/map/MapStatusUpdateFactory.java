// Stand-in for the Baidu map SDK's MapStatusUpdateFactory: builds the status changes BaiduMap
// applies. The newLatLngBounds kinds centre the bounds in an area and take the largest zoom at
// which they fit there (the scale is the Projection's).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus mapStatus) {
        return new MapStatusUpdate(mapStatus, null, null, false);
    }

    /** Fits the bounds into the whole map view. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return new MapStatusUpdate(null, bounds, null, false);
    }

    /** Fits the bounds into a width x height area at the view's centre. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, int height) {
        return new MapStatusUpdate(null, bounds, new int[]{width, height}, false);
    }

    /** Fits the bounds into the view less the given padding on each side. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int paddingLeft, int paddingTop,
                                                  int paddingRight, int paddingBottom) {
        return new MapStatusUpdate(null, bounds, new int[]{paddingLeft, paddingTop, paddingRight, paddingBottom}, true);
    }
}
