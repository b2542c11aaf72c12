/*
 * Shows the signed-in parent's profile, daily sign-in state and list of children, and opens the
 * screens reached from the Me page. initView registers the fragment with the default EventBus.
 * initData fills the header from the UserBean cached in MyApplication and builds the children list
 * over bobys. getUserInfo fetches the user from the server, replaces that cached UserBean and
 * refills bobys in place; pull-to-refresh, sign-in and the event handlers all lead to it. Server
 * replies are JSON in which a "code" of 0 means success and "msg" carries the text to show
 * otherwise.
 */
package com.dorlatec.patriarch.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlatec.patriarch.MainActivity;
import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.activity.AgainSubmitCheckActivity;
import com.dorlatec.patriarch.activity.BabyInfoActivity;
import com.dorlatec.patriarch.activity.CheckingActivity;
import com.dorlatec.patriarch.activity.InviteContactsActivity;
import com.dorlatec.patriarch.activity.KidCommonProblemsActivity;
import com.dorlatec.patriarch.activity.KidFeedBackActivity;
import com.dorlatec.patriarch.activity.LoginActivity;
import com.dorlatec.patriarch.activity.LoveRecordActivity;
import com.dorlatec.patriarch.activity.MyOrderRecordActivity;
import com.dorlatec.patriarch.activity.PersonInfoActivity;
import com.dorlatec.patriarch.activity.SettingActivity;
import com.dorlatec.patriarch.activity.SubmitCheckActivity;
import com.dorlatec.patriarch.activity.VipPayActivity;
import com.dorlatec.patriarch.activity.VipRecordActivity;
import com.dorlatec.patriarch.adapter.BabysAdapter;
import com.dorlatec.patriarch.bean.UserBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.event.AddBabyEvent;
import com.dorlatec.patriarch.event.CheckingEvent;
import com.dorlatec.patriarch.event.MainRefreshEvent;
import com.dorlatec.patriarch.event.UpdateBabyEvent;
import com.dorlatec.patriarch.event.UpdateUserInfoEvent;
import com.dorlatec.patriarch.utils.DialogUtil;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.permission.AfterPermissionGranted;
import com.zj.public_lib.permission.PermissionUtils;
import com.zj.public_lib.ui.BaseFragment;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.TimeUtil;
import com.zj.public_lib.view.HeaderLayout;
import com.zj.public_lib.view.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends BaseFragment {

    @InjectView(R.id.iv_head_pic)
    ImageView iv_head_pic;//头像
    @InjectView(R.id.tv_name)
    TextView tv_name;//姓名
    @InjectView(R.id.tv_nickname)
    TextView tv_nickname;//昵称
    @InjectView(R.id.tv_live_value)
    TextView tv_live_value;//爱心值
    @InjectView(R.id.iv_is_sign_in)
    ImageView iv_is_sign_in;//是否签到
    @InjectView(R.id.listview)
    ScrollListView listview;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private static final int CONTACT_CODE = 10;
    private BabysAdapter babysAdapter;//宝宝列表
    /**
     * Backing list for every BabysAdapter this fragment creates. It is only changed through clear
     * and addAll, so the adapter keeps seeing the same list object.
     */
    private ArrayList<UserBean.ChildListBean> bobys = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(View view) {
        initTopBarForRight(getResources().getString(R.string.title_me), R.drawable.me_icon_settings_selected,
                new HeaderLayout.onRightImageButtonClickListener() {
            @Override
            public void onClick() {
                SettingActivity.startActivity(myActivity);
            }
        });

        // The isRegistered check lets initView run again without a second register, which EventBus
        // rejects for a subscriber it already holds.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);// 注册事件
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // With no cached user only the avatar is set, to the default image; the text views and the
        // sign-in icon keep whatever the layout gives them.
        if (MyApplication.getInstance().getUserInfo() != null) {
            UserBean userInfo = MyApplication.getInstance().getUserInfo();
            ImageLoader.disPlayCircleImage(myActivity, userInfo.getPicture(), iv_head_pic);//头像
            tv_name.setText(userInfo.getName());//姓名
            tv_nickname.setText(userInfo.getNickname());//昵称
            // With love_val_num 12 the label reads "宝宝爱心值 12个".
            tv_live_value.setText("宝宝爱心值 " + userInfo.getLove_val_num() + "个");//爱心值

            // Only is_sign 0 shows the not-signed button; any other value, such as 1, shows the
            // signed one.
            if (userInfo.getIs_sign() == 0) {
                iv_is_sign_in.setImageResource(R.drawable.me_btn_un_sign_in);//未签到
            } else {
                iv_is_sign_in.setImageResource(R.drawable.me_btn_sign_in);//已签到
            }
        } else {
            ImageLoader.disPlayCircleImage(myActivity, R.drawable.default_image, iv_head_pic);//默认头像

        }

        // Only pull-down refresh is used; loading more is off, both manually and automatically.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // The work is posted on the sign-in view and runs 1500 ms later on the UI thread.
                // The list is rebuilt from the cached user before the new request returns.
                // finishRefresh stops the spinner right after the request is sent, not when its
                // reply arrives.
                iv_is_sign_in.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initBobysListview();
                        getUserInfo();
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                    }
                }, 1500);
            }
        });

        // The first list comes from the cached user, so it shows whatever children were stored
        // before this screen opened.
        initBobysListview();

    }

    /**
     * Copies the cached user's children into bobys, then attaches a new BabysAdapter over that
     * list with its tap callbacks. A null user or a null child list leaves bobys as it was, so
     * earlier entries stay visible.
     */
    private void initBobysListview() {
        UserBean userInfo = MyApplication.getInstance().getUserInfo();

        if (userInfo != null) {
            List<UserBean.ChildListBean> babys = userInfo.getChild_list();
            if (babys != null) {
                bobys.clear();
                bobys.addAll(babys);
            }
        }


        // A new adapter is made on every call and the old one is dropped. Later
        // notifyDataSetChanged calls reach only the newest one.
        babysAdapter = new BabysAdapter(myActivity, bobys);
        listview.setAdapter(babysAdapter);
        babysAdapter.setOnClickListener(new BabysAdapter.OnClickListener() {
            @Override
            public void vipStatus(UserBean.ChildListBean bean) {//vip状态
                // verify_status picks the screen: 0 opens the checking screen, 1 the VIP payment
                // screen and 2 the resubmission screen. Any other value does nothing.
                if (bean.getVerify_status() == 0) {//审核中
                    CheckingActivity.startActivity(myActivity);
                } else if (bean.getVerify_status() == 1) {//审核通过
                    if (TimeUtil.equalTime(bean.getExpiry_time())) {//Vip无效
                        // The student id is passed as text by concatenation; for example, 57
                        // becomes "57".
                        VipPayActivity.startActivity(myActivity, bean.getStudent_id() + "", bean.getPicture(), bean.getStudent_name());
                    } else {//Vip有效
                        VipPayActivity.startActivity(myActivity, bean.getStudent_id() + "", bean.getPicture(), bean.getStudent_name());
                    }
                } else if (bean.getVerify_status() == 2) {//拒绝后再次提交
                    // Resubmission is keyed by the record's getId, not by its student id.
                    AgainSubmitCheckActivity.startActivity(myActivity, bean.getId() + "");
                }
            }

            @Override
            public void babyInfo(UserBean.ChildListBean bean) {
                // Baby details take both the kid id and the student id, each turned into a string.
                BabyInfoActivity.startActivity(myActivity, bean.getKid() + "", bean.getStudent_id() + "");
            }
        });
    }

    /**
     * 头像
     */
    @OnClick(R.id.iv_head_pic)
    public void iv_head_pic() {
        // A logged-in user goes to the profile screen. Otherwise a toast is shown and
        // LoginActivity opens with the true flag.
        if (MyApplication.getInstance().isLogin()) {
            PersonInfoActivity.startActivity(myActivity);
        } else {
            showToast("您未登录,请登录！");
            LoginActivity.startActivity(myActivity, true);
        }
    }

    /**
     * 切换宝宝
     * */
    @OnClick(R.id.tv_exchange)
    public void tv_exchange() {
        // Acts only when the host activity is a MainActivity; under any other host the tap is
        // ignored.
        if(getActivity() instanceof MainActivity){
            ((MainActivity) getActivity()).main_title1_ll();
        }
    }

    /**
     * 姓名
     */
    @OnClick(R.id.tv_name)
    public void tv_name() {
        // Same login check and targets as iv_head_pic, so the avatar, the name and the nickname
        // all act as one profile entry.
        if (MyApplication.getInstance().isLogin()) {
            PersonInfoActivity.startActivity(myActivity);
        } else {
            showToast("您未登录,请登录！");
            LoginActivity.startActivity(myActivity, true);
        }
    }

    /**
     * 昵称
     */
    @OnClick(R.id.tv_nickname)
    public void tv_nickname() {
        if (MyApplication.getInstance().isLogin()) {
            PersonInfoActivity.startActivity(myActivity);
        } else {
            showToast("您未登录,请登录！");
            LoginActivity.startActivity(myActivity, true);
        }
    }

    /**
     * 添加宝宝
     */
    @OnClick(R.id.iv_add_baby)
    public void iv_add_baby() {
        // Adding a child needs a login, and it opens the review submission screen rather than
        // adding the child directly.
        if (MyApplication.getInstance().isLogin()) {
            SubmitCheckActivity.startActivity(myActivity);//提交审核
        } else {
            showToast("您未登录,请登录！");
            LoginActivity.startActivity(myActivity, true);
        }
    }

    /**
     * 常见问题
     */
    @OnClick(R.id.ll_common_problems)
    public void ll_common_problems() {
        // Opens without a login check, unlike the header taps and the add-child tap; the "3" and
        // the page title are handed over as given.
        KidCommonProblemsActivity.startActivity(myActivity,"3","常见问题");
    }

    /**
     * 爱心值记录
     * */
    @OnClick(R.id.ll_love_record)
    public void ll_love_record(){
        LoveRecordActivity.startActivity(myActivity);
    }

    /**
     * vip使用记录
     */
    @OnClick(R.id.ll_vip_record)
    public void ll_vip_record() {
        VipRecordActivity.startActivity(myActivity);
    }

    /**
     * 我的订单
     */
    @OnClick(R.id.ll_my_order)
    public void ll_my_order() {
        MyOrderRecordActivity.startActivity(myActivity);
    }

    /**
     * 投诉建议
     */
    @OnClick(R.id.ll_complaint)
    public void ll_complaint() {
        KidFeedBackActivity.startActivity(myActivity);
    }

    /**
     * 邀请同事或朋友
     */
    @OnClick(R.id.ll_invite)
    public void ll_invite() {
        // With READ_CONTACTS already granted the invite dialog opens at once; otherwise only the
        // permission request, with its rationale text and CONTACT_CODE, is made here.
        String[] perms = {Manifest.permission.READ_CONTACTS};
        if (PermissionUtils.hasPermissions(myActivity, perms)) {
            startContactsActivity();
        } else {
            PermissionUtils.requestPermissions(myActivity, "需要读取通信录权限", CONTACT_CODE, perms);
        }
    }

    /**
     * 邀请对话框：输入手机号或从通信录选择
     */
    @AfterPermissionGranted(CONTACT_CODE)
    public void startContactsActivity() {
        DialogUtil.showInviterDialogs(myActivity, new DialogUtil.DialogInvite() {
            @Override
            public void clickInvite(String mobile) {
                // TextUtils.isEmpty treats null and "" alike, so either one shows a toast and
                // sends nothing. Any other text, even spaces, goes to addRequest as typed.
                if (TextUtils.isEmpty(mobile)) {
                    showToast("手机号码不能为空");
                } else {
                    addRequest(mobile);
                }
            }

            @Override
            public void clickConnect() {
                // Choosing contacts opens InviteContactsActivity instead of calling addRequest
                // here.
                InviteContactsActivity.startActivity(myActivity);
            }
        });

    }

    /**
     * 签到
     */
    @OnClick(R.id.iv_is_sign_in)
    public void iv_is_sign_in() {
        signInRequest();
    }

    /**
     * 签到
     */
    private void signInRequest() {
        // The request carries no parameters of its own; only the URL sets it apart from the
        // user-info request.
        Map<String, String> param = new HashMap<String, String>();

        Okhttp.postString(true, ConstantUrl.SIGN_IN_URL, param, new Okhttp.CallBac() {
            // Failures are ignored: no toast is shown, and the button keeps its current image.
            @Override
            public void onError(Call call, ApiException e, int code) {
            }

            @Override
            public void onResponse(String response, int code) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    // optInt returns 0 for a missing "code" as well as for a "code" of 0, so both
                    // count as success.
                    if (response_json.optInt("code") == 0) {
                        showToast("签到成功");
                        // The icon switches at once, and getUserInfo then reloads the cached user.
                        // That call does not redraw the header text, so the love value on screen
                        // stays as it was.
                        iv_is_sign_in.setImageResource(R.drawable.me_btn_sign_in);//已签到
                        getUserInfo();//获取用户信息

                    } else {
                        showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscribe
    public void onEventMainThread(MainRefreshEvent event) {
        // Redraws the header from the cache just as initData does, rebuilds the list, then fetches
        // fresh data. When that data arrives it refills the list but not the header.
        if (MyApplication.getInstance().getUserInfo() != null) {
            UserBean userInfo = MyApplication.getInstance().getUserInfo();
            ImageLoader.disPlayCircleImage(myActivity, userInfo.getPicture(), iv_head_pic);//头像
            tv_name.setText(userInfo.getName());//姓名
            tv_nickname.setText(userInfo.getNickname());//昵称
            tv_live_value.setText("宝宝爱心值 " + userInfo.getLove_val_num() + "个");//爱心值

            if (userInfo.getIs_sign() == 0) {
                iv_is_sign_in.setImageResource(R.drawable.me_btn_un_sign_in);//未签到
            } else {
                iv_is_sign_in.setImageResource(R.drawable.me_btn_sign_in);//已签到
            }
        } else {
            ImageLoader.disPlayCircleImage(myActivity, R.drawable.default_image, iv_head_pic);//默认头像

        }

        initBobysListview();

        getUserInfo();

    }

    @Subscribe
    public void onEventMainThread(AddBabyEvent event) {

        // Adding a child only refetches the user, as the checking and update-baby events below
        // also do. The list updates when the reply arrives, while the header views stay as they
        // were.
        getUserInfo();

    }

    @Subscribe
    public void onEventMainThread(CheckingEvent event) {

        getUserInfo();

    }

    @Subscribe
    public void onEventMainThread(UpdateBabyEvent event) {

        getUserInfo();

    }


    @Subscribe
    public void onEventMainThread(UpdateUserInfoEvent event) {
        // Redraws only the header from the cache. With no cached user nothing changes, not even
        // the avatar, and the children list is left alone.
        if (MyApplication.getInstance().getUserInfo() != null) {
            UserBean userInfo = MyApplication.getInstance().getUserInfo();
            ImageLoader.disPlayCircleImage(myActivity, userInfo.getPicture(), iv_head_pic);//头像
            tv_name.setText(userInfo.getName());//姓名
            tv_nickname.setText(userInfo.getNickname());//昵称
            tv_live_value.setText("宝宝爱心值 " + userInfo.getLove_val_num() + "个");//爱心值

            if (userInfo.getIs_sign() == 0) {
                iv_is_sign_in.setImageResource(R.drawable.me_btn_un_sign_in);//未签到
            } else {
                iv_is_sign_in.setImageResource(R.drawable.me_btn_sign_in);//已签到
            }
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // Posts with no parameters. On a "code" of 0 it parses the "data" string into a UserBean,
        // stores it in MyApplication and refills bobys in place. Other codes show "msg", and
        // transport errors are dropped without notice.
        Map<String, String> param = new HashMap<String, String>();

        Okhttp.postString(true, ConstantUrl.GET_USERINFO_URL, param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int code) {
            }

            @Override
            public void onResponse(String response, int code) {
                try {
                    JSONObject response_json = new JSONObject(response);

                    int status = response_json.optInt("code");

                    if (status == 0) {
                        String content = response_json.optString("data");
                        UserBean userBean = JsonUtil.json2pojo(content, UserBean.class);
                        // The cached user is replaced before the child-list check, so even a reply
                        // without a child list updates the cache.
                        MyApplication.getInstance().setUserInfo(userBean);

                        // A missing child list leaves the old entries in place; an empty one
                        // clears them, as when the last child is removed. babysAdapter must
                        // already exist, and initData creates it before any refresh can run.
                        if (userBean != null && userBean.getChild_list() != null) {
                            bobys.clear();
                            bobys.addAll(userBean.getChild_list());
                            babysAdapter.notifyDataSetChanged();
                        }

                    } else {
                        showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {
                    // Any parse or mapping failure is only printed; the cache and the list keep
                    // their old values.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 邀请
     */
    private void addRequest(String phone) {
        // Sends the number as "phone" and shows a progress bar until one of the callbacks runs.
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        showProgressBar(true);

        Okhttp.postString(true, ConstantUrl.INVITE_MEMBER_URL, params, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int code) {
                showToast(e.getDisplayMessage());
                // Both callbacks hide the progress bar, so it does not stay up after either a
                // reply or an error.
                showProgressBar(false);
            }

            @Override
            public void onResponse(String response, int code) {
                // Hidden before parsing, so a malformed body still clears the progress bar.
                showProgressBar(false);
                try {
                    JSONObject response_json = new JSONObject(response);
                    if (response_json.optInt("code") == 0) {
                        showToast("邀请成功");

                    } else if (response_json.optInt("code") != 0) {
                        showToast(response_json.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
