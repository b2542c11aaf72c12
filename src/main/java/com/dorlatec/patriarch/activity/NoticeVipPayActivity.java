/*
 * Lets the user pick a VIP plan for a student and pay for it through WeChat. initView registers
 * the WeChat API under the app id from resources. initData reads the student_id extra, sets up a
 * horizontal plan list and starts two independent requests: getVipDatas for the plans and
 * getBabyInfo for the head picture and name. Tapping a plan records its id in vip_id and shows its
 * amount. commitPay sends student_id and vip_id to the pay URL and turns the reply into a PayReq
 * for the WeChat app; onEventMainThread finishes the screen when a WxPayEvent carries an error
 * code of 0.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.VipPayAdapter;
import com.dorlatec.patriarch.bean.BabyInfoBean;
import com.dorlatec.patriarch.bean.VipPayBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.event.AddBabyEvent;
import com.dorlatec.patriarch.event.WxPayEvent;
import com.dorlatec.patriarch.utils.HandlerUtil;
import com.dorlatec.patriarch.utils.Okhttp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseNOBarSwipeActivity;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.Logutil;
import com.zj.public_lib.utils.MyDecoration;
import com.zj.public_lib.utils.PublicUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class NoticeVipPayActivity extends BaseNOBarSwipeActivity {
    private VipPayAdapter adapter;
    private ArrayList<VipPayBean> vipPayDatas = new ArrayList<>();
    @InjectView(R.id.iv_head_pic)
    ImageView iv_head_pic;
    @InjectView(R.id.tv_baby_name)
    TextView tv_baby_name;
    @InjectView(R.id.tv_total_money)
    TextView tv_total_money;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Created and registered in initView; getWxRechargeInfo sends the payment request through it.
     */
    private IWXAPI api;
    /**
     * Holds the selected plan's id. It stays 0 until getVipDatas preselects the first plan or the
     * user taps one, so a pay tap before plans load sends meal_id "0".
     */
    private int vip_id;
    /**
     * Read from the intent in initData and sent with all three requests.
     */
    private String student_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_vip_pay;
    }

    @Override
    protected void initView() {
        api = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.weixin_appid));
        api.registerApp(getResources().getString(R.string.weixin_appid));

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        student_id = getIntent().getStringExtra("student_id");
        adapter = new VipPayAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this, 0), PublicUtil.dip2px(this, 10)));
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is single choice: every bean is cleared first, then the tapped one is
                // set, so exactly one plan is marked. For example, tapping position 2 of three
                // plans leaves only index 2 selected, sets vip_id to its id and sets
                // tv_total_money to "¥" plus its amount. adapter.notifyDataSetChanged then redraws
                // the whole row.
                VipPayBean vipPayBean = vipPayDatas.get(position);
                for (int i = 0; i < vipPayDatas.size(); i++) {
                    VipPayBean bean = vipPayDatas.get(i);
                    bean.setSelect(false);
                    vipPayDatas.set(i, bean);
                }
                vipPayBean.setSelect(true);
                vip_id = vipPayBean.getId();
                vipPayDatas.set(position, vipPayBean);
                tv_total_money.setText("¥" + vipPayBean.getAmount());
                adapter.notifyDataSetChanged();
            }
        });
        // The two requests run independently, and either reply may arrive first; each updates only
        // its own views. Only getVipDatas shows the progress bar.
        getVipDatas();
        getBabyInfo();

    }

    @OnClick(R.id.ll_finish)
    public void ll_finish() {
        finish();
    }


    /**
     * ll_bank_pay and ll_ali_pay only show a not-yet-supported toast, leaving WeChat as the sole
     * payment path in this screen.
     */
    @OnClick(R.id.ll_bank_pay)
    public void ll_bank_pay() {
        showToast("暂未支持");
    }

    @OnClick(R.id.ll_ali_pay)
    public void ll_ali_pay() {
        showToast("暂未支持");
    }


    @OnClick(R.id.bt_commitpay)
    public void commitPay() {
        getWxRechargeInfo();
    }

    /**
     * Handles a WxPayEvent delivered over EventBus. An error code of 0 posts AddBabyEvent and
     * finishes the screen 500 ms later through HandlerUtil; any other code only shows a retry
     * toast.
     */
    @Subscribe
    public void onEventMainThread(WxPayEvent event) {
        Logutil.e("dev ====event==" + event.getErrCode());
        int resultCode = event.getErrCode();
        if (resultCode == 0) {
            EventBus.getDefault().post(new AddBabyEvent());
            HandlerUtil.getInstance(this).postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);

        } else {
            showToast("网络不好,再试试看!");
        }
    }

    /**
     * Uses whatever student_id and vip_id hold at tap time. The progress bar is turned off in both
     * callbacks.
     */
    public void getWxRechargeInfo() {
        showProgressBar(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("student_id", student_id);
        map.put("meal_id", vip_id + "");

        Okhttp.postString(true, ConstantUrl.PAY_URL, map, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int code) {
                showProgressBar(false);
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                showProgressBar(false);
                try {
                    JSONObject response_json = new JSONObject(response);
                    // data is first checked as a non-empty string and then read as an object. If
                    // it is not a JSON object, optJSONObject returns null, and the resulting
                    // exception ends in the payment-failed toast.
                    if (response_json.optInt("code") == 0
                            && !TextUtils.isEmpty(response_json.optString("data"))) {
                        JSONObject data_json = response_json.optJSONObject("data");
                        String prepayId = data_json.optString("prepayid");
                        String mchId = data_json.optString("partnerid");
                        String nonceStr = data_json.optString("noncestr");
                        String sign = data_json.optString("sign");
                        String appId = data_json.optString("appid");
                        String timestamp = data_json.optString("timestamp");
                        // Every PayReq field except packageValue ("Sign=WXPay") and extData comes
                        // straight from the server reply. sendReq hands the request to the WeChat
                        // app; the outcome is handled in onEventMainThread once a WxPayEvent is
                        // posted.
                        PayReq req = new PayReq();
                        req.appId = appId;
                        req.partnerId = mchId;
                        req.prepayId = prepayId;
                        req.nonceStr = nonceStr;
                        req.timeStamp = timestamp;
                        req.packageValue = "Sign=WXPay";
                        req.sign = sign;
                        req.extData = "app data";
                        Logutil.e("正常调起支付");
                        api.sendReq(req);
                    } else {
                        showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {
                    showToast("支付失败");
                }
            }
        });
    }


    public void getVipDatas() {
        HashMap<String, String> map = new HashMap<>();
        map.put("student_id", student_id);
        showProgressBar(true);
        Okhttp.postString(true, ConstantUrl.GET_VIP_SET_URL, map, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int code) {
                showProgressBar(false);
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                showProgressBar(false);
                try {
                    JSONObject response_json = new JSONObject(response);
                    Logutil.e("dev ========= " + response_json.optString("data"));
                    // An empty or "[]" data field counts as no plans. Nothing is shown, and with
                    // code 0 no toast appears either; only a nonzero code shows msg.
                    if (response_json.optInt("code") == 0 && !TextUtils.isEmpty(response_json.optString("data")) && !"[]".equals(response_json.optString("data"))) {
                        ArrayList<VipPayBean> payBeens = JsonUtil.json2beans(response_json.optString("data"), VipPayBean.class);
                        vipPayDatas.addAll(payBeens);
                        if (vipPayDatas.size() != 0) {
                            // The first plan is preselected so that vip_id and the total are set
                            // before any tap. For example, plans with amounts 30 and 60 show
                            // "¥30", and vip_id takes the first plan's id.
                            VipPayBean bean = vipPayDatas.get(0);
                            bean.setSelect(true);
                            vip_id = bean.getId();
                            vipPayDatas.set(0, bean);
                            tv_total_money.setText("¥"+bean.getAmount());
                            adapter.setNewData(vipPayDatas);
                        }
                    } else {
                        if (response_json.optInt("code") != 0)
                            showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Runs without a progress bar and uses the same empty or "[]" rule as getVipDatas. A single
     * BabyInfoBean is parsed with json2pojo; its picture is drawn as a circle into iv_head_pic and
     * its name goes into tv_baby_name.
     */
    public void getBabyInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("student_id", student_id);
        Okhttp.postString(true, ConstantUrl.GET_BABY_INFO_URL, map, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int code) {
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    Logutil.e("dev ========= " + response_json.optString("data"));
                    if (response_json.optInt("code") == 0 && !TextUtils.isEmpty(response_json.optString("data")) && !"[]".equals(response_json.optString("data"))) {
                        BabyInfoBean infoBean = JsonUtil.json2pojo(response_json.optString("data"), BabyInfoBean.class);
                        ImageLoader.disPlayCircleImage(NoticeVipPayActivity.this, infoBean.getPicture(), iv_head_pic);
                        tv_baby_name.setText(infoBean.getName());
                    } else {
                        if (response_json.optInt("code") != 0)
                            showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * student_id is the extra initData reads back. pic and name travel with it, while the header
     * shows what getBabyInfo loads.
     */
    public static void startActivity(Context context, String student_id, String pic, String name) {
        context.startActivity(new Intent(context, NoticeVipPayActivity.class)
                .putExtra("pic", pic)
                .putExtra("name", name)
                .putExtra("student_id", student_id));
    }
}
