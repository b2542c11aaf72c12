package com.zj.public_lib.view.notice;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zj.public_lib.bean.NoticeBean;

import java.util.List;

/**
 * 通知滚动: shows the titles of a list of notices one at a time, rolling up to the next every
 * three seconds. A tap on a title hands its title and id to the OnNoticeClickListener.
 */
public class MarqueeView extends ViewFlipper {

    /**
     * In milliseconds. It must be longer than ANIM_DURATION so that one roll ends before the next
     * begins.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private OnNoticeClickListener onNoticeClickListener;

    public MarqueeView(Context context) {
        super(context);
        init();
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFlipInterval(INTERVAL);
        // The incoming title starts one view height below and rolls up into place. The outgoing
        // one rolls up by one height and out of view.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Replaces the shown notices with the titles of notices; they roll when there is more than
     * one.
     */
    public void startWithList(List<NoticeBean> notices) {
        // Stops first so that the old timer does not flip while the children are replaced.
        stopFlipping();
        removeAllViews();
        // notices must not be null. An empty list leaves the view empty and does not flip.
        for (final NoticeBean notice : notices) {
            TextView textView = new TextView(getContext());
            textView.setText(notice.getTitle());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Colour and size are fixed and cannot be set from outside.
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onNoticeClickListener != null) {
                        // The listener is read at tap time, so setting it after startWithList
                        // still works.
                        onNoticeClickListener.ClickListener(notice.getTitle(), notice.getId());
                    }
                }
            });
            // Each title fills the whole view, so only one shows at a time.
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // A single notice stays still, because flipping would only roll it back onto itself.
        if (notices.size() > 1) {
            startFlipping();
        }
    }

    public void setOnNoticeClickListener(OnNoticeClickListener onNoticeClickListener) {
        this.onNoticeClickListener = onNoticeClickListener;
    }

    /**
     * A tap on a notice: its title and id.
     */
    public interface OnNoticeClickListener {
        /**
         * Receives the title and the id of the notice that was tapped.
         */
        void ClickListener(String title, String id);
    }
}
