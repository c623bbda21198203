// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker icon, kept as the drawable resource
// id or the View it was made from (nothing is rendered).
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {
    private final int resourceId;
    private final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    /** 0 when made from a View. */
    public int getResourceId() {
        return resourceId;
    }

    /** Null when made from a resource. */
    public View getView() {
        return view;
    }
}
