/*
 * Drives MapFinderActivity through MapFinderScreen, which provides open, click, moveTo, settle,
 * the map, its markers, the view model and the data server's base URL. The screen is closed after
 * every test. Bubble contents depend on the zoom level: districts with a count, business circles
 * at 15, and plots with a price figure and count at 17. Bubble lists are compared whole and in
 * marker order, so the order of the data matters as much as the values.
 */
package com.dt.dthouse_app.page

import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import com.baidu.mapapi.map.Polygon
import com.dt.dthouse_app.utils.AppUtils
import com.google.gson.JsonParser
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The map house finder as the Dart side opens it ("mapFinder" on the channel), driven through its
 * tabs, filter bar, list button and the map stand-in's markers and status, on the house-data
 * replacement's 成都 data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MapFinderActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * The helper gets the same rule, so its clicks and waits go through this test's Compose
     * harness.
     */
    private val app = MapFinderScreen(compose)

    @After
    fun close() = app.close()

    @Test
    fun areaBubblesWithCounts_thenBusinessCircles_thenPlotsInView() {
        app.open()
        // Opening shows the five district bubbles, each as name plus count.
        assertEquals(listOf(listOf("金牛区", "5套"), listOf("成华区", "4套"), listOf("青羊区", "3套"), listOf("锦江区", "3套"),
            listOf("武侯区", "5套")), app.bubbles())

        app.moveTo(30.6595, 104.0659, 15f)
        // At zoom 15 on the city centre only the two business circles in view remain.
        app.settle { app.bubbles() == listOf(listOf("人民公园", "1套"), listOf("磨子桥", "1套")) }

        app.moveTo(30.713, 104.004, 17f)
        // At zoom 17 a plot shows its name, a price figure and its house count.
        app.settle { app.bubbles() == listOf(listOf("茶店子花园", "1.83", "2套")) }
        // moving on at the same level asks for what is now in view and adds it
        app.moveTo(30.663, 104.05, 17f)
        // The first plot stays on the map, so the newly loaded one is second.
        app.settle { app.bubbles().size == 2 }
        assertEquals(listOf("少城花园", "2.41", "1套"), app.bubbles()[1])
    }

    @Test
    fun houseTypeTabsRequeryAndRelabel() {
        app.open()
        app.click("租房")
        // The rent tab loads again with its own counts, and the price filter's label becomes 租金.
        app.settle { app.bubbles().firstOrNull() == listOf("金牛区", "3套") }
        // drop(1) skips 金牛区, which the wait above already checked.
        assertEquals(listOf("2套", "3套", "2套", "2套"), app.bubbles().drop(1).map { it[1] })
        compose.onAllNodesWithText("租金").onFirst().assertExists()
        compose.onNodeWithText("价格").assertDoesNotExist()

        app.click("新房")
        // new-house area bubbles carry no count
        app.settle { app.bubbles() == listOf(listOf("金牛区"), listOf("成华区"), listOf("青羊区"), listOf("锦江区"), listOf("武侯区")) }
        compose.onAllNodesWithText("价格").onFirst().assertExists()
        compose.onNodeWithText("租金").assertDoesNotExist()
    }

    @Test
    fun plotMarkerShowsThePlotHeaderAndItsHouses() {
        app.open()
        app.moveTo(30.663, 104.05, 17f)
        app.settle { app.bubbles().any { "少城花园" in it } }
        // performMarkerClick returns true when the click is handled. The marker is found through
        // its icon's texts, not its position.
        assertTrue(app.map.performMarkerClick(app.markers().first { "少城花园" in app.texts(it.icon.view) }))

        // the sheet may still be sliding up when the header is composed
        app.settle { compose.onNodeWithText("青羊区 | 板楼 | 在售1套").isDisplayed() }
        compose.onNodeWithText("少城花园").assertIsDisplayed()
        compose.onNodeWithText("(均价24146元/㎡)").assertIsDisplayed()
        // the plot's houses replace the houses in view, which may not have loaded before the click
        app.settle {
            compose.onAllNodesWithText("光华名苑 3室2厅 南北").fetchSemanticsNodes().isEmpty() &&
                compose.onAllNodesWithText("少城花园 2室1厅 南").fetchSemanticsNodes().isNotEmpty()
        }
        // The clicked plot's village id becomes part of the query.
        assertEquals("v07", app.model.jsonBean.villageId)
    }

    @Test
    fun visibleListCountsPagesAndItemOpensTheFlutterDetail() {
        app.open()
        compose.onNodeWithContentDescription("visibleShow").performClick()
        // The list header counts 20 houses in view.
        app.settle { compose.onNodeWithText("可视范围内共20套").isDisplayed() }
        // the list opens half way; dragged up, it fills the screen
        compose.onNodeWithText("可视范围内共20套").assertIsDisplayed().performTouchInput { swipeUp() }
        compose.waitForIdle()
        // the 20th house is the first page's last row; scrolling there asks for the next page
        compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("茶店子花园 2室1厅 南"))).performScrollToIndex(19)
        app.settle { compose.onAllNodesWithText("双楠人家 4室2厅 南北").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("双楠人家 4室2厅 南北").assertIsDisplayed().performClick()
        // The finder started the detail page. Its data extra carries id, village id, route and a
        // nested jsonStr, whose token is the "t0" that opened the finder.
        val started = shadowOf(app.screen.get()).nextStartedActivity
        assertEquals(AndroidFlutterActivity::class.java.name, started.component!!.className)
        val data = JsonParser.parseString(started.getStringExtra("data")).asJsonObject
        assertEquals("s20", data["id"].asString)
        assertEquals("v15", data["villageId"].asString)
        assertEquals("/second_house/detailed", data["routePath"].asString)
        assertEquals("t0", JsonParser.parseString(data["jsonStr"].asString).asJsonObject["token"].asString)
        // a listing whose direction is blank or no code shows none instead of failing
        assertEquals(listOf("", "", "南"), listOf("", "南", "2").map { AppUtils.houseDirectionForStr(it) })
    }

    @Test
    fun chosenAreaBoundaryIsDrawn() {
        app.open()
        app.click("区域")
        // Waits until the area list holds more than one entry before choosing from it.
        app.settle { app.model.fitterAreaBeans.size > 1 }
        app.click("金牛")
        app.click("确 定")
        // Exactly one polygon is drawn. Its points lie in a box around 金牛, and the map is
        // recentred inside a similar box.
        app.settle { app.map.overlays.any { it is Polygon } }
        val district = app.map.overlays.filterIsInstance<Polygon>().single()
        assertTrue(district.points.all { it.latitude in 30.69..30.77 && it.longitude in 103.98..104.09 })
        compose.onAllNodesWithText("金牛").onFirst().assertExists()
        val target = app.map.mapStatus.target
        assertTrue(target.latitude in 30.70..30.76 && target.longitude in 103.98..104.08)
    }

    @Test
    fun failedAnswerShowsTheErrorTextForThreeSeconds() {
        // every path under this base is unknown to the replacement, which answers 404 in plain text
        System.setProperty("dthouse.baseUrl", app.server.baseUrl + "gone/")
        // Opened without settling, because this load fails and no bubbles appear.
        app.open(settled = false)
        app.settle { compose.onAllNodesWithText("数据加载失败!").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(app.bubbles().isEmpty())
        // Advances the main looper by three seconds of fake time, so the error text's timeout
        // passes instantly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        compose.onNodeWithText("数据加载失败!").assertDoesNotExist()
    }
}
