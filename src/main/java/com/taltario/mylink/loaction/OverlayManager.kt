/*
 * Base class that places a subclass's list of Baidu map overlays on a BaiduMap, takes them off
 * again, and zooms the camera to fit the markers among them. Subclasses supply overlayOptions and
 * the marker and polyline click callbacks. addToMap turns those options into Overlay handles kept
 * in mOverlayList. The isAddToMap flag turns repeated adds, or removes, into no-ops. To show new
 * options, call removeFromMap and then addToMap, which asks overlayOptions again.
 */
package com.taltario.mylink.loaction

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLngBounds

abstract class OverlayManager(mBaiduMap: BaiduMap?) : BaiduMap.OnMarkerClickListener,
    BaiduMap.OnPolylineClickListener {
    /**
     * True from a completed addToMap until the next removeFromMap. It is set even when the options
     * list was empty.
     */
    private var isAddToMap = false
    var mBaiduMap: BaiduMap? = null

    /**
     * @param mBaiduMap
     * 通过该参数指定在哪个BaiduMap上装载overlay
     */
    init {
        this.mBaiduMap = mBaiduMap
    }

    /**
     * 覆写此方法以设置自定义的Overlay
     *
     * @return 需要添加的覆盖物列表
     */
    abstract fun overlayOptions(): List<OverlayOptions>

    /**
     * Options from the last addToMap. It grows through addAll and is emptied only by
     * removeFromMap.
     */
    private var mOverlayOptionList: MutableList<OverlayOptions>? = ArrayList()

    var mOverlayList: MutableList<Overlay>? = ArrayList<Overlay>()

    /**
     * 将所有Overlay 添加到地图上
     */
    fun addToMap() {
        if (isAddToMap) {
            return
        }
        if (mBaiduMap == null) {
            return
        }
        removeFromMap()
        val overlayOptions = overlayOptions()
        mOverlayOptionList?.let { optionList ->
            optionList.addAll(overlayOptions)
            mOverlayList?.let { overlayList ->
                val baiduMap = mBaiduMap
                if (baiduMap != null && optionList.isNotEmpty()) {
                    for (overlayOption in optionList) {
                        if (overlayOption == null) {
                            continue
                        }
                        // addOverlay returns the handle that removeFromMap and the zoom methods
                        // use later. A null result is skipped and never stored.
                        val overlay = baiduMap.addOverlay(overlayOption)
                        if (overlay != null) {
                            overlayList.add(overlay)
                        }
                    }
                }
            }
        }

        isAddToMap = true
    }

    /**
     * 将所有Overlay 从 地图上消除
     */
    fun removeFromMap() {
        if (!isAddToMap) {
            return
        }
        if (mBaiduMap == null) {
            return
        }
        if (mOverlayList != null) {
            // Each Overlay removes itself from the map before both lists are cleared, so the next
            // addToMap starts from empty lists.
            for (overlay in mOverlayList!!) {
                overlay.remove()
            }
        }

        if (mOverlayOptionList != null) {
            mOverlayOptionList!!.clear()
        }
        if (mOverlayList != null) {
            mOverlayList!!.clear()
        }
        isAddToMap = false
    }

    /**
     * 缩放地图，使所有Overlay都在合适的视野内
     * 注： 该方法只对Marker类型的overlay有效
     */
    fun zoomToSpan() {
        if (mBaiduMap == null) {
            return
        }
        // Only Marker positions go into the bounds; polylines and other overlay types are ignored.
        if (mOverlayList!!.size > 0) {
            val builder = LatLngBounds.Builder()
            for (overlay in mOverlayList!!) {
                if (overlay is Marker) {
                    builder.include(overlay.position)
                }
            }
            val mapStatus: MapStatus? = mBaiduMap!!.mapStatus
            if (mapStatus != null) {
                // 600 pixels are taken off the window size as a margin. A 1080 by 1920 window
                // gives a 480 by 1320 area that the markers' bounds must fit into.
                val width = mapStatus.winRound.right - mBaiduMap!!.mapStatus.winRound.left - 600
                val height = mapStatus.winRound.bottom - mBaiduMap!!.mapStatus.winRound.top - 600
                mBaiduMap!!.setMapStatus(
                    MapStatusUpdateFactory.newLatLngBounds(builder.build(), width, height)
                )
            }
        }
    }
/**
     * 缩放地图，使所有Overlay都在合适的视野内
     * 注： 该方法只对Marker类型的overlay有效
     */
    fun zoomToSpanPaddingBounds(
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int
    ) {
        if (mBaiduMap == null) {
            return
        }
        if (mOverlayList!!.size > 0) {
            val builder = LatLngBounds.Builder()
            for (overlay in mOverlayList!!) {
                if (overlay is Marker) {
                    builder.include(overlay.position)
                }
            }
            // The markers' bounds are fitted inside the map view after the given padding is
            // reserved on each side.
            val mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(
                builder.build(),
                paddingLeft,
                paddingTop,
                paddingRight,
                paddingBottom
            )
            mBaiduMap!!.setMapStatus(mapStatusUpdate)
        }
    }
}
