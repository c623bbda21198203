/*
 * Opens the map finder, then taps the filter bar and dialog buttons by their texts. Each test
 * checks three outcomes: the bar's labels, the fields of the view model's jsonBean sent with the
 * next query, and the bubbles or overlays on the map. settleCounts waits for the exact district
 * list, so a filter that leaves an area empty removes its bubble rather than showing zero. The
 * location properties set by the radius test are cleared in close, so a position never carries
 * over into the next test.
 */
package com.dt.dthouse_app.page

import android.Manifest
import android.app.Application
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import com.baidu.mapapi.map.Circle
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The map finder's filter dialogs, opened from its filter bar as a user does, on the house-data
 * replacement's 成都 data: what each dialog decides (labels, the values sent, what reset clears) and
 * what the map then shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MapFinderDialogsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = MapFinderScreen(compose)
    /**
     * Getters, so each read goes to app.model at that moment, which is after open has run.
     */
    private val model get() = app.model
    private val json get() = app.model.jsonBean

    @After
    fun close() {
        app.close()
        System.clearProperty("dthouse.location.lat")
        System.clearProperty("dthouse.location.lng")
    }

    /**
     * Clicks the texts in argument order, each through app.click.
     */
    private fun pick(vararg texts: String) = texts.forEach { app.click(it) }

    /** The bar's four labels: area, price (rent on the rent tab), room, more. */
    private fun labels() = listOf(model.fitterAreaLabelStr, if (model.tabIndex.value == 2) model.fitterRentLabelStr else model.fitterPriceLabelStr,
        model.fitterRoomLabelStr, model.fitterMoreLabelStr).map { it.value }

    /** Area bubble counts by area, once the map shows the expected areas. */
    private fun settleCounts(vararg counts: Pair<String, String>) = app.settle { app.bubbles() == counts.map { listOf(it.first, it.second) } }

    /**
     * The unfiltered second-hand counts per district, used to check that a reset brings every
     * district back.
     */
    private val allAreas = arrayOf("金牛区" to "5套", "成华区" to "4套", "青羊区" to "3套", "锦江区" to "3套", "武侯区" to "5套")

    /** Types into the price dialog's minimum (0) or maximum (1) field; the dialog over the map comes first. */
    private fun type(field: Int, text: String) {
        // Indexes count every text field in the tree, so the price dialog's two fields must come
        // before any others.
        compose.onAllNodes(hasSetTextAction())[field].performTextInput(text)
        compose.waitForIdle()
    }

    @Test
    fun subwayLineAndStationsDrawTheLine() {
        app.open()
        pick("区域", "地铁")
        // Waits for the three subway lines to load before choosing one.
        app.settle { model.fitterSubwayLineBeans.size == 3 }
        pick("1号线", "天府广场", "锦江宾馆", "确 定")
        // The two chosen stations are sent as comma-joined ids.
        assertEquals("103,104", json.subways)
        app.settle { app.map.overlays.any { it is Polyline } && app.bubbles().any { it == listOf("省体育馆") } }

        val line = app.map.overlays.filterIsInstance<Polyline>().single()
        // distinct drops repeated latitudes, and all points share one longitude, so the line runs
        // straight north to south.
        assertEquals(listOf(30.72, 30.69, 30.6595, 30.64, 30.62, 30.605), line.points.map { it.latitude }.distinct())
        assertTrue(line.points.all { it.longitude == 104.0659 })
        // the stations are named at the business-circle level, centred on the first chosen one
        assertEquals(listOf("火车北站", "人民北路", "天府广场", "锦江宾馆", "华西坝", "省体育馆"), app.bubbles().filter { it.isNotEmpty() }.map { it.single() })
        assertEquals(LatLng(30.6595, 104.0659), app.map.mapStatus.target)
        assertEquals(15f, app.map.mapStatus.zoom)
        // Choosing stations labels the area button 多选.
        assertEquals("多选", labels()[0])
    }

    @Test
    fun businessChecksLabelOneByNameSeveralAsMulti_unlimitedStartsOver() {
        app.open()
        pick("区域")
        app.settle { model.fitterAreaBeans.size > 1 }
        pick("金牛")
        // Choosing a district starts its business list at 不限 and labels the bar with the
        // district's name.
        assertEquals(listOf("不限"), model.businessFitterCheckedValues)
        assertEquals("金牛", labels()[0])
        pick("茶店子")
        assertEquals("茶店子", labels()[0])
        pick("金府")
        assertEquals("多选", labels()[0])
        // Two checked names label the bar 多选 and keep the order they were picked in.
        assertEquals(listOf("茶店子", "金府"), model.businessFitterCheckedValues)
        // a chosen name is taken off again; the last one off brings 不限 back, which stays chosen
        pick("金府")
        assertEquals(listOf("茶店子") to "茶店子", model.businessFitterCheckedValues to labels()[0])
        // the bar's label comes first now
        compose.onAllNodesWithText("茶店子").onLast().performClick()
        // Taking off the only chosen name returns the list to 不限 and the label to 区域.
        assertEquals(listOf("不限") to "区域", model.businessFitterCheckedValues to labels()[0])
        compose.onAllNodesWithText("不限")[1].performClick()
        // Tapping 不限 again leaves it chosen rather than unchecking it.
        assertEquals(listOf("不限"), model.businessFitterCheckedValues)
        pick("茶店子", "金府")
        // the business list's 不限 (the area list's comes first)
        compose.onAllNodesWithText("不限")[1].performClick()
        assertEquals("区域", labels()[0])
        // Choosing 不限 while names are checked clears them all at once.
        assertEquals(listOf("不限"), model.businessFitterCheckedValues)
    }

    @Test
    fun nearbyRadiusChosenDrawsItsCircleAroundTheUser_unlimitedDrawsNone() {
        // The granted coarse location and the two properties place the user at 30.67, 104.07.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        System.setProperty("dthouse.location.lat", "30.67")
        System.setProperty("dthouse.location.lng", "104.07")
        app.open()
        pick("区域", "附近", "2km")
        // The bar shows the radius as soon as it is picked, before confirming.
        assertEquals("2km", labels()[0])
        pick("确 定")
        app.settle { app.bubbles().isNotEmpty() }
        val circle = app.map.overlays.filterIsInstance<Circle>().single()
        // 2km becomes a 2000 m circle around the user, the map centres there at zoom 17, and
        // radius 2 is sent.
        assertEquals(LatLng(30.67, 104.07) to 2000, circle.center to circle.radius)
        assertEquals(LatLng(30.67, 104.07) to 17f, app.map.mapStatus.target to app.map.mapStatus.zoom)
        assertEquals(2, json.radius)

        // The button now reads 2km, so that text reopens the dialog. Choosing 不限 removes both the
        // circle and the radius.
        pick("2km", "不限", "确 定")
        assertEquals("不限", labels()[0])
        assertTrue(app.map.overlays.none { it is Circle })
        assertNull(json.radius)
    }

    @Test
    fun secondHandRangeAndCustomPriceFilterTheMap_resetClears() {
        app.open()
        pick("价格", "80-100万", "完成")
        // The 80-100万 range leaves one house each in three districts.
        settleCounts("金牛区" to "1套", "青羊区" to "1套", "武侯区" to "1套")

        pick("价格")
        type(0, "100")
        type(1, "200")
        pick("完成")
        // The typed bounds become the label.
        assertEquals("100-200万", labels()[1])
        settleCounts("金牛区" to "2套", "成华区" to "1套", "青羊区" to "1套", "武侯区" to "2套")

        pick("100-200万", "重置")
        // Reset restores the 价格 label, and all five districts come back.
        assertEquals("价格", labels()[1])
        settleCounts(*allAreas)
    }

    @Test
    fun secondHandPriceDialogForgetsItsRangesOnResetAndOnClosing() {
        app.open()
        // closed by a tap below it without a choice, opened again: a range can still be chosen
        pick("价格")
        // Taps 10 px above the root's bottom edge, below the dialog, which closes it without a
        // choice.
        compose.onRoot().performTouchInput { click(Offset(centerX, bottom - 10f)) }
        pick("价格", "80-100万", "完成")
        settleCounts("金牛区" to "1套", "青羊区" to "1套", "武侯区" to "1套")

        pick("价格", "重置")
        settleCounts(*allAreas)
        // Done right after the reset sends no range
        pick("价格", "完成")
        settleCounts(*allAreas)
        // An empty priceDtoListD means no range was sent.
        assertTrue(json.priceDtoListD.isEmpty())
    }

    @Test
    fun newHousePriceSendsTotalOrAverageByItsModeTab() {
        app.open()
        pick("新房")
        app.settle { app.bubbles().size == 5 }
        pick("价格", "150-200万", "确定")
        assertEquals("150-200万", labels()[1])
        // The 150-200万 total range drops 青羊区, and new-house bubbles still carry no count.
        app.settle { app.bubbles() == listOf(listOf("金牛区"), listOf("成华区"), listOf("锦江区"), listOf("武侯区")) }

        // The dialog is reopened by its new label and switched to the average-price tab.
        pick("150-200万", "单价(万/㎡)")
        compose.onAllNodesWithText("均价区间").onFirst().assertExists()
        pick("1.5万-2万", "确定")
        assertEquals("1.5-2万/㎡", labels()[1])
        // An average range goes to priceAvgListD and empties the total-price ranges.
        assertEquals(listOf(1.5 to 2.0), json.priceAvgListD.map { it.startPriceD to it.endPriceD })
        assertTrue(json.priceDtoListD.isEmpty())
        app.settle { app.bubbles() == listOf(listOf("金牛区"), listOf("成华区"), listOf("武侯区")) }

        // typed on the average tab, the bounds are average prices
        pick("1.5-2万/㎡")
        type(0, "1")
        type(1, "3")
        // Typed bounds are kept as strings, and the total-price bounds stay null.
        assertEquals(listOf("1", "3", null, null), listOf(json.avgPriceStart, json.avgPriceEnd, json.totalPriceStart, json.totalPriceEnd))
    }

    @Test
    fun rentTypedRangeReplacesTheCheckedRanges() {
        app.open()
        pick("租房")
        app.settle { app.bubbles().firstOrNull() == listOf("金牛区", "3套") }
        pick("租金", "1000-1500元", "2000-2500元", "确定")
        // Two checked ranges become two price entries, in the order they were checked.
        assertEquals(listOf(1000 to 1500, 2000 to 2500), json.priceDtoListD.map { it.startPrice to it.endPrice })
        settleCounts("金牛区" to "1套", "武侯区" to "2套")

        // typing clears the checked ranges; the bounds are put in order
        pick("租金")
        type(0, "5000")
        type(1, "3000")
        pick("确定")
        // The typed 5000 and 3000 come out ordered as 3000-5000 in both the label and the fields.
        assertEquals("3000-5000元", labels()[1])
        assertEquals("3000" to "5000", json.priceStart to json.priceEnd)
        assertTrue(json.priceDtoListD.isEmpty())
        settleCounts("成华区" to "1套", "青羊区" to "2套")
    }

    @Test
    fun roomButtonsSendDoorAndDoorStar_fiveOrMoreIsARoomCountOnTheNewHouseTab() {
        app.open()
        pick("房型", "二室")
        assertEquals("二室", labels()[2])
        pick("五室以上")
        // One room type labels the bar with its name, and two label it 多选.
        assertEquals("多选", labels()[2])
        pick("完成")
        // On the second-hand tab, 二室 is sent as door "2" and 五室以上 as doorStar "5".
        assertEquals("2" to "5", json.door to json.doorStar)
        settleCounts("金牛区" to "2套", "成华区" to "1套", "青羊区" to "1套", "锦江区" to "2套", "武侯区" to "2套")

        pick("新房")
        app.settle { app.bubbles().size == 5 }
        pick("房型", "二室", "五室以上", "完成")
        // On the new-house tab, both go into door, comma-joined, and doorStar stays null.
        assertEquals("2,5" to null, json.door to json.doorStar)
    }

    @Test
    fun moreFiltersSendTheirValues_resetClearsThem() {
        app.open()
        pick("更多")
        for (button in listOf("50-70㎡", "70-90㎡", "南")) {
            // performScrollTo brings each button in the scrolling dialog into view before the
            // click.
            compose.onAllNodesWithText(button).onFirst().performScrollTo().performClick()
        }
        pick("确定")
        assertEquals("多选", labels()[3])
        assertEquals(listOf(50 to 70, 70 to 90), json.buildAreaDtoList.map { it.startArea to it.endArea })
        // 南 is sent as direction code "2".
        assertEquals("2", json.direction)
        settleCounts("金牛区" to "2套", "青羊区" to "1套", "武侯区" to "1套")

        // The 更多 button now reads 多选, so that label reopens the dialog.
        pick("多选", "重置")
        assertEquals("更多", labels()[3])
        assertTrue(json.buildAreaDtoList.isEmpty())
        assertNull(json.direction)
        settleCounts(*allAreas)
    }
}
