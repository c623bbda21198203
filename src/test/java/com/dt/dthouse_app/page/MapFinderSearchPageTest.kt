package com.dt.dthouse_app.page

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.dt.dthouse_app.http.interceptor.LoggingInterceptor
import com.dt.dthouse_app.http.interceptor.NormalBaseInterceptor
import com.dt.dthouse_app.module.InterceptorModule
import com.dt.dthouse_app.repository.BaseRepository
import com.dt.dthouse_app.repository.mapFinder.MapFinderRepository
import com.dt.dthouse_app.ui.theme.C_FF5400
import com.dt.dthouse_app.viewModel.MapFinderSearchViewModel
import com.dt.dthouse_app.viewModel.MapFinderSearchViewModel_MembersInjector
import houseapi.HouseApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The search page's view (CreateMapFinderSearchView) and MapFinderSearchViewModel as
 * MapFinderSearchPage joins them, against the house-data replacement. The Hilt activity cannot
 * start without MyApplication, so the view runs in a plain ComponentActivity and an item click goes
 * to a (not started) MapFinderSearchPage's backToMapFinder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapFinderSearchPageTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    // The test's ComponentActivity is not in the app's manifest: register it before the rule starts it.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(composeRule)

    private lateinit var server: HouseApiServer
    private lateinit var page: MapFinderSearchPage

    @Before
    fun setUp() {
        server = HouseApiServer().start()
        System.setProperty("dthouse.baseUrl", server.baseUrl)
        page = Robolectric.buildActivity(MapFinderSearchPage::class.java).get()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("dthouse.baseUrl")
    }

    /** What MapFinderSearchPage.onCreate does with extras index = searchType and cityId. */
    private fun showSearchPage(searchType: Int): MapFinderSearchViewModel {
        val searchViewModel = ViewModelProvider(composeRule.activity)[MapFinderSearchViewModel::class.java]
        MapFinderSearchViewModel_MembersInjector.injectSearchRepository(searchViewModel, MapFinderRepository(BaseRepository.initBaseRepository(
            NormalBaseInterceptor(InterceptorModule.provideInterceptorHeaderBean()), LoggingInterceptor())))
        searchViewModel.searchType = searchType
        searchViewModel.cityId = "5101"
        composeRule.setContent { CreateMapFinderSearchView(backFinish = {}, itemClick = page::backToMapFinder) }
        return searchViewModel
    }

    private fun type(keyword: String, firstResult: String) {
        composeRule.onNode(hasSetTextAction()).performTextInput(keyword)
        composeRule.waitUntil(10_000) { composeRule.onAllNodes(hasText(firstResult)).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun highlighted(text: AnnotatedString) =
        text.spanStyles.filter { it.item.color == C_FF5400 }.map { text.substring(it.start, it.end) }

    private fun title(name: String) = composeRule.onNodeWithText(name, useUnmergedTree = true)
        .fetchSemanticsNode().config[SemanticsProperties.Text].single()

    @Test
    fun keywordListsHighlightedPlotsAndThePickedOneGoesBackToTheMap() {
        val searchViewModel = showSearchPage(searchType = 0)
        type("花园", "少城花园")
        assertEquals(listOf("茶店子花园", "少城花园", "春熙花园"), searchViewModel.resultBeans.map { it.villageName })
        assertEquals(listOf("花园"), highlighted(title("少城花园")))
        composeRule.onNodeWithText("在售2套", substring = true).assertExists()

        composeRule.onNodeWithText("少城花园").performClick()
        val result = shadowOf(page).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(30.663, result.getStringExtra("lat")!!.toDouble(), 1e-9)
        assertEquals(104.05, result.getStringExtra("lng")!!.toDouble(), 1e-9)
        assertEquals("v07", result.getStringExtra("pid"))
        // the plot's second-hand price per ㎡: 198万 / 82㎡
        assertEquals("24146", result.getStringExtra("plotPrice"))
        assertTrue(page.isFinishing)
    }

    @Test
    fun emptyKeyClearsTheResults() {
        val searchViewModel = showSearchPage(searchType = 0)
        type("花园", "少城花园")
        composeRule.onNode(hasSetTextAction()).performTextClearance()
        composeRule.onNodeWithText("少城花园").assertDoesNotExist()
        assertEquals(emptyList<Any>(), searchViewModel.resultBeans)

        type("花园", "少城花园")
        composeRule.onNodeWithContentDescription("清除").performClick()
        composeRule.onNodeWithText("少城花园").assertDoesNotExist()
        composeRule.onNodeWithContentDescription("清除").assertDoesNotExist()
        assertEquals("", searchViewModel.searchKey)
    }

    @Test
    fun searchTypePicksTheEndpoint() {
        // new houses: the new-house library, price per ㎡, and the house's own id goes back
        val searchViewModel = showSearchPage(searchType = 1)
        type("府", "金府云境")
        assertEquals(listOf("金府云境", "北城天街府"), searchViewModel.resultBeans.map { it.name })
        composeRule.onNodeWithText("1.75万/㎡").assertExists()
        composeRule.onNodeWithText("金府云境").performClick()
        assertEquals("n01", shadowOf(page).resultIntent.getStringExtra("pid"))

        // rent (and second-hand): the village library
        searchViewModel.searchType = 2
        composeRule.onNode(hasSetTextAction()).performTextClearance()
        type("府", "金府世家")
        assertEquals(listOf("金府世家", "天府广场公寓"), searchViewModel.resultBeans.map { it.villageName })
        composeRule.onAllNodesWithText("在租1套", substring = true).assertCountEquals(2)
    }

    @Test
    fun highlightMarksEveryOccurrenceOfTheKey() {
        val searchViewModel = MapFinderSearchViewModel()
        searchViewModel.searchKey = "花园"
        val text = searchViewModel.createSearchHighLight("花园小区花园")
        assertEquals("花园小区花园", text.text)
        assertEquals(listOf("花园", "花园"), highlighted(text))
    }
}
