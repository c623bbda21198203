// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the my-location layer would be
// shown (the stand-in draws no layer).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    /**
     * Only FOLLOWING here; the SDK also has NORMAL and COMPASS.
     */
    public enum LocationMode {
        FOLLOWING
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
