// Stand-in for the Baidu map SDK's BaiduMapOptions: the gesture switches a MapView is built with
// (accepted; the stand-in has no gestures).
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    public BaiduMapOptions rotateGesturesEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions overlookingGesturesEnabled(boolean enabled) {
        return this;
    }
}
