// Stand-in for the Baidu map SDK's Overlay: something added to a BaiduMap; remove() takes it off.
package com.baidu.mapapi.map;

public abstract class Overlay {
    /** The map it is on; null once removed. */
    BaiduMap map;

    public void remove() {
        BaiduMap m = map;
        if (m != null) {
            m.removeOverlay(this);
        }
    }
}
