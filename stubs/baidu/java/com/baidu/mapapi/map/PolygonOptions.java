// Stand-in for the Baidu map SDK's PolygonOptions: builds a Polygon from points; stroke and fill
// are accepted and have no effect.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions extends OverlayOptions {
    private List<LatLng> points = new ArrayList<>();

    /**
     * Any list is accepted here; the SDK throws for fewer than three points.
     */
    public PolygonOptions points(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        return this;
    }

    public PolygonOptions fillColor(int color) {
        return this;
    }

    @Override
    Overlay toOverlay() {
        return new Polygon(points);
    }
}
