/*
 * Builds the options that OverlayManager draws from the BusLineResult last given to setData: a
 * marker per station and one polyline through all way points. Clicks on either are left unhandled
 * here.
 */
package com.dt.dthouse_app.thr.baidu

import android.graphics.Color
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.busline.BusLineResult
import com.dt.dthouse_app.viewModel.MapFinderViewModel
import com.taltario.mylink.loaction.OverlayManager

/**
 * The metro line overlay: the line's way points as one polyline and a stand circle from the view
 * model at each station. setData replaces the line, and addToMap draws it.
 */
class BusLineOverlay(baiduMap: BaiduMap?, private val model: MapFinderViewModel) : OverlayManager(baiduMap) {
    private var busLineResult: BusLineResult? = null

    fun setData(result: BusLineResult?) {
        busLineResult = result
    }

    override fun overlayOptions(): List<OverlayOptions> {
        // With no result set, the overlay draws nothing.
        val result = busLineResult ?: return emptyList()
        val options: MutableList<OverlayOptions> = ArrayList()
        // Every station gets a marker from standCircleMarkerForBusLine, centred on its location by
        // the 0.5 anchor and kept above the line by zIndex 10 against 9.
        result.stations?.forEach { station ->
            options.add(
                MarkerOptions()
                    .position(station.location)
                    .zIndex(10)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromView(model.standCircleMarkerForBusLine()))
            )
        }
        val points: MutableList<LatLng> = ArrayList()
        // The way points of all steps are joined in order into one list; null steps or null point
        // lists add nothing.
        result.steps?.forEach { step -> step.wayPoints?.let { points.addAll(it) } }
        // A polyline needs two points, so a line with zero or one way point draws markers only.
        if (points.size >= 2) {
            options.add(PolylineOptions().width(10).color(Color.parseColor("#FF5400")).zIndex(9).points(points))
        }
        return options
    }

    /**
     * Returning false reports the click as not handled by this overlay.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        return false
    }

    override fun onPolylineClick(polyline: Polyline?): Boolean {
        return false
    }
}
