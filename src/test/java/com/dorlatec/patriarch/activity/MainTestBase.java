/*
 * Leads a test from a logged-in start to home, the Me tab or settings; each helper calls the one
 * before and leaves the home activity in main.
 */
package com.dorlatec.patriarch.activity;

import com.dorlatec.patriarch.AppTestBase;
import com.dorlatec.patriarch.MainActivity;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.fragment.MeFragment;

/** Tests that start at home, as the logged-in parent. */
public abstract class MainTestBase extends AppTestBase {

    /**
     * Set by home(), or directly by a subclass that starts MainActivity itself.
     */
    protected MainActivity main;

    protected MainActivity home() {
        loggedIn();
        return main = start(MainActivity.class);
    }

    protected MainActivity meTab() {
        click(home().findViewById(R.id.main_title3_ll));
        return main;
    }

    /** The Me tab's settings button. */
    protected SettingActivity settings() {
        click(meTab().getSupportFragmentManager().findFragmentByTag(MeFragment.class.getName()).getView()
                .findViewById(R.id.lib_header_right_image));
        return next(main, SettingActivity.class);
    }
}
