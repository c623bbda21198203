/*
 * Shows a video player screen: onCreate reads the video and cover URLs from the launching intent,
 * then shows a back bar above a Compose view that embeds a GSY player. The composable creates the
 * player once, stores it in the view model shared with the activity so that onPause and onResume
 * can reach it, and starts playback at once.
 */
package com.dt.dthouse_app.page

import android.os.Bundle
import android.view.View
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dt.dthouse_app.components.PageBackBar
import com.dt.dthouse_app.viewModel.VideoPlayerViewModel
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class VideoPlayerActivity: Hilt_VideoPlayerActivity(){

    var videoPlayerUrl = ""
    var videoCoverUrl=""

    private val viewModel:VideoPlayerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.apply {
            // A missing extra becomes an empty string, which still reaches setUp unchanged.
            videoPlayerUrl = getStringExtra("videoUrl")?:""
            videoCoverUrl = getStringExtra("coverImage")?:""
        }

        setContent{
            Scaffold(
                topBar={
                    PageBackBar(
                        backClick = {
                            finish()
                        },
                        ""
                    )
                },
                content = { padding ->
                    VideoPlayerView(videoPlayerUrl)
                }
            )
        }

    }

    override fun onPause() {
        super.onPause()
        // Stays null until the AndroidView factory has run, so the safe call skips pausing in that
        // case.
        val curPlayer = viewModel.videoPlayerLiveData.value
        curPlayer?.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        val curPlayer = viewModel.videoPlayerLiveData.value
        curPlayer?.onVideoResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees every GSY player, not only the one this screen created.
        GSYVideoManager.releaseAllVideos()
    }
}

@Composable
fun VideoPlayerView(
    videoUrl:String,
    model:VideoPlayerViewModel = viewModel(),
){
    AndroidView(
        factory = {context ->
            StandardGSYVideoPlayer(context).apply {
                // Stored before setUp so the lifecycle callbacks can find it; viewModel() here
                // resolves to the same activity-owned instance as the activity's viewModels()
                // delegate.
                model.videoPlayerLiveData.value = this

                setUp(videoUrl,true,"")
                titleTextView.visibility = View.GONE
                backButton.visibility = View.GONE
                fullscreenButton.visibility = View.GONE
                //增加手势控制功能
                setIsTouchWiget(true)
                //旋转屏幕功能
                isNeedOrientationUtils = false
                //开始自动播放
                startPlayLogic()
            }
        },
        update = {

        }
    )
}
