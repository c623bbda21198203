// Stand-in for the Baidu map SDK's MarkerOptions: builds a Marker. Only position, icon, extra info
// and clickable matter to the stand-in; the drawing settings are accepted and have no effect.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private Bundle extraInfo;
    private boolean clickable = true;

    /**
     * This stub defines only grow, unlike the Baidu SDK, whose MarkerAnimateType also has none,
     * drop and jump.
     */
    public enum MarkerAnimateType {
        grow
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public MarkerOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        return this;
    }

    public MarkerOptions isJoinCollision(boolean joinCollision) {
        return this;
    }

    public MarkerOptions isForceDisPlay(boolean forceDisplay) {
        return this;
    }

    public MarkerOptions priority(int priority) {
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType type) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    @Override
    Overlay toOverlay() {
        return new Marker(position, icon, extraInfo, clickable);
    }
}
