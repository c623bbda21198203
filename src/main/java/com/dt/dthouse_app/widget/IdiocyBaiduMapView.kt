/*
 * Wraps one Baidu MapView for Flutter's platform view API; getView hands back the same view each
 * time.
 */
package com.dt.dthouse_app.widget

import android.content.Context
import android.view.View
import com.baidu.mapapi.map.MapView
import io.flutter.plugin.platform.PlatformView

/**
 * The Baidu map view that Flutter embeds under GlobalConstant.IDIOCY_BAIDU_MAP_VIEW.
 */
class IdiocyBaiduMapView(context: Context) : PlatformView {
    private val mapView = MapView(context)

    override fun getView(): View {
        return mapView
    }

    override fun dispose() {
        // Flutter calls dispose when the embedded view is removed, and onDestroy releases the map
        // there.
        mapView.onDestroy()
    }
}
