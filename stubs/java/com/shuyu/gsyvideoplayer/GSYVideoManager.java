/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a plain stand-in: the video player is
 * not rebuilt here. Knows the player that is playing.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

public class GSYVideoManager {

    private static NormalGSYVideoPlayer playing;

    /**
     * Called by a player that starts; the one playing before is released.
     */
    public static void setPlaying(NormalGSYVideoPlayer player) {
        if (playing != null && playing != player) {
            playing.release();
        }
        playing = player;
    }

    /**
     * Stops whatever plays.
     */
    public static void releaseAllVideos() {
        if (playing != null) {
            playing.release();
            playing = null;
        }
    }
}
