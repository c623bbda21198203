/*
 * Keeps a GSY standard video player in LiveData so the player can be shared through the view
 * model.
 */
package com.dt.dthouse_app.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

import javax.inject.Inject

class VideoPlayerViewModel @Inject constructor(): ViewModel() {
    var videoPlayerLiveData = MutableLiveData<StandardGSYVideoPlayer>()
}
