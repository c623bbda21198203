/*
 * Draws each point list in polyLines on the view model's map as a dotted orange outline plus a
 * translucent filled polygon, working on Dispatchers.IO. It also feeds every point into the
 * caller's bounds builder. When invoke returns, that builder spans all outlines.
 */
package com.dt.dthouse_app.viewModel

import android.graphics.Color
import com.baidu.mapapi.map.PolygonOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.map.Stroke
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MapFinderViewModelDrawableRegionDistrictBoundsForMapCoroutine(
    private val polyLines: List<List<LatLng>>,
    private val viewModel: MapFinderViewModel,
    private val builder: LatLngBounds.Builder
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            for (points in polyLines) {
                val mOverlayOptions1 = PolylineOptions().width(1).points(points).dottedLine(true)
                    .color(Color.parseColor("#FF5400"))
                // When mapController holds null, both overlays are skipped, but the points still
                // reach the builder.
                viewModel.mapController.value?.addOverlay(mOverlayOptions1)
                val mPolygonOptions = PolygonOptions()
                    .points(points)
                    .stroke(Stroke(1, 0x55FF5400))
                    .fillColor(0x1AFF5400)
                viewModel.mapController.value?.addOverlay(mPolygonOptions)
                // The builder is shared and only grows, so outlines from earlier calls stay inside
                // the bounds.
                for (latLng in points) {
                    builder.include(latLng)
                }
            }
        }
    }
}
