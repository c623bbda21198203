/*
 * Opens the video page through DartSide's videoPlayer call and follows the player kept in
 * VideoPlayerViewModel through the activity's lifecycle. The player is started after opening,
 * paused and resumed with the page, and released once the back control has finished the page and
 * the page has been destroyed.
 */
package com.dt.dthouse_app.page

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.dt.dthouse_app.DartSide
import com.dt.dthouse_app.viewModel.VideoPlayerViewModel
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer.PlayState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The video page as the Dart side opens it, through its lifecycle. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun playsTheUrl_pausesAndResumesWithThePage_backReleases() = DartSide().use { dart ->
        val url = "https://video.example/house/2001.mp4"
        val reply = dart.call("videoPlayer", mapOf("videoUrl" to url, "coverImage" to "https://img.example/2001.jpg"))
        assertEquals("打开视频播放页面成功", reply.value)
        val intent = dart.startedIntent()
        assertEquals("https://img.example/2001.jpg", intent.getStringExtra("coverImage"))
        val page = dart.open(VideoPlayerActivity::class.java, intent)
        compose.waitForIdle()

        // The player is read once from the view model's LiveData, so the same instance is checked
        // at every lifecycle step below.
        val player = ViewModelProvider(page.get())[VideoPlayerViewModel::class.java].videoPlayerLiveData.value!!
        assertEquals(url, player.url)
        assertEquals(PlayState.STARTED, player.playState)
        assertTrue(player.isTouchWiget)
        assertFalse(player.isNeedOrientationUtils)
        // the page's back bar is the only way back
        assertEquals(listOf(View.GONE, View.GONE, View.GONE),
            listOf(player.titleTextView, player.backButton, player.fullscreenButton).map { it.visibility })

        page.pause()
        assertEquals(PlayState.PAUSED, player.playState)
        page.resume()
        assertEquals(PlayState.RESUMED, player.playState)

        // The node with this content description serves as the back bar; clicking it must mark the
        // page as finishing.
        compose.onNodeWithContentDescription("contentDescription").performClick()
        assertTrue(page.get().isFinishing)
        // The lifecycle is driven all the way to destroy before RELEASED is expected.
        page.pause().stop().destroy()
        assertEquals(PlayState.RELEASED, player.playState)
    }
}
