/*
 * Exercises the map finder's search page end to end. MapFinderScreen opens the map finder,
 * openSearch taps its search button and starts MapFinderSearchPage from the for-result intent that
 * was fired, and type enters a keyword and waits for the view model's results. Picking a row
 * finishes the page with pid and plotPrice extras, which the test hands back to the map finder
 * together with the original request so the map moves to the plot. The request field links the two
 * halves, so openSearch must run before any result is delivered.
 */
package com.dt.dthouse_app.page

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import com.baidu.mapapi.model.LatLng
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.viewModel.MapFinderSearchViewModel
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The search page as the map finder opens it (its search button starts MapFinderSearchPage for a
 * result with the tab's index and the city), against the house-data replacement; the picked plot
 * goes back to the map finder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MapFinderSearchPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * JUnit builds a new test instance per test, so each test gets its own MapFinderScreen and
     * DartSide, which close releases afterwards.
     */
    private val app = MapFinderScreen(compose)
    private lateinit var request: Intent
    private lateinit var page: ActivityController<MapFinderSearchPage>
    private lateinit var searchViewModel: MapFinderSearchViewModel

    @After
    fun close() = app.close()

    /** Taps the map finder's search button and starts the page it asks for. */
    private fun openSearch() {
        compose.onNodeWithContentDescription("mapSearch").performClick()
        // The started intent is kept because receiveResult must later be given the same request
        // the map finder issued.
        request = shadowOf(app.screen.get()).nextStartedActivityForResult.intent
        page = app.dart.open(MapFinderSearchPage::class.java, request)
        searchViewModel = ViewModelProvider(page.get())[MapFinderSearchViewModel::class.java]
    }

    private fun type(keyword: String, firstResult: String) {
        compose.onNode(hasSetTextAction()).performTextInput(keyword)
        // New-house results carry their title in name rather than villageName, so the wait checks
        // either field and returns once a result with that title is present.
        app.settle { searchViewModel.resultBeans.any { (it.villageName ?: it.name) == firstResult } }
    }

    /**
     * Keeps only the spans coloured C_FF5400 and returns the text each one covers; for example,
     * one span over 0..2 of 花园小区 gives [花园].
     */
    private fun highlighted(text: AnnotatedString) =
        text.spanStyles.filter { it.item.color == C_FF5400 }.map { text.substring(it.start, it.end) }

    /**
     * The unmerged tree targets the title's own Text node, and single fails if that node holds
     * more than one text.
     */
    private fun title(name: String) = compose.onNodeWithText(name, useUnmergedTree = true)
        .fetchSemanticsNode().config[SemanticsProperties.Text].single()

    @Test
    fun keywordListsHighlightedPlots_thePickedOneOpensOnTheMap() {
        app.open()
        openSearch()
        // With no tab argument, the page is asked for search type 0 and for the map finder's city
        // id.
        assertEquals(0 to "5101", searchViewModel.searchType to searchViewModel.cityId)
        type("花园", "少城花园")
        assertEquals(listOf("茶店子花园", "少城花园", "春熙花园"), searchViewModel.resultBeans.map { it.villageName })
        assertEquals(listOf("花园"), highlighted(title("少城花园")))
        compose.onNodeWithText("在售2套", substring = true).assertExists()

        compose.onNodeWithText("少城花园").performClick()
        val result = shadowOf(page.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertTrue(page.get().isFinishing)
        // the plot's second-hand price per ㎡: 198万 / 82㎡
        assertEquals(listOf("v07", "24146"), listOf("pid", "plotPrice").map { result.resultIntent.getStringExtra(it) })
        page.pause().stop().destroy()

        // the map finder moves to the plot and shows its header in the sheet
        shadowOf(app.screen.get()).receiveResult(request, result.resultCode, result.resultIntent)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // the sheet may still be sliding up when the header is composed
        app.settle { listOf("少城花园", "(均价24146元/㎡)").all { compose.onNodeWithText(it).isDisplayed() } }
        compose.onNodeWithText("少城花园").assertIsDisplayed()
        compose.onNodeWithText("(均价24146元/㎡)").assertIsDisplayed()
        assertEquals(LatLng(30.663, 104.05) to 17f, app.map.mapStatus.target to app.map.mapStatus.zoom)
        assertEquals("v07", app.model.plotCheckedId)
    }

    @Test
    fun emptyKeyOrNoMatchClearsTheResults() {
        app.open()
        openSearch()
        type("花园", "少城花园")
        // a key that matches nothing: the loading ends and the earlier results go
        compose.onNode(hasSetTextAction()).performTextInput("x")
        // Typing appends, so the key becomes 花园x; waiting on isLoading as well means the empty
        // list is checked only after that search has finished.
        app.settle { searchViewModel.searchKey == "花园x" && !searchViewModel.isLoading && searchViewModel.resultBeans.isEmpty() }
        compose.onNodeWithText("少城花园").assertDoesNotExist()
        compose.onNode(hasSetTextAction()).performTextClearance()
        type("花园", "少城花园")
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNodeWithText("少城花园").assertDoesNotExist()
        assertEquals(emptyList<Any>(), searchViewModel.resultBeans)

        type("花园", "少城花园")
        // The clear button must both empty the key and remove itself, as the next two checks
        // require.
        compose.onNodeWithContentDescription("清除").performClick()
        compose.onNodeWithText("少城花园").assertDoesNotExist()
        compose.onNodeWithContentDescription("清除").assertDoesNotExist()
        assertEquals("", searchViewModel.searchKey)
    }

    @Test
    fun theMapsTabPicksTheEndpoint() {
        // new houses (the Dart side opens the map on that tab): the new-house library, price per ㎡,
        // and the house's own id goes back
        app.open("tab" to "1")
        openSearch()
        // Opening on tab 1 makes the search type 1, and picking a row returns the new house's own
        // id, n01 here.
        assertEquals(1, searchViewModel.searchType)
        type("府", "金府云境")
        assertEquals(listOf("金府云境", "北城天街府"), searchViewModel.resultBeans.map { it.name })
        // 金府云境's row (the map's list behind names it too)
        compose.onNodeWithText("1.75万/㎡").performClick()
        assertEquals("n01", shadowOf(page.get()).resultIntent.getStringExtra("pid"))
        page.pause().stop().destroy()

        // rent (and second-hand): the village library
        app.click("租房")
        openSearch()
        // After the map finder switches to the rent tab, the same button asks for search type 2.
        assertEquals(2, searchViewModel.searchType)
        type("府", "金府世家")
        assertEquals(listOf("金府世家", "天府广场公寓"), searchViewModel.resultBeans.map { it.villageName })
        // Both village rows show a rent count containing this text, so exactly two nodes match.
        compose.onAllNodesWithText("在租1套", substring = true).assertCountEquals(2)
    }

    @Test
    fun highlightMarksEveryOccurrenceOfTheKey() {
        // createSearchHighLight is called on a bare view model with only searchKey set; both
        // occurrences in 花园小区花园, at 0..2 and 4..6, must be coloured.
        val searchViewModel = MapFinderSearchViewModel()
        searchViewModel.searchKey = "花园"
        val text = searchViewModel.createSearchHighLight("花园小区花园")
        assertEquals("花园小区花园", text.text)
        assertEquals(listOf("花园", "花园"), highlighted(text))
    }
}
