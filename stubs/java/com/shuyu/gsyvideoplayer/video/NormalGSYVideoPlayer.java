/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video), a plain stand-in: the video player
 * is not rebuilt here and nothing is decoded. A black frame showing the video's title; started,
 * it reports prepared to its callback on the main thread.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class NormalGSYVideoPlayer extends FrameLayout {

    private TextView titleTextView;
    private String url;
    private GSYSampleCallBack callBack;
    private boolean playing;

    public NormalGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public NormalGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NormalGSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /**
     * Takes the video to play; cacheWithPlay is not used, since nothing is downloaded.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        return true;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Starts the video set up last; the callback hears onPrepared on the main thread.
     */
    public void startPlayLogic() {
        playing = true;
        GSYVideoManager.setPlaying(this);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (playing && callBack != null) {
                    callBack.onPrepared(url);
                }
            }
        });
    }

    /**
     * Only clears the flag, which drops an onPrepared not yet delivered; the real player also
     * stops and frees the video.
     */
    public void release() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getUrl() {
        return url;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * Length in ms; 0, since nothing is decoded.
     */
    public int getDuration() {
        return 0;
    }

    /**
     * Play position in ms; 0, since nothing is decoded.
     */
    public int getCurrentPositionWhenPlaying() {
        return 0;
    }
}
