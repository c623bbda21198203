/*
 * Drives the map finder screen from a test. open calls mapFinder through DartSide with the city
 * and user arguments, starts the activity from the intent that call produced, and then takes its
 * MapFinderViewModel and the BaiduMap held in the model's mapController. The other helpers read
 * that map's overlays, including the markers and the texts in their icon views, or change its
 * status; settle and click keep Compose idle between steps. open must run before any helper that
 * reads screen, model or map, since those fields are lateinit, and close tears the activity down
 * only if open got that far.
 */
package com.dt.dthouse_app.page

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.model.LatLng
import com.dt.dthouse_app.DartSide
import com.dt.dthouse_app.viewModel.MapFinderViewModel
import org.junit.Assert.assertEquals
import org.robolectric.android.controller.ActivityController

/**
 * The map finder opened from the app as the Dart side opens it ("mapFinder" on the channel), with
 * what its tests read: the view model the screen holds, its map, and the texts of the markers.
 */
class MapFinderScreen(private val compose: ComposeTestRule) : AutoCloseable {
    val dart = DartSide()
    val server get() = dart.server
    lateinit var screen: ActivityController<MapFinderActivity>
    lateinit var model: MapFinderViewModel
    lateinit var map: BaiduMap

    /** Calls mapFinder (extra arguments such as tab added), starts the screen it asks for and waits for the area bubbles. */
    fun open(vararg extra: Pair<String, String>, settled: Boolean = true) {
        // Pairs in extra are added after the defaults, and in Map.plus later pairs win, so a key
        // in extra either adds a new argument or overrides a default.
        val args = mapOf("token" to "t0", "cityId" to "5101", "cityName" to "成都", "cityLat" to "30.6595", "cityLng" to "104.0659",
            "userId" to "u1", "rongToken" to "r0", "userName" to "张三", "userIcon" to "") + extra
        assertEquals("地图找房打开", dart.call("mapFinder", args).value)
        screen = dart.open(MapFinderActivity::class.java, dart.startedIntent())
        model = ViewModelProvider(screen.get())[MapFinderViewModel::class.java]
        // The !! requires the screen to have filled mapController by the time start-up returns;
        // otherwise open throws.
        map = model.mapController.value!!
        if (settled) settle { bubbles().size == 5 }
    }

    fun settle(condition: () -> Boolean) = dart.settle { compose.waitForIdle(); condition() }

    /**
     * Collects TextView texts depth-first in child order; null and views that are neither TextView
     * nor ViewGroup contribute nothing.
     */
    fun texts(v: View?): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun markers() = map.overlays.filterIsInstance<Marker>()

    /** The texts on each marker's icon, in the order the markers were added. */
    fun bubbles() = markers().map { texts(it.icon.view) }

    /** A user's pan/zoom. */
    fun moveTo(lat: Double, lng: Double, zoom: Float) =
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().target(LatLng(lat, lng)).zoom(zoom).build()))

    /** Clicks the first node with the text: the copy over the map comes before the bottom sheet's. */
    fun click(text: String) {
        compose.onAllNodesWithText(text).onFirst().performClick()
        compose.waitForIdle()
    }

    /** The screen goes first: its view model's requests end with it, before the replacement stops. */
    override fun close() {
        if (::screen.isInitialized) screen.pause().stop().destroy()
        dart.close()
    }
}
