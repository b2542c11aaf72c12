/*
 * Runs the five select-baby screens twice: logged out each must say so, and logged in with an
 * unpaid baby picking must open VipPayActivity for student 25.
 */
package com.dorlatec.patriarch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

/** The select-baby screens when logged out, and the membership gate. */
public class SelectBabyGateTest extends BabyScreensBase {

    private final Class<?>[] selects = {KaoqinSelectBabyActivity.class, MorningCheckSelectBabyActivity.class,
            LeaveSelectBabyActivity.class, JobSelectBabyActivity.class, ScheduleSelectBabyActivity.class};

    @SuppressWarnings("unchecked")
    @Test
    public void loggedOutAsksToLogInAndAnUnpaidBabyGoesToPay() {
        for (Class<?> s : selects) {
            // The unchecked cast lets each class from the array go to start().
            assertTrue(texts(screen(start((Class<Activity>) s))).contains("您还未登录"));
        }
        loggedIn();
        for (Class<?> s : selects) {
            VipPayActivity pay = pick(start((Class<Activity>) s), VipPayActivity.class);
            assertEquals("25", pay.getIntent().getStringExtra("student_id"));
        }
    }
}
