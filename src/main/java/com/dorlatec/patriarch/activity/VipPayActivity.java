/*
 * Lets a parent buy a VIP plan for one student through WeChat Pay. startActivity passes the
 * student id, name and picture as extras. initData reads them, sets up a horizontal plan list and
 * fetches the plans, preselecting the first so that vip_id and the total label match the
 * highlighted card. The pay button posts student_id and vip_id to the pay endpoint and turns the
 * returned fields into a PayReq, sent through the IWXAPI registered in initView. A WxPayEvent with
 * code 0 broadcasts AddBabyEvent and closes the screen.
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

public class VipPayActivity extends BaseNOBarSwipeActivity {
    @InjectView(R.id.iv_head_pic)
    ImageView iv_head_pic;
    @InjectView(R.id.tv_baby_name)
    TextView tv_baby_name;
    @InjectView(R.id.tv_total_money)
    TextView tv_total_money;

    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    private VipPayAdapter adapter;
    /**
     * Backs the adapter. The item click handler and the load callback both change these same bean
     * objects, and adapter positions index straight into this list.
     */
    private ArrayList<VipPayBean> vipPayDatas = new ArrayList<>();
    private String student_id;
    private String name;
    private String pic;
    /**
     * Id of the selected plan, sent as meal_id. It stays 0 until a plan list loads, so paying
     * before then sends "0".
     */
    private int vip_id;
    private IWXAPI api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_pay;
    }

    @Override
    protected void initView() {
        // The same app id string is used both to create the API object and to register the app
        // with the WeChat client.
        api = WXAPIFactory.createWXAPI(this, this.getResources().getString(R.string.weixin_appid));
        api.registerApp(this.getResources().getString(R.string.weixin_appid));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        student_id = getIntent().getStringExtra("student_id");
        name = getIntent().getStringExtra("name");
        pic = getIntent().getStringExtra("pic");
        // getStringExtra returns null for a missing extra, so a start without student_id puts null
        // into both request maps.
        ImageLoader.disPlayCircleImage(this, pic, iv_head_pic);

        tv_baby_name.setText(name);
        adapter = new VipPayAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Adds 0 dp and 10 dp of spacing around the horizontally laid-out plan cards.
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this, 0), PublicUtil.dip2px(this, 10)));
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection works by clearing every bean and then setting only the tapped
                // one. Its id becomes vip_id and its amount fills the total, e.g. tapping position
                // 2 with amount 99 shows ¥99 and leaves only item 2 selected. notifyDataSetChanged
                // redraws every card so the old highlight disappears.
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
        // Loading starts only after the adapter and listener exist, because the load callback
        // writes the preselected item 0 into the adapter.
        getVipDatas();
    }

    @OnClick(R.id.ll_finish)
    public void ll_finish() {
        this.finish();
    }

    @OnClick(R.id.ll_bank_pay)
    public void ll_bank_pay() {
        // The bank option and the Alipay option only show a not-supported toast, so the pay
        // button's WeChat request is the only payment path.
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

    @Subscribe
    public void onEventMainThread(WxPayEvent event) {
        Logutil.e("dev ====event==" + event.getErrCode());
        // Only error code 0 counts as success; every other code shows the retry toast.
        int resultCode = event.getErrCode();
        if (resultCode == 0) {
            // AddBabyEvent is posted first so subscribers hear of the purchase, and finish runs
            // 500 ms later through HandlerUtil.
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

    //调起支付
    public void getWxRechargeInfo() {
        // The progress bar shows until one of the two callbacks hides it. The request carries the
        // student and the currently selected plan.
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
                try{
                    JSONObject response_json = new JSONObject(response);
                    // Proceeds only when code is 0 and data is non-empty. If data is not a JSON
                    // object, optJSONObject returns null, the next optString throws, and the catch
                    // shows the payment-failed toast.
                    if (response_json.optInt("code") == 0 && !TextUtils.isEmpty(response_json.optString("data"))) {
                        JSONObject data_json = response_json.optJSONObject("data");
                        String prepayId = data_json.optString("prepayid");
                        String mchId = data_json.optString("partnerid");
                        String nonceStr = data_json.optString("noncestr");
                        String sign = data_json.optString("sign");
                        String appId = data_json.optString("appid");
                        String timestamp = data_json.optString("timestamp");
                        PayReq req = new PayReq();
                        req.appId = appId;
                        req.partnerId = mchId;
                        req.prepayId = prepayId;
                        req.nonceStr = nonceStr;
                        req.timeStamp = timestamp;
                        // packageValue and extData are fixed here; every other PayReq field is
                        // copied as a string from the data object.
                        req.packageValue = "Sign=WXPay";
                        req.sign = sign;
                        req.extData = "app data";
                        Logutil.e("正常调起支付");
                        // sendReq hands the request to the WeChat client, and nothing in this
                        // method waits for the payment result.
                        api.sendReq(req);
                    } else {
                        showToast(response_json.optString("msg"));
                    }
                }catch (Exception e)
                {
                    showToast("支付失败");
                }

            }
        });

    }

    /**
     * Fetches the plans for student_id, appends them to vipPayDatas and selects the first one.
     */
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
                try{
                    JSONObject response_json = new JSONObject(response);
                    Logutil.e("dev ========= "+response_json.optString("data"));
                    // When code is 0, empty data or an empty JSON array is skipped with no
                    // message. A nonzero code shows the server msg, and parse exceptions are
                    // swallowed without a toast.
                    if (response_json.optInt("code") == 0 && !TextUtils.isEmpty(response_json.optString("data")) && !"[]".equals(response_json.optString("data"))) {
                        ArrayList<VipPayBean> payBeens = JsonUtil.json2beans(response_json.optString("data"), VipPayBean.class);
                        vipPayDatas.addAll(payBeens);
                        if (vipPayDatas.size() != 0) {
                            // Item 0 is preselected, e.g. a first plan with amount 198 shows ¥198
                            // and sets vip_id to that plan's id before the list is handed to the
                            // adapter.
                            VipPayBean bean = vipPayDatas.get(0);
                            bean.setSelect(true);
                            vip_id = bean.getId();
                            vipPayDatas.set(0, bean);
                            tv_total_money.setText("¥" + bean.getAmount());
                            adapter.setNewData(vipPayDatas);
                        }
                    } else if (response_json.optInt("code") != 0) {
                        showToast(response_json.optString("msg"));
                    }
                }catch (Exception e)
                {
                }

            }
        });
    }

    /**
     * The extras are written under the same keys initData reads back: pic, name and student_id.
     */
    public static void startActivity(Context context, String student_id, String pic, String name) {
        context.startActivity(new Intent(context, VipPayActivity.class).putExtra("pic", pic).putExtra("name", name).putExtra("student_id", student_id));
    }

}
