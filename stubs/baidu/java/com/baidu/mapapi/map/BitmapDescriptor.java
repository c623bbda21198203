// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker icon, kept as the View it was made
// from (nothing is rendered).
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {
    private final View view;

    BitmapDescriptor(View view) {
        this.view = view;
    }

    /** Null when made from a resource. */
    public View getView() {
        return view;
    }
}
