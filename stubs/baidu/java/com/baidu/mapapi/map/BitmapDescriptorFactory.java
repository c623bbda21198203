// Stand-in for the Baidu map SDK's BitmapDescriptorFactory: makes marker icons from a resource id
// (kept as nothing) or a View (kept as it is).
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null);
    }

    public static BitmapDescriptor fromView(View view) {
        // Keeps the live View; the SDK draws the view into a bitmap, so later changes to the view
        // do not show on the marker.
        return new BitmapDescriptor(view);
    }
}
