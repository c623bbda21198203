// Stand-in for the Baidu map SDK's Stroke: the outline width (pixels) and ARGB colour of a polygon
// or circle, accepted and not kept (nothing is drawn).
package com.baidu.mapapi.map;

public final class Stroke {
    public Stroke(int strokeWidth, int color) {
    }
}
