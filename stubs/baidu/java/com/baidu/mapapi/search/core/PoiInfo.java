// Stand-in for the Baidu map SDK's PoiInfo: one place found by the POI search stand-in (a metro
// line POI has no location).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    private final String uid;
    private final String name;
    private final String address;
    private final LatLng location;
    private final PoiDetailInfo poiDetailInfo;

    PoiInfo(String uid, String name, String address, LatLng location, String tag) {
        this.uid = uid;
        this.name = name;
        this.address = address;
        this.location = location;
        this.poiDetailInfo = new PoiDetailInfo(tag);
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }

    public PoiDetailInfo getPoiDetailInfo() {
        return poiDetailInfo;
    }
}
