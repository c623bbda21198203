// Stand-in for the Baidu map SDK's MapView: a plain android View that draws nothing and owns one
// BaiduMap. Its size (the display's while it is not laid out) is what the map's projection uses.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    /**
     * The options are ignored; the SDK builds the map with them, for example without rotate
     * gestures.
     */
    public MapView(Context context, BaiduMapOptions options) {
        super(context);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** Width and height in pixels. */
    int[] size() {
        if (getWidth() > 0 && getHeight() > 0) {
            return new int[]{getWidth(), getHeight()};
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
