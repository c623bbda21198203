/*
 * Builds Baidu map overlay options for one walking route: a start marker, an end marker, and a
 * polyline joined from the way points of every step. setData stores the route that overlayOptions
 * later reads, so it must be called first. With no route or no step list, overlayOptions yields no
 * overlays. Marker and polyline clicks are answered with true and nothing else.
 */
package com.dt.dthouse_app.components

import android.graphics.Color
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.WalkingRouteLine
import com.taltario.mylink.loaction.OverlayManager
import com.dt.dthouse_app.R

class WalkingRouteOverlay(
    baiduMap: BaiduMap,
    private val startLatLng: LatLng?,
    private val endLatLng: LatLng?
) : OverlayManager(baiduMap) {
    /**
     * Stays null until setData is called; overlayOptions treats null as having no route.
     */
    private var walkingRouteLine: WalkingRouteLine? = null
    fun setData(result: WalkingRouteLine?) {
        walkingRouteLine = result
    }

    override fun overlayOptions(): List<OverlayOptions> {
        return if (walkingRouteLine == null || walkingRouteLine!!.getAllStep() == null) {
            emptyList()
        } else {
            // The marker positions come from the constructor, not from the route, and either may
            // be null.
            val options: MutableList<OverlayOptions> = ArrayList()
            var mOverlayOptions: OverlayOptions?
            mOverlayOptions = MarkerOptions()  // 设置marker
                .position(startLatLng)
                .zIndex(9999)
                .anchor(0.5f, 0.5f)
                .icon(
                    BitmapDescriptorFactory.fromResource(
                        R.mipmap.ic_metro_start
                    )
                )
            // The start marker goes in first and the end marker second, so the list holds two or
            // three entries.
            options.add(mOverlayOptions)
            mOverlayOptions = MarkerOptions()  // 设置marker
                .position(endLatLng)
                .zIndex(9999)
                .anchor(0.5f, 0.5f)
                .icon(
                    BitmapDescriptorFactory.fromResource(
                        R.mipmap.ic_metro_end
                    )
                )
            options.add(mOverlayOptions)

            // 设置路段数据
            val latLngs: MutableList<LatLng> = ArrayList()
            if (walkingRouteLine != null) {
                if (walkingRouteLine!!.allStep != null) {
                    // Way points are joined in step order into one line, and steps with null way
                    // points are skipped; steps with 3 and 4 points give a 7-point line.
                    for (step in walkingRouteLine!!.allStep) {
                        if (step.wayPoints != null) {
                            latLngs.addAll(step.wayPoints)
                        }
                    }
                }
            }
            // If no step has way points, only the two markers are returned.
            if (latLngs.size > 0) {
                mOverlayOptions = PolylineOptions() // 设置Polyline，绘制步行路线
                    .width(10)
                    .color(Color.rgb(0x53, 0x5B, 0xFF))
                    .zIndex(9998)
                    .points(latLngs)
                options.add(mOverlayOptions)
            }
            options
        }
    }

    /**
     * Every marker click returns true without any other action.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        return true
    }

    override fun onPolylineClick(polyline: Polyline?): Boolean {
        return true
    }
}
