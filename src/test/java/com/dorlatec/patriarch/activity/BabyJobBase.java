package com.dorlatec.patriarch.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlatec.patriarch.AppTestBase;
import com.dorlatec.patriarch.MainActivity;
import com.dorlatec.patriarch.R;

/** Jobs 19-24 start at a module entry of the home tab; 19-23 then pick a baby. */
abstract class BabyJobBase extends AppTestBase {

    /** Taps the home tab's module entry and starts the screen it opens. */
    <T extends Activity> T fromHome(int entry, Class<T> screen) {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(entry));
        return next(main, screen);
    }

    /** Taps 王小明 in the select screen and starts the screen it opens. */
    <T extends Activity> T pick(Activity select, Class<T> screen) {
        RecyclerView list = select.findViewById(R.id.recyclerview);
        waitForText(list, "王小明");
        click(list.getChildAt(0));
        return next(select, screen);
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }
}
