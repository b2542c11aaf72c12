package com.zj.public_lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.public_lib.R;

/**
 * 顶部标题栏: a title in the middle, an optional back arrow on the left, and an optional image
 * or text button on the right. The plain style is white text on the app's main color; the gray
 * style is dark text on light gray.
 */
public class HeaderLayout extends RelativeLayout {

    private TextView tvLeft;
    private TextView tvTitle;
    private ImageView ivRight;
    private TextView tvRight;

    public HeaderLayout(Context context) {
        super(context);
        init(context);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot true makes the layout's views children of this RelativeLayout. The ids
        // found below must exist in lib_header_layout.
        LayoutInflater.from(context).inflate(R.layout.lib_header_layout, this, true);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.lib_header_height));
        tvLeft = (TextView) findViewById(R.id.lib_header_left);
        tvTitle = (TextView) findViewById(R.id.lib_header_title);
        ivRight = (ImageView) findViewById(R.id.lib_header_right_image);
        tvRight = (TextView) findViewById(R.id.lib_header_right_text);
        // Applies the plain style at creation. Its background colour replaces any
        // android:background set in XML.
        setGray(false);
    }

    /**
     * Switches between the gray style and the plain (main color) one.
     */
    public void setGray(boolean gray) {
        // Only the text views are recoloured. The right image keeps its own colours.
        int text = getResources().getColor(gray ? R.color.lib_header_text_gray : R.color.lib_header_text);
        setBackgroundColor(getResources().getColor(gray ? R.color.lib_header_bg_gray : R.color.main_color));
        tvLeft.setTextColor(text);
        tvTitle.setTextColor(text);
        tvRight.setTextColor(text);
    }

    /**
     * Sets the title text; the buttons stay as they are.
     */
    public void setDefaultTitle(CharSequence title) {
        // Only the title changes. The buttons keep their visibility and listeners.
        tvTitle.setText(title);
    }

    /**
     * Shows the back arrow on the left; a tap on it runs listener.
     */
    public void setLeftButton(View.OnClickListener listener) {
        tvLeft.setVisibility(VISIBLE);
        // A null listener removes the tap action from the arrow.
        tvLeft.setOnClickListener(listener);
    }

    /**
     * Shows the image resId on the right; a tap on it runs listener.
     */
    public void setRightImageButton(int resId, final onRightImageButtonClickListener listener) {
        // The right image and the right text never show together. Showing one hides the other.
        tvRight.setVisibility(GONE);
        ivRight.setVisibility(VISIBLE);
        ivRight.setImageResource(resId);
        // The listener may be null, and a tap then does nothing.
        ivRight.setOnClickListener(rightClick(listener));
    }

    /**
     * Shows text as a button on the right; a tap on it runs listener.
     */
    public void setRightText(CharSequence text, final onRightImageButtonClickListener listener) {
        ivRight.setVisibility(GONE);
        tvRight.setVisibility(VISIBLE);
        tvRight.setText(text);
        tvRight.setOnClickListener(rightClick(listener));
    }

    /**
     * Wraps the listener so that a null one is ignored. The listener is not told which view was
     * tapped.
     */
    private static View.OnClickListener rightClick(final onRightImageButtonClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        };
    }

    /**
     * A tap on the right button (image or text).
     */
    public interface onRightImageButtonClickListener {
        /**
         * setRightImageButton and setRightText both use this listener.
         */
        void onClick();
    }
}
