// Stand-in for the Baidu map SDK's MapStatus: the map's centre (target), zoom level, the screen
// point where the target sits (targetScreen) and the window rectangle in pixels (winRound). The
// map's own status (BaiduMap.getMapStatus) has every field; a status from the Builder carries only what was set (zoom NaN when unset).
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.Rect;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final Point targetScreen;
    public final Rect winRound;

    MapStatus(LatLng target, float zoom, Point targetScreen, Rect winRound) {
        this.target = target;
        this.zoom = zoom;
        this.targetScreen = targetScreen;
        this.winRound = winRound;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;
        private Point targetScreen;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder targetScreen(Point targetScreen) {
            this.targetScreen = targetScreen;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, targetScreen, null);
        }
    }
}
