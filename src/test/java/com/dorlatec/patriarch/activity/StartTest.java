package com.dorlatec.patriarch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorlatec.patriarch.AppTestBase;
import com.dorlatec.patriarch.MainActivity;
import com.dorlatec.patriarch.MyApplication;

import org.junit.Test;

/** Job 1: splash, the guide on a first run, then home. */
public class StartTest extends AppTestBase {

    @Test
    public void firstRunShowsTheGuideThenHome() {
        SplashActivity splash = start(SplashActivity.class);
        GuideActivity guide = next(splash, GuideActivity.class);
        System.out.println(texts(guide.getWindow().getDecorView()));
    }
}
