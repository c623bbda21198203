// Stand-in for the Baidu map SDK's Marker: a point overlay with its position, icon and extra-info
// Bundle.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final Bundle extraInfo;
    final boolean clickable;

    Marker(LatLng position, BitmapDescriptor icon, Bundle extraInfo, boolean clickable) {
        this.position = position;
        this.icon = icon;
        this.extraInfo = extraInfo;
        this.clickable = clickable;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
