/*
 * Tests the nearby-POI page through NearbyPoiActivity. launch asks DartSide for nearbyPage with
 * the house's coordinates and name, launches the activity from the intent produced, and captures
 * its NearbyPoiViewModel. The tests compare the model's poiList, subTypeStr, contentCheckedIndex
 * and mapController with what Compose shows and with the map overlays. idle drains the main looper
 * before waiting for Compose, so posted work has finished before assertions. A new DartSide is
 * made before each test and closed after it.
 */
package com.dt.dthouse_app.page

import android.location.Location
import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.model.LatLng
import com.dt.dthouse_app.DartSide
import com.dt.dthouse_app.utils.MapUtils
import com.dt.dthouse_app.viewModel.NearbyPoiViewModel
import kotlin.math.roundToInt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The nearby page as the Dart side opens it ("nearbyPage") for a house near 天府广场 (the Baidu
 * stand-in's data), driven through its tabs, list and map markers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class NearbyPoiActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val house = LatLng(30.6610, 104.0700)
    private lateinit var model: NearbyPoiViewModel
    /**
     * Read through model on each access, so it follows whichever view model launch last captured.
     */
    private val map get() = model.mapController.value!!
    private lateinit var dart: DartSide

    @Before
    fun setUp() {
        dart = DartSide()
    }

    @After
    fun tearDown() = dart.close()

    private fun launch(): ActivityScenario<NearbyPoiActivity> {
        val reply = dart.call("nearbyPage", mapOf("lat" to house.latitude, "lng" to house.longitude, "houseName" to "锦华苑"))
        assertEquals("原生跳转成功", reply.value)
        // The view model is captured inside onActivity, where the activity instance is reachable;
        // idle then runs pending main-looper work before the test reads the screen.
        return ActivityScenario.launch<NearbyPoiActivity>(dart.startedIntent()).onActivity {
            model = ViewModelProvider(it)[NearbyPoiViewModel::class.java]
        }.also { idle() }
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
    }

    private fun click(text: String) {
        compose.onNodeWithText(text).performClick()
        idle()
    }

    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    /** The listed names top to bottom, and the POI markers on the map (the house marker has no extra info). */
    private fun assertListedWithMarkers(names: List<String>) {
        names.forEach { compose.onNodeWithText(it).assertIsDisplayed() }
        // Sorting by each text's on-screen top must leave the order unchanged, which shows the
        // list is laid out in this order.
        assertEquals(names, names.sortedBy { top(it) })
        val listed = model.poiList.value!!
        assertEquals(names, listed.map { it.name })
        // Markers without extraInfo are skipped, leaving the POI markers, whose positions must
        // match the listed locations in order.
        val markers = map.overlays.filterIsInstance<Marker>().filter { it.extraInfo != null }
        assertEquals(listed.map { it.location }, markers.map { it.position })
    }

    /**
     * Uses android.location.Location as an independent measure in metres to compare with what the
     * page shows.
     */
    private fun metres(a: LatLng, b: LatLng) =
        FloatArray(1).also { Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, it) }[0]

    @Test
    fun firstSubTypeOnOpen_thenOtherSubTypeAndMainType() {
        launch()
        assertListedWithMarkers(listOf("天府广场地铁站", "春熙路地铁站", "人民公园地铁站", "锦江宾馆地铁站"))
        // The label truncates with toInt, so a distance of 123.9 m shows as 123m.
        compose.onNodeWithText("${MapUtils.getDistance(house, model.poiList.value!![0].location).toInt()}m").assertIsDisplayed()
        // a POI at the house itself is 0 m away, also where the cosine rounds just past 1
        assertTrue((0 until 200).all { LatLng(30.60 + it * 0.0005, 104.0659).let { p -> MapUtils.getDistance(p, p) == 0.0 } })

        click("公交")
        assertListedWithMarkers(listOf("天府广场东公交站", "春熙路北公交站", "人民公园公交站"))
        compose.onNodeWithText("天府广场地铁站").assertDoesNotExist()

        // a main type starts again at its first sub-type
        click("医疗")
        assertEquals("医院", model.subTypeStr.value)
        assertListedWithMarkers(listOf("市第一人民医院", "蜀都中医医院", "天府妇幼医院"))
    }

    @Test
    fun choosingPoiDrawsWalkingRouteWithTimeAndDistance() {
        launch()
        val poi = model.poiList.value!!.first { it.name == "人民公园地铁站" }.location
        click("人民公园地铁站")

        // north-south leg, then east-west leg
        val corner = LatLng(poi.latitude, house.longitude)
        val route = map.overlays.filterIsInstance<Polyline>().single()
        // The corner point appears twice because it ends the first leg and starts the second.
        assertEquals(listOf(house, corner, corner, poi), route.points)
        // For example, a total of 700 m gives 700 / 1.25 = 560 s, then 560 / 60 = 9 minutes and
        // 700 / 1000 = 0 km, since both divisions are on Int.
        val m = (metres(house, corner) + metres(corner, poi)).roundToInt()
        compose.onNodeWithText("距离锦华苑步行约${(m / 1.25).roundToInt() / 60}分钟，路程约${m / 1000}km")
            .assertIsDisplayed()

        // closing the detail brings the list back and takes the route off the map
        compose.onNode(hasClickAction() and !hasContentDescription("contentDescription")).performClick()
        idle()
        compose.onNodeWithText("交通").assertIsDisplayed()
        assertTrue(map.overlays.none { it is Polyline })
    }

    @Test
    fun markerClick_selectsItsPoiAndCentresMapKeepingZoom() {
        launch()
        val zoom = map.mapStatus.zoom
        // Picks the marker whose map_marker_index extra is 1, so contentCheckedIndex must become 1
        // after the click.
        val marker = map.overlays.filterIsInstance<Marker>().first { it.extraInfo?.getInt("map_marker_index") == 1 }
        assertTrue(map.performMarkerClick(marker))
        idle()
        assertEquals(1, model.contentCheckedIndex.value)
        assertEquals(marker.position, map.mapStatus.target)
        assertEquals(zoom, map.mapStatus.zoom)
    }

    @Test
    fun peekHeight_halfScreen_walkDetailThreeQuarters_orTwoThirdsOnShortScreen() {
        // the walk detail's name sits 8dp padding + a 24dp close row below the front layer's top
        for ((height, detailPeek) in listOf(891f to 891f * 3 / 4, 640f to 640f * 2 / 3)) {
            // The qualifiers are set before launch so that the new activity is laid out at this
            // height.
            RuntimeEnvironment.setQualifiers("w411dp-h${height.toInt()}dp")
            val scenario = launch()
            assertEquals(height / 2, top("交通"), 1f)
            click("天府广场地铁站")
            assertEquals(detailPeek + 32, top("天府广场地铁站"), 1f)
            scenario.close()
        }
    }

    @Test
    fun recreation_keepsChosenSubTypeListAndWalkDetail() {
        val scenario = launch()
        click("公交")
        click("春熙路北公交站")
        // recreate rebuilds the activity while the ViewModel survives, so model still holds the
        // state the page must restore.
        scenario.recreate()
        idle()
        assertEquals("公交", model.subTypeStr.value)
        assertEquals("春熙路北公交站", model.poiList.value!![model.contentCheckedIndex.value!!].name)
        compose.onNodeWithText("春熙路北公交站").assertIsDisplayed()
    }

    @Test
    fun newSearchEmptiesListFirst_andNoResultLeavesItEmpty() {
        // Uses a bare view model, with initPoiSearch called before any poiSearchListData.
        val vm = NearbyPoiViewModel().apply { initPoiSearch() }
        vm.poiSearchListData("地铁", house)
        idle()
        assertEquals(4, vm.poiList.value!!.size)
        vm.poiSearchListData("电影院", house)
        // The list must already be empty before idle runs the new search's answer, and a search
        // with no results leaves it empty.
        assertTrue(vm.poiList.value!!.isEmpty())
        idle()
        assertTrue(vm.poiList.value!!.isEmpty())
    }
}
