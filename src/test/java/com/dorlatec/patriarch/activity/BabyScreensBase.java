package com.dorlatec.patriarch.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlatec.patriarch.AppTestBase;
import com.dorlatec.patriarch.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlatec.patriarch.R;

/** Helpers of the album, video and camera tests (jobs 14-18). */
abstract class BabyScreensBase extends AppTestBase {

    static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Row i of the list R.id.recyclerview under root, once the replacement's answer shows. */
    static View row(View root, int i) {
        RecyclerView list = root.findViewById(R.id.recyclerview);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > i && list.getChildCount() > i);
        return list.getChildAt(i);
    }

    /** Taps the home tab's module entry and starts what it opens. */
    <T extends Activity> T home(int entry, Class<T> type) {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(entry));
        return next(main, type);
    }

    /** The class name of what the activity started last, or null. */
    static String started(Activity a) {
        Intent i = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }
}
