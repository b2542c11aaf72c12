/*
 * Hosts four fragment tabs (HomeFragment, ShoppingFragment, MessageFragment, MeFragment) in
 * R.id.content and switches between them by showing one and hiding the rest. A tap on a bar item
 * greys all four items, shows that tab's fragment through replaceFragment, then highlights the
 * item; tabClick drives the same path by performing a click. replaceFragment finds each fragment
 * by its class name as tag and records it in mList, the set hidden on every switch. Startup may
 * also show an invite dialog from the launching intent and, for a logged-in user, asks the server
 * whether a face photo is needed. Back presses go first to the fragment registered through
 * setSelectedFragment, then pop the back stack or need a second press within two seconds to
 * finish.
 */
package com.dorlatec.patriarch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorlatec.patriarch.activity.SubmitFacekActivity;
import com.dorlatec.patriarch.bean.UserBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.event.AddBabyEvent;
import com.dorlatec.patriarch.fragment.FragmentFactory;
import com.dorlatec.patriarch.fragment.HomeFragment;
import com.dorlatec.patriarch.fragment.MeFragment;
import com.dorlatec.patriarch.fragment.MessageFragment;
import com.dorlatec.patriarch.fragment.ShoppingFragment;
import com.dorlatec.patriarch.utils.DialogUtil;
import com.dorlatec.patriarch.utils.Okhttp;
import com.dorlatec.patriarch.utils.UpdateUtils;
import com.zj.public_lib.event.ShowMainNabEvent;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.permission.PermissionUtils;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.view.webview.BackHandledInterface;
import com.zj.public_lib.view.webview.WebBackHandledFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements BackHandledInterface{
    private static final String SAVE_INSTANCE_STATE_KEY_TAB_ID = "tabId";

    @InjectView(R.id.main_title1_l0)
    LinearLayout main_title1_l0;
    @InjectView(R.id.main_title1_ll)
    LinearLayout main_title1_ll;
    @InjectView(R.id.main_title2_ll)
    LinearLayout main_title2_ll;
    @InjectView(R.id.main_title3_ll)
    LinearLayout main_title3_ll;
    @InjectView(R.id.main_title0_iv)
    ImageView main_title0_iv;
    @InjectView(R.id.main_title1_iv)
    ImageView main_title1_iv;
    @InjectView(R.id.main_title2_iv)
    ImageView main_title2_iv;
    @InjectView(R.id.main_title3_iv)
    ImageView main_title3_iv;
    @InjectView(R.id.main_title0_tv)
    TextView main_title0_tv;
    @InjectView(R.id.main_title1_tv)
    TextView main_title1_tv;
    @InjectView(R.id.main_title2_tv)
    TextView main_title2_tv;
    @InjectView(R.id.main_title3_tv)
    TextView main_title3_tv;
    @InjectView(R.id.iv_mesage_num)
    ImageView iv_mesage_num;
    @InjectView(R.id.tv_message_num)
    TextView tv_message_num;
    @InjectView(R.id.rl_message)
    RelativeLayout rl_message;
    @InjectView(R.id.main_nab)
    LinearLayout main_nab;

    /**
     * Holds each tab fragment once; every entry other than the one being shown is hidden on a
     * switch.
     */
    private ArrayList<Fragment> mList = new ArrayList<>();
    private FragmentFactory mFragmentFactory;
    private int tabId;
    /**
     * Tab number passed to tabClick at startup, in the 1 to 4 range tabClick accepts.
     */
    private int index = 1;
    /**
     * Set before the invite dialog appears, so a later call to setNoticeInvite on this instance
     * does not open a second one.
     */
    private boolean isShowNotice = false;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 makes
     * the first press only show the hint.
     */
    private long exitTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only tabId is restored. The initial selection below still uses index. The tabs restored
        // with the activity join mList, so that selection hides them.
        if (savedInstanceState != null) {
            tabId = savedInstanceState.getInt(SAVE_INSTANCE_STATE_KEY_TAB_ID);
            addRestoredFragments(mList, HomeFragment.class, ShoppingFragment.class, MessageFragment.class, MeFragment.class);
        }
        // With index 1 this performs a click on main_title1_l0, so the views must already be
        // bound. That handler greys the bar, shows HomeFragment and highlights item 1.
        tabClick(index);
        setHightPic(1);
        // By now HomeFragment is registered under its class name, so this call finds it by tag and
        // shows it rather than adding a second instance.
        showHomeTab();
        setNoticeInvite();
        UpdateUtils.update(this, 0);
        // Returns at once when no user is logged in.
        cheackFacek();
    }

    private void setNoticeInvite() {
        // The invite dialog is driven by intent extras: "type" == 2 plus "child", "message" and
        // "from_id".
        if (null != getIntent()) {
            // A missing "type" extra yields -1, which never matches the invite case.
            int type = getIntent().getIntExtra("type", -1);
            if (type == 2 && !isShowNotice) {//邀请视图
                String child = getIntent().getStringExtra("child");
                String message = getIntent().getStringExtra("message");
                String from_id = getIntent().getStringExtra("from_id");
                isShowNotice=true;
                DialogUtil.showInvitePublicDialog(MainActivity.this, message, from_id, child, new DialogUtil.DialogBack() {
                    @Override
                    public void clickOK() {
                        // On accept, AddBabyEvent is posted first and the user profile is then
                        // fetched again.
                        EventBus.getDefault().post(new AddBabyEvent());
                        getUserInfo();
                    }

                    @Override
                    public void clickNO() {

                    }
                });
            }
        }
    }
    public void getUserInfo() {
        // The request carries no parameters of its own.
        Map<String, String> param = new HashMap<String, String>();
        Okhttp.postString(true, ConstantUrl.GET_USERINFO_URL, param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int i) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    // optInt gives 0 when "code" is absent, so a reply without a code is handled
                    // like success.
                    int status = response_json.optInt("code");
                    if (status == 0) {
                        String content = response_json.optString("data");
                        // The "data" string is parsed into a UserBean and stored on the
                        // application instance for use elsewhere.
                        UserBean userBean = JsonUtil.json2pojo(content, UserBean.class);
                        MyApplication.getInstance().setUserInfo(userBean);
                    } else {
                        // optString gives an empty string when "msg" is missing, so the toast can
                        // be blank.
                        showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 人脸
     *
     */
    public void cheackFacek() {
        if (!MyApplication.getInstance().isLogin()){
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        Okhttp.postString(true, ConstantUrl.CHEACK_HEAD_URL, param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int i) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    int status = response_json.optInt("code");
                    // Only code 80 opens the face dialog; every other code, including parse
                    // failures, does nothing.
                    if (status== 80) {
                        DialogUtil.showFacekDialog(MainActivity.this, new DialogUtil.DialogBack() {
                            @Override
                            public void clickOK() {
                                // Accepting the dialog opens SubmitFacekActivity; declining does
                                // nothing.
                                SubmitFacekActivity.startActivity(MainActivity.this);
                            }

                            @Override
                            public void clickNO() {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Maps tab numbers 1 to 4 onto the bar items; any other value does nothing.
     */
    private void tabClick(int tagID) {
        if (tagID == 1) {
            main_title1_l0.performClick();
        } else if (tagID == 2) {
            main_title1_ll.performClick();
        } else if (tagID == 3) {
            main_title2_ll.performClick();
        } else if (tagID == 4) {
            main_title3_ll.performClick();
        }
    }

    /**
     * The order matters: setGrayPic resets all four items, so the highlight has to come after it
     * or it would be overwritten.
     */
    @OnClick(R.id.main_title1_l0)
    public void main_title1_l0() {
        setGrayPic();
        showHomeTab();
        setHightPic(1);
    }

    @OnClick(R.id.main_title1_ll)
    public void main_title1_ll() {
        setGrayPic();
        showShoppingTab();
        setHightPic(2);
    }

    @OnClick(R.id.main_title2_ll)
    public void main_title2_ll() {
        setGrayPic();
        showMessageTab();
        setHightPic(3);
    }

    @OnClick(R.id.main_title3_ll)
    public void main_title3_ll() {
        setGrayPic();
        showMeTab();
        setHightPic(4);
    }

    /**
     * Puts all four bar items into the unselected look: a fixed grey label colour and the normal
     * icons.
     */
    public void setGrayPic() {
        main_title0_tv.setTextColor(Color.parseColor("#DEDEDE"));
        main_title1_tv.setTextColor(Color.parseColor("#DEDEDE"));
        main_title2_tv.setTextColor(Color.parseColor("#DEDEDE"));
        main_title3_tv.setTextColor(Color.parseColor("#DEDEDE"));
        main_title0_iv.setImageResource(R.drawable.tab_btn_home_normal);
        main_title1_iv.setImageResource(R.drawable.tab_btn_mall_normal);
        main_title2_iv.setImageResource(R.drawable.tab_btn_information_normal);
        main_title3_iv.setImageResource(R.drawable.tab_btn_me_normal);
    }

    /**
     * Position is one-based while the view names are zero-based, so setHightPic(3) colours
     * main_title2_tv and sets the selected information icon. Values outside 1 to 4 change nothing.
     */
    public void setHightPic(int position) {
        if (position == 1) {
            main_title0_tv.setTextColor(getResources().getColor(R.color.text_themeColor));
            main_title0_iv.setImageResource(R.drawable.tab_btn_home_selected);
        } else if (position == 2) {
            main_title1_tv.setTextColor(getResources().getColor(R.color.text_themeColor));
            main_title1_iv.setImageResource(R.drawable.tab_btn_mall_selected);
        } else if (position == 3) {
            main_title2_tv.setTextColor(getResources().getColor(R.color.text_themeColor));
            main_title2_iv.setImageResource(R.drawable.tab_btn_information_selected);
        } else if (position == 4) {
            main_title3_tv.setTextColor(getResources().getColor(R.color.text_themeColor));
            main_title3_iv.setImageResource(R.drawable.tab_btn_me_selected);
        }
    }

    public void showHomeTab() {
        replaceFragment(HomeFragment.class);
    }

    public void showShoppingTab() {
        replaceFragment(ShoppingFragment.class);
    }

    public void showMessageTab() {
        replaceFragment(MessageFragment.class);
    }

    public void showMeTab() {
        replaceFragment(MeFragment.class);
    }

    /**
     * Supplies a Bundle holding the key "hh". The Bundle only reaches a fragment the first time it
     * is created.
     */
    public <T extends Fragment> Fragment replaceFragment(Class<T> clazz) {
        Bundle bundle = new Bundle();
        bundle.putString("hh", "");
        return replaceFragment(clazz, bundle);
    }

    /**
     * The factory is created on first use and reused after that.
     */
    public FragmentFactory getFragmentFactory() {
        if (mFragmentFactory == null) {
            mFragmentFactory = new FragmentFactory();
        }
        return mFragmentFactory;
    }

    public <T extends Fragment> Fragment replaceFragment(Class<T> clazz, Bundle args) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fT = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(clazz.getName());
        if (fragment == null) {
            // The second argument to getFragment is always false here.
            fragment = getFragmentFactory().getFragment(clazz, false);
            // Arguments are set only on a newly created fragment; when the fragment already
            // exists, args is ignored.
            fragment.setArguments(args);
            fT.add(R.id.content, fragment, clazz.getName());
        } else {
            fT.show(fragment);
        }
        // Keeps the HomeFragment reference so onDestroy can stop its banner.
        if (fragment instanceof HomeFragment) {
            homeFragment = (HomeFragment) fragment;
        }
        // The contains check stops a fragment found again by tag from being listed twice.
        if (!mList.contains(fragment)) {
            mList.add(fragment);
        }

        // Hides every listed fragment except the current one. For example, a switch from home to
        // shopping hides HomeFragment in the same transaction that shows ShoppingFragment.
        for (android.support.v4.app.Fragment other:mList) {
            if (other != fragment) {
                fT.hide(other);
            }
        }

        // Commits even after onSaveInstanceState. A switch made at that point may be lost on
        // recreation instead of throwing. It runs at once, so the next switch finds this fragment by
        // its tag and does not add it a second time.
        fT.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores tabId under the same key that initData and onRestoreInstanceState read back.
        savedInstanceState.putInt(SAVE_INSTANCE_STATE_KEY_TAB_ID, tabId);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        tabId = savedInstanceState.getInt(SAVE_INSTANCE_STATE_KEY_TAB_ID);
    }


    /**
     * A count of 0 hides the badge, and any other value shows it. The text is always set, so
     * setMsgUnread(5) shows "5".
     */
    public void setMsgUnread(long noUnread) {
        rl_message.setVisibility(noUnread == 0 ? View.GONE : View.VISIBLE);
        tv_message_num.setText("" + noUnread);
    }

    /**
     * Shows or hides the whole bottom bar as the event asks; this only runs while the activity is
     * registered with EventBus.
     */
    @Subscribe
    public void onEventMainThread(ShowMainNabEvent event) {
        if (event.isShow()) {
            main_nab.setVisibility(View.VISIBLE);
        } else {
            main_nab.setVisibility(View.GONE);
        }
    }
    /**
     * The intent carries no extras, so an activity started this way never shows the invite dialog.
     */
    public static void startActivity(Context context){
        context.startActivity(new Intent(context,MainActivity.class));
    }

    /**
     * The Me tab asks for its permissions through this activity; the grant is handed on to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The Me fragment is looked up by its class-name tag, so it is only found if that tab has
        // been shown or restored.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults,
                getSupportFragmentManager().findFragmentByTag(MeFragment.class.getName()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // homeFragment is set once the home tab has been shown.
        if (homeFragment!=null){
            homeFragment.stopBannerView();
        }
    }

    private HomeFragment homeFragment;
    @Override
    public void setSelectedFragment(WebBackHandledFragment selectedFragment) {
        this.mBackHandedFragment=selectedFragment;
    }
    private WebBackHandledFragment mBackHandedFragment;
    @Override
    public void onBackPressed() {
        // 如果 fragment 没有消费此事件则alert user要退出应用时候
        if(mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            // With nothing on the back stack, a second press within 2000 ms finishes the activity.
            // For example, a press at 10000 shows the hint, one at 11500 finishes, while one at
            // 12500 would show the hint again.
            if(getSupportFragmentManager().getBackStackEntryCount() == 0) {
                long currentTime = System.currentTimeMillis();
                if ((currentTime - exitTime) >= 2000) {
                    showToast("再按一次返回键退出");
                    exitTime = currentTime;
                } else {
                    finish();
                }
            } else {
                // When fragment transactions are on the back stack, one entry is popped instead of
                // exiting.
                getSupportFragmentManager().popBackStack();
            }
        }
    }
}
