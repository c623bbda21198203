/*
 * Tests MapFinderViewModel without an activity by wiring it as the map view does: a real MapView's
 * BaiduMap is stored in mapLiveData and mapController and reports status changes to the model's
 * mapChangeListener. Moving the map therefore drives the model's zoom level, query type and
 * bounds. Its requests go through a MapFinderRepository to a HouseApiServer and come back on
 * OkHttp threads, so settle polls the main looper. The filter tests call the submit and clean
 * methods directly and read jsonBean and the label LiveData they update.
 */
package com.dt.dthouse_app.viewModel

import android.app.Application
import android.graphics.Point
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.baidu.mapapi.map.Circle
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.Polygon
import com.baidu.mapapi.model.LatLng
import com.dt.dthouse_app.http.interceptor.LoggingInterceptor
import com.dt.dthouse_app.http.interceptor.NormalBaseInterceptor
import com.dt.dthouse_app.module.InterceptorModule
import com.dt.dthouse_app.repository.BaseRepository
import com.dt.dthouse_app.repository.mapFinder.MapFinderRepository
import com.dt.dthouse_app.utils.DisplayUtils
import houseapi.HouseApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The map finder's view model as MapFinderCenterMapView joins it to the map (map view, controller,
 * status listener), with its repository set by the committed members injector and answered by the
 * house-data replacement.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapFinderViewModelTest {
    private lateinit var server: HouseApiServer
    private lateinit var model: MapFinderViewModel
    private lateinit var mapView: MapView

    @Before
    fun setUp() {
        server = HouseApiServer().start()
        System.setProperty("dthouse.baseUrl", server.baseUrl)
        model = MapFinderViewModel()
        // The repository is supplied through MapFinderViewModel_MembersInjector because the model
        // is constructed by hand.
        MapFinderViewModel_MembersInjector.injectMapFinderRepository(model, MapFinderRepository(BaseRepository.initBaseRepository(
            NormalBaseInterceptor(InterceptorModule.provideInterceptorHeaderBean()), LoggingInterceptor())))
        val context = ApplicationProvider.getApplicationContext<Application>()
        mapView = MapView(context)
        // City and display size are set first, because the bounds asserted later are the
        // projection of these pixel sizes.
        model.jsonBean.cityId = "5101"
        model.defCityName = "成都"
        model.displayWidthPixel = DisplayUtils.displayWidthPix(context)
        model.displayHeightPixel = DisplayUtils.displayHeightPix(context)
        model.mapLiveData.value = mapView
        model.mapController.value = mapView.map
        // The listener is registered after the model is fully set up, so every status change the
        // tests cause reaches a configured model.
        mapView.map.setOnMapStatusChangeListener(model.mapChangeListener)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("dthouse.baseUrl")
    }

    /** Runs the main looper until the condition holds; answers arrive from OkHttp's threads. */
    private fun settle(condition: () -> Boolean) {
        // Runs at most 300 rounds with 20 ms sleeps, about 6 s, before failing; each round idles
        // the main looper first so that answers already posted are handled.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("the view model never settled")
    }

    private fun moveTo(lat: Double, lng: Double, zoom: Float) {
        mapView.map.setMapStatus(MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().target(LatLng(lat, lng)).zoom(zoom).build()))
        // Idling lets main-looper work from the status change run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun markers() = mapView.map.overlays.filterIsInstance<Marker>()

    @Test
    fun zoomPicksAreaBusinessOrPlotAndTheViewGivesTheBounds() {
        // Zoom picks the level: 12 gives query type 4 and zoomStatus 1, 15 gives type 5 and 2, and
        // 17 gives type 6 and 3.
        moveTo(30.6595, 104.0659, 12f)
        settle { model.mapAreaHouseBeans.isNotEmpty() }
        assertEquals(4, model.jsonBean.type)
        assertEquals(1, model.zoomStatus.value)
        val projection = mapView.map.projection
        val topLeft = projection.fromScreenLocation(Point(0, 0))
        // The bottom-right corner is the projection of the display size in pixels.
        val bottomRight = projection.fromScreenLocation(Point(model.displayWidthPixel, model.displayHeightPixel))
        // Compared as strings, so the model must store each coordinate's Double.toString
        // unchanged.
        assertEquals(topLeft.latitude.toString(), model.jsonBean.lat)
        assertEquals(topLeft.longitude.toString(), model.jsonBean.lon)
        assertEquals(bottomRight.latitude.toString(), model.jsonBean.latEnd)
        assertEquals(bottomRight.longitude.toString(), model.jsonBean.lonEnd)
        assertEquals(model.mapAreaHouseBeans.size, markers().size)

        moveTo(30.6595, 104.0659, 15f)
        settle { model.mapBusinessHouseBeans.isNotEmpty() }
        assertEquals(5, model.jsonBean.type)
        assertEquals(2, model.zoomStatus.value)
        assertEquals(model.mapBusinessHouseBeans.map { it.name }.toSet(), markers().map { it.extraInfo.getString("map_finder_marker_data_name") }.toSet())

        moveTo(30.713, 104.004, 17f)
        settle { model.mapPlotHouseBeans.isNotEmpty() }
        assertEquals(6, model.jsonBean.type)
        assertEquals(3, model.zoomStatus.value)
        assertTrue(model.mapPlotHouseBeans.all {
            // lat is the top edge and latEnd the bottom, so latitude runs latEnd..lat, while
            // longitude runs lon..lonEnd.
            it.lat!!.toDouble() in model.jsonBean.latEnd!!.toDouble()..model.jsonBean.lat!!.toDouble() &&
                it.lon!!.toDouble() in model.jsonBean.lon!!.toDouble()..model.jsonBean.lonEnd!!.toDouble()
        })
    }

    @Test
    fun secondHandPriceSubmitSetsTheRangeAndResetClearsIt() {
        // One flag per preset range; only the fourth is set, and it must become 80-100.
        model.secondPriceFitterIdxs = listOf(0, 0, 0, 1, 0, 0, 0, 0)
        model.secondHousePriceClickSubmitButton()
        assertEquals(listOf(80.0 to 100.0), model.jsonBean.priceDtoListD.map { it.startPriceD to it.endPriceD })

        // With no preset checked, the typed bounds become the single range and the label becomes
        // 100-200万.
        model.secondPriceFitterIdxs = listOf()
        model.inputMin = "100"
        model.inputMax = "200"
        model.secondHousePriceClickSubmitButton()
        assertEquals(listOf(100.0 to 200.0), model.jsonBean.priceDtoListD.map { it.startPriceD to it.endPriceD })
        assertEquals("100-200万", model.fitterPriceLabelStr.value)

        // Resetting restores the 价格 label and clears both the typed minimum and the ranges.
        model.cleanSecondPriceFitterData(false)
        assertEquals("价格", model.fitterPriceLabelStr.value)
        assertEquals("", model.inputMin)
        assertTrue(model.jsonBean.priceDtoListD.isEmpty())
    }

    @Test
    fun newHousePriceSubmitsTotalOrAverageAndResetClearsBoth() {
        // tabIndex is set to 1 before the new-house submit; total preset index 2 must give 50-70.
        model.tabIndex.value = 1
        model.newHousePriceTotalIndex = 2
        model.newHousePriceClickSubmitButton()
        assertEquals(listOf(50.0 to 70.0), model.jsonBean.priceDtoListD.map { it.startPriceD to it.endPriceD })
        assertEquals("50-70万", model.fitterPriceLabelStr.value)

        // With index -1, the typed bounds 100 and 200 are used instead.
        model.newHousePriceTotalIndex = -1
        model.inputMin = "100"
        model.inputMax = "200"
        model.newHousePriceClickSubmitButton()
        assertEquals(listOf(100.0 to 200.0), model.jsonBean.priceDtoListD.map { it.startPriceD to it.endPriceD })
        assertEquals("100-200万", model.fitterPriceLabelStr.value)

        // With total unchecked, the average list is used: preset 1 gives 0.6-0.8 per ㎡, and the
        // total list is emptied by the same submit.
        model.newHousePriceTotalChecked = false
        model.newHousePriceAveIndex = 1
        model.newHousePriceClickSubmitButton()
        assertEquals(listOf(0.6 to 0.8), model.jsonBean.priceAvgListD.map { it.startPriceD to it.endPriceD })
        assertTrue(model.jsonBean.priceDtoListD.isEmpty())
        assertEquals("0.6-0.8万/㎡", model.fitterPriceLabelStr.value)

        model.cleanNewHousePriceFitterData(false)
        assertTrue(model.jsonBean.priceAvgListD.isEmpty())
        assertEquals("价格", model.fitterPriceLabelStr.value)
    }

    @Test
    fun rentPriceSubmitsEveryCheckedRangeOrTheOrderedInput() {
        // Every set flag is sent: the second and fourth give 1000-1500 and 2000-2500, as whole
        // numbers in startPrice and endPrice.
        model.rentPriceFilterIndexs = listOf(0, 1, 0, 1, 0, 0, 0)
        model.rentHousePriceClickSubmitButton()
        assertEquals(listOf(1000 to 1500, 2000 to 2500), model.jsonBean.priceDtoListD.map { it.startPrice to it.endPrice })

        model.rentPriceFilterIndexs = listOf()
        model.inputMin = "5000"
        // A minimum above the maximum is swapped, so 5000 and 3000 become 3000-5000 in priceStart,
        // priceEnd and the label.
        model.inputMax = "3000"
        model.rentHousePriceClickSubmitButton()
        assertEquals("3000" to "5000", model.jsonBean.priceStart to model.jsonBean.priceEnd)
        assertEquals("3000-5000元", model.fitterRentLabelStr.value)

        model.cleanRentHousePriceFitterData()
        assertEquals("租金", model.fitterRentLabelStr.value)
        assertEquals(null, model.jsonBean.priceStart)
        assertTrue(model.jsonBean.priceDtoListD.isEmpty())
    }

    @Test
    fun subwayStandsStayOnOneLineAndAtMostFive() {
        model.querySubwayLines()
        // Index 0 is the 不限 entry, so more than two entries means at least two real lines for the
        // one-line rule tested below.
        settle { model.fitterSubwayLineBeans.size > 2 }
        assertEquals("不限", model.fitterSubwayLineBeans[0].name)
        val line = model.fitterSubwayLineBeans[1]
        // Choosing a whole line lists its stands after 不限, records the line as "0", and sends
        // every stand id comma-joined in subways.
        model.subwayLineCheckedListData(1, line)
        assertEquals(listOf("不限") + line.children.map { it.name }, model.fitterLineStandBeans.map { it.name })
        assertEquals(mapOf(line.id to listOf("0")), model.subwayStandCheckedMap)
        assertEquals(line.children.joinToString(",") { it.id!! }, model.jsonBean.subways)

        // Picking single stands replaces the "0" with their ids, and subways narrows to those
        // five.
        line.children.take(5).forEach { model.addStandToCheckedList(it.id, line.id) }
        assertEquals(line.children.take(5).map { it.id }, model.subwayStandCheckedMap[line.id])
        assertEquals(line.children.take(5).joinToString(",") { it.id!! }, model.jsonBean.subways)
        // A sixth stand is refused with an error, and the list stays at five.
        model.addStandToCheckedList(line.children[5].id, line.id)
        assertEquals("每条线路最多五个站点", model.errText)
        assertEquals(5, model.subwayStandCheckedMap[line.id]!!.size)

        val other = model.fitterSubwayLineBeans[2]
        // A stand on a second line is refused too, so the first line remains the only key.
        model.addStandToCheckedList(other.children[0].id, other.id)
        assertEquals("最多选择一条线路", model.errText)
        assertEquals(setOf(line.id), model.subwayStandCheckedMap.keys)
    }

    @Test
    fun areaSubmitDrawsTheDistrictAndNearbySubmitDrawsTheRadius() {
        model.queryAreaDataByCity()
        settle { model.fitterAreaBeans.size > 1 }
        val index = model.fitterAreaBeans.indexOfFirst { it.name == "金牛" }
        model.areaFitterCheckedIndex = index
        model.changeCheckedArea(index)
        model.areaAndBusinessClickSubmitButton()
        // The outline appears asynchronously, so the test waits for a Polygon before checking that
        // it lies in 金牛's box with the map centred inside it.
        settle { mapView.map.overlays.any { it is Polygon } }
        val district = mapView.map.overlays.filterIsInstance<Polygon>().single()
        assertTrue(district.points.all { it.latitude in 30.69..30.77 && it.longitude in 103.98..104.1 })
        val target = mapView.map.mapStatus.target
        assertTrue(target.latitude in 30.70..30.76 && target.longitude in 103.98..104.08)

        // Switching to nearby with radius 2 must draw a circle of 2 × 1000 = 2000 m at the user's
        // position, clear the subway filter and remove the district outline.
        model.areaSubwayNearbyCheckedStr.value = "附近"
        model.fitterRadius.value = 2
        model.userPhoneLat = 30.66
        model.userPhoneLng = 104.07
        model.areaAndBusinessClickSubmitButton()
        val circle = mapView.map.overlays.filterIsInstance<Circle>().single()
        assertEquals(LatLng(30.66, 104.07) to 2000, circle.center to circle.radius)
        assertEquals("", model.jsonBean.subways)
        assertTrue(mapView.map.overlays.none { it is Polygon })
    }
}
