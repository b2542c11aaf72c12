/*
 * Opens the three record screens from the Me tab and checks what the backend's records show, the
 * empty love-record list, and the move to login when logged out. open() clicks an entry on main,
 * waits for a given text and returns all text on that screen.
 */
package com.dorlatec.patriarch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dorlatec.patriarch.MainActivity;
import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;

import org.junit.Test;

import java.time.Duration;

/** The membership records, the orders and the love-value records, from the Me tab. */
public class RecordsTest extends MainTestBase {

    /**
     * Needs main, set by meTab() or, when logged out, directly by the test.
     */
    private <T extends Activity> String open(int entry, Class<T> type, String shown) {
        click(main.findViewById(entry));
        T records = next(main, type);
        waitForText(screen(records), shown);
        return texts(screen(records));
    }

    @Test
    public void recordsFromTheBackend() {
        meTab();
        String vip = open(R.id.ll_vip_record, VipRecordActivity.class, "- 188.00");
        // 王小明's purchases at 188 and 99 are listed and no record naming 张小军 is.
        assertTrue(vip, vip.contains("购买会员 (王小明)\n- 188.00") && vip.contains("- 99.00") && !vip.contains("张小军"));
        String orders = open(R.id.ll_my_order, MyOrderRecordActivity.class, "儿童水杯");
        assertTrue(orders, orders.contains("待发货\n绘本《猜猜我有多爱你》") && orders.contains("500个爱心"));
        String love = open(R.id.ll_love_record, LoveRecordActivity.class, "妈妈兑换商品(王芳)");
        // The 200 spent shows, and no record mentioning 爸爸 does.
        assertTrue(love, love.contains("-  200") && !love.contains("爸爸"));
    }

    @Test
    public void emptyLoveRecords() {
        store().table("love_records").clear();
        meTab();
        open(R.id.ll_love_record, LoveRecordActivity.class, "暂无爱心值记录");
    }

    @Test
    public void loggedOutIsSentToLogin() {
        guideSeen();
        main = start(MainActivity.class);
        click(main.findViewById(R.id.main_title3_ll));
        // Waits only for the title text, as nothing else is loaded while logged out.
        open(R.id.ll_vip_record, VipRecordActivity.class, "会员记录");
        waitFor(() -> "您未登录,请登录!".equals(lastToast()));
        // The login screen opens after the toast, so the looper is run 500 ms ahead before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(LoginActivity.class.getName(), shadowOf(MyApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }
}
