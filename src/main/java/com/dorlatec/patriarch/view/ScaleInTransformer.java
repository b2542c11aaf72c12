package com.dorlatec.patriarch.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Banner page transformer: the centred page is drawn full size and the pages beside it shrink
 * towards it, down to MIN_SCALE one page away.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    /**
     * position is the page's offset from the centred one, in pages: 0 centred, -1 one page to
     * the left, 1 one page to the right.
     */
    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        // Vertical scaling is always centred; only the horizontal pivot moves.
        page.setPivotY(page.getHeight() / 2f);
        if (position < -1 || position > 1) {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            // Off-screen pages keep the pivot on the edge facing the centre, where the in-range
            // formula ends at plus or minus 1.
            page.setPivotX(position < 0 ? width : 0);
        } else {
            // Linear in distance: 0 gives 1.0, 0.5 gives 0.925, and 1 gives 0.85.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            // The pivot moves from the edge facing the centred page (one page away) to the
            // middle (centred), so side pages shrink towards the centre.
            if (position < 0) {
                page.setPivotX(width * (0.5f - 0.5f * position));
            } else {
                page.setPivotX(width * 0.5f * (1 - position));
            }
        }
    }
}
