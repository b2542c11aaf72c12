package com.dorlatec.patriarch.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlatec.patriarch.AppTestBase;
import com.dorlatec.patriarch.R;

/** Helpers of the tests that go through a baby's screens. */
abstract class BabyScreensBase extends AppTestBase {

    /** Row i of the list R.id.recyclerview under root, once the replacement's answer shows. */
    static View row(View root, int i) {
        RecyclerView list = root.findViewById(R.id.recyclerview);
        // The adapter's data can arrive before the RecyclerView has laid out its rows, so both are
        // awaited. Otherwise getChildAt could return null.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > i && list.getChildCount() > i);
        // i counts laid-out children, not adapter positions, so only rows on screen can be
        // reached.
        return list.getChildAt(i);
    }

    /** Taps 王小明 in the select screen and starts the screen it opens. */
    <T extends Activity> T pick(Activity select, Class<T> screen) {
        RecyclerView list = select.findViewById(R.id.recyclerview);
        // The wait only proves 王小明 is listed. Row 0 is tapped, so 王小明 has to be the first row.
        waitForText(list, "王小明");
        click(list.getChildAt(0));
        return next(select, screen);
    }

    /** The class name of what the activity started last, or null. */
    static String started(Activity a) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next
        // start or null.
        Intent i = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }
}
