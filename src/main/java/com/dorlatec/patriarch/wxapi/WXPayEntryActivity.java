package com.dorlatec.patriarch.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.event.WxPayEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen WeChat starts with its pay reply. It hands the reply's errCode to the pay screens as
 * a WxPayEvent and closes; it shows nothing.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id comes from resources; every reply goes through this api.
        api = WXAPIFactory.createWXAPI(this, getString(R.string.weixin_appid));
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest reply when this screen is reused.
        setIntent(intent);
        handle(intent);
    }

    /**
     * An intent with no reply in it closes the screen too.
     */
    private void handle(Intent intent) {
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    /**
     * Requests are ignored; only pay replies are acted on.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Receivers get only errCode. The screen closes whether or not anything is subscribed.
        EventBus.getDefault().post(new WxPayEvent(resp.errCode));
        finish();
    }
}
