// Stand-in for the GSY video player's GSYVideoManager: knows the stand-in players not yet
// released; releaseAllVideos releases every one of them. Nothing plays.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class GSYVideoManager {
    private static final Set<StandardGSYVideoPlayer> players = Collections.newSetFromMap(new WeakHashMap<>());

    /** Called by each StandardGSYVideoPlayer when it is made. */
    public static synchronized void track(StandardGSYVideoPlayer player) {
        players.add(player);
    }

    public static synchronized void releaseAllVideos() {
        for (StandardGSYVideoPlayer player : players) {
            player.release();
        }
        players.clear();
    }
}
