// Stand-in for the GSY video player's StandardGSYVideoPlayer: a FrameLayout holding a title
// TextView, a back button and a fullscreen button; nothing is decoded or drawn. It keeps what a
// test reads: getUrl() (from setUp, whose title goes into the title view), isTouchWiget()
// (false until set), isNeedOrientationUtils() (true until set) and getPlayState():
// IDLE until startPlayLogic() -> STARTED; onVideoPause() while STARTED or RESUMED -> PAUSED;
// onVideoResume() while PAUSED -> RESUMED; release() (also through
// GSYVideoManager.releaseAllVideos()) -> RELEASED.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class StandardGSYVideoPlayer extends FrameLayout {
    public enum PlayState { IDLE, STARTED, PAUSED, RESUMED, RELEASED }

    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private String url;
    private boolean touchWiget;
    private boolean needOrientationUtils = true;
    private PlayState playState = PlayState.IDLE;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        // These children are made in code; GSY's player inflates them from its layout.
        titleTextView = new TextView(context);
        backButton = new ImageView(context);
        fullscreenButton = new ImageView(context);
        addView(titleTextView);
        addView(backButton);
        addView(fullscreenButton);
        GSYVideoManager.track(this);
    }

    /**
     * cacheWithPlay is ignored and nothing is returned; GSY's setUp returns a boolean.
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
    }

    public String getUrl() {
        return url;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        touchWiget = isTouchWiget;
    }

    public boolean isTouchWiget() {
        return touchWiget;
    }

    public boolean isNeedOrientationUtils() {
        return needOrientationUtils;
    }

    public void setNeedOrientationUtils(boolean needOrientationUtils) {
        this.needOrientationUtils = needOrientationUtils;
    }

    public void startPlayLogic() {
        playState = PlayState.STARTED;
    }

    public void onVideoPause() {
        if (playState == PlayState.STARTED || playState == PlayState.RESUMED) {
            playState = PlayState.PAUSED;
        }
    }

    public void onVideoResume() {
        if (playState == PlayState.PAUSED) {
            playState = PlayState.RESUMED;
        }
    }

    public void release() {
        playState = PlayState.RELEASED;
    }

    public PlayState getPlayState() {
        return playState;
    }
}
