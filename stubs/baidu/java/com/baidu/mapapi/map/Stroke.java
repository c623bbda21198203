// Stand-in for the Baidu map SDK's Stroke: the outline width (pixels) and ARGB colour of a polygon
// or circle.
package com.baidu.mapapi.map;

public final class Stroke {
    public final int strokeWidth;
    public final int color;

    public Stroke(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }
}
