/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.utils), a plain stand-in: the video player
 * is not rebuilt here. One shared player for a list: each row registers its cover, container and
 * play button with addVideoPlayer; startPlay moves the player into the row chosen with
 * setPlayPositionAndTag and starts the video the builder names. There is no floating window or
 * full screen on this host: showSmallVideo and smallVideoToNormal only change isSmall.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GSYVideoHelper {

    private final NormalGSYVideoPlayer player;
    private GSYVideoHelperBuilder builder;
    private int playPosition = -1;
    private String playTAG = "";
    private boolean small;
    /** Rows by position + tag, as last registered. */
    private final Map<String, Row> rows = new HashMap<>();

    public GSYVideoHelper(Context context, NormalGSYVideoPlayer player) {
        this.player = player;
    }

    /**
     * Kept for the full screen, which this stand-in does not have.
     */
    public void setFullViewContainer(ViewGroup container) {
    }

    public void setGsyVideoOptionBuilder(GSYVideoHelperBuilder builder) {
        this.builder = builder;
    }

    public NormalGSYVideoPlayer getGsyVideoPlayer() {
        return player;
    }

    /**
     * Registers a row: the playing row's container holds the player and its button is hidden;
     * any other shows its cover and button.
     */
    public void addVideoPlayer(int position, View coverView, String tag, ViewGroup container, View playBtn) {
        Iterator<Row> it = rows.values().iterator();
        while (it.hasNext()) {
            if (it.next().container == container) {
                it.remove();
            }
        }
        Row row = new Row(coverView, container, playBtn);
        rows.put(position + "/" + tag, row);
        if (position == playPosition && tag.equals(playTAG)) {
            showPlayer(row);
        } else {
            showCover(row);
        }
    }

    public void setPlayPositionAndTag(int position, String tag) {
        playPosition = position;
        playTAG = tag;
    }

    /**
     * -1 when nothing plays.
     */
    public int getPlayPosition() {
        return playPosition;
    }

    /**
     * Empty when nothing plays.
     */
    public String getPlayTAG() {
        return playTAG;
    }

    /**
     * Plays the builder's url in the row set by setPlayPositionAndTag.
     */
    public void startPlay() {
        if (playPosition < 0 || builder == null) {
            return;
        }
        player.setUp(builder.url, builder.cacheWithPlay, builder.videoTitle);
        player.setVideoAllCallBack(builder.callBack);
        Row row = rows.get(playPosition + "/" + playTAG);
        if (row != null) {
            showPlayer(row);
        }
        player.startPlayLogic();
    }

    /**
     * Stops the player and puts its row's cover back.
     */
    public void releaseVideoPlayer() {
        player.release();
        Row row = rows.get(playPosition + "/" + playTAG);
        if (row != null && player.getParent() == row.container) {
            showCover(row);
        } else if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        playPosition = -1;
        playTAG = "";
        small = false;
    }

    /**
     * Only sets the flag; the real helper moves the player into a floating window of this size.
     */
    public void showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        small = true;
    }

    public void smallVideoToNormal() {
        small = false;
    }

    public boolean isSmall() {
        return small;
    }

    /**
     * Always false: this stand-in has no full screen.
     */
    public boolean isFull() {
        return false;
    }

    /**
     * Leaves full screen if shown and says so; never, here.
     */
    public boolean backFromFull() {
        return false;
    }

    private void showPlayer(Row row) {
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        row.container.removeAllViews();
        row.container.addView(player, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        row.playBtn.setVisibility(View.GONE);
    }

    private void showCover(Row row) {
        row.container.removeAllViews();
        if (row.cover.getParent() != null) {
            ((ViewGroup) row.cover.getParent()).removeView(row.cover);
        }
        row.container.addView(row.cover, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        row.playBtn.setVisibility(View.VISIBLE);
    }

    private static class Row {
        final View cover;
        final ViewGroup container;
        final View playBtn;

        Row(View cover, ViewGroup container, View playBtn) {
            this.cover = cover;
            this.container = container;
            this.playBtn = playBtn;
        }
    }

    /**
     * What startPlay plays and who hears of it. The screen options have no effect here, since this
     * stand-in has no full screen, action bar or status bar to change.
     */
    public static class GSYVideoHelperBuilder {
        private String url;
        private String videoTitle;
        private boolean cacheWithPlay;
        private GSYSampleCallBack callBack;

        public GSYVideoHelperBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public GSYVideoHelperBuilder setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
            return this;
        }

        public GSYVideoHelperBuilder setCacheWithPlay(boolean cacheWithPlay) {
            this.cacheWithPlay = cacheWithPlay;
            return this;
        }

        public GSYVideoHelperBuilder setVideoAllCallBack(GSYSampleCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public GSYVideoHelperBuilder setHideActionBar(boolean hide) {
            return this;
        }

        public GSYVideoHelperBuilder setHideStatusBar(boolean hide) {
            return this;
        }

        public GSYVideoHelperBuilder setNeedLockFull(boolean need) {
            return this;
        }

        public GSYVideoHelperBuilder setAutoFullWithSize(boolean auto) {
            return this;
        }

        public GSYVideoHelperBuilder setShowFullAnimation(boolean show) {
            return this;
        }

        public GSYVideoHelperBuilder setLockLand(boolean lock) {
            return this;
        }
    }
}
