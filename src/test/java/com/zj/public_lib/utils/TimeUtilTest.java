package com.zj.public_lib.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * equalTime decides whether a baby's membership has run out (true sends the parent to payment).
 */
public class TimeUtilTest {

    @Test
    public void membershipExpiryIsPastOnlyAfterTheExpiryTime() {
        // equalTime takes seconds, not milliseconds. The hour either side keeps the result apart
        // from the exact moment of the call.
        long now = System.currentTimeMillis() / 1000;
        assertTrue(TimeUtil.equalTime(now - 3600));
        assertFalse(TimeUtil.equalTime(now + 3600));
    }
}
