/*
 * Signs a user in by phone number and SMS code, then chains the follow-up logins before leaving
 * the screen. code() requests an SMS and starts a 60-second countdown on the code button. sginIn
 * validates both fields and calls loginRequest; its success stores the token and calls loginMI,
 * whose success stores the IM credentials and calls getUserInfo, whose success calls handlerLogin.
 * cameraLoginDialog stays up across that chain and is dismissed at each point where the chain
 * stops. handlerLogin notifies subscribers, fetches camera config and, after one second, finishes,
 * starting MainActivity unless the isFinish extra was set.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dorlatec.patriarch.MainActivity;
import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.UserBean;
import com.dorlatec.patriarch.camera.devicelogin.CameraLoginDialog;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.event.MainRefreshEvent;
import com.dorlatec.patriarch.haikangcamera.data.Config;
import com.dorlatec.patriarch.utils.DeviceUtils;
import com.dorlatec.patriarch.utils.DialogUtil;
import com.dorlatec.patriarch.utils.HandlerUtil;
import com.dorlatec.patriarch.utils.Okhttp;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.qcloud.sdk.presentation.business.LoginBusiness;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.Logutil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @InjectView(R.id.et_mobile)
    EditText et_mobile;
    @InjectView(R.id.et_code)
    EditText et_code;
    @InjectView(R.id.tv_code)
    TextView tv_code;
    /**
     * Progress dialog created in loginRequest and shared by the callbacks of loginRequest, loginMI
     * and getUserInfo. Each of them null-checks it before dismissing.
     */
    private CameraLoginDialog cameraLoginDialog;
    /**
     * Read from the "isFinish" extra in initData and checked in currentFinish.
     */
    private boolean isFinish = false;            //是否直接结束当前页面

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle saveInstanceBundle) {
        // Prefills the phone field with the last account saved by loginRequest.
        String account = MyApplication.getInstance().getLoginAccount();
        et_mobile.setText(account);

        // Without the extra the default false is kept, so MainActivity is started after login.
        if (getIntent() != null)
        isFinish = getIntent().getBooleanExtra("isFinish", false);
    }

    @OnClick(R.id.tv_login)
    public void sginIn() {
        login();
    }

    public void login() {
        String etPhone = et_mobile.getText().toString().trim();
        String etCode = et_code.getText().toString().trim();
        // The phone is checked first, so with both fields empty only the mobile message appears.
        // Values are trimmed, so input of only spaces counts as empty.
        if (TextUtils.isEmpty(etPhone)) {
            showToast(getResources().getString(R.string.mobile_unable_empty));
        } else if (TextUtils.isEmpty(etCode)) {
            showToast(getResources().getString(R.string.v_code_unable_empty));
        } else {
            loginRequest(etPhone, etCode);
        }
    }

    public static void startActivity(Context context, String mobile, String password) {
        context.startActivity(new Intent(context, LoginActivity.class).putExtra("account", mobile).putExtra("password", password).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Used by LeaveSelectBabyActivity's not-logged-in empty view with true, so a successful login
     * just closes this screen.
     */
    public static void startActivity(Context context, boolean isFinish) {
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("isFinish", isFinish));
    }

    /**
     * 账号登录
     */
    public void loginRequest(final String account, final String v_code) {
        String device_id = DeviceUtils.getUniqueId(this);
        String jpush_id = JPushInterface.getRegistrationID(LoginActivity.this);
        Logutil.e("dev ==== registrationID==" + jpush_id);
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("phone", account);
        paramMap.put("code", v_code);
        paramMap.put("device_id", device_id);
        paramMap.put("jpush_id", jpush_id);
        cameraLoginDialog = new CameraLoginDialog(this, "正在登录...");
        cameraLoginDialog.show();
        // Saved before the request, so initData prefills this number next time even if the login
        // fails.
        MyApplication.getInstance().setLoginAccount(account);

        Okhttp.postString(false, ConstantUrl.LOGIN_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showToast(e.getDisplayMessage());
                if (cameraLoginDialog != null)
                    cameraLoginDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject result_json = new JSONObject(response);
                    int code = result_json.optInt("code");
                    // Result codes: 0 continues the chain, 4 offers an appeal, and anything else
                    // shows the server's msg. Only the non-zero paths dismiss the dialog here.
                    if (code == 0) {
                        JSONObject data_json = result_json.optJSONObject("data");
                        // If "data" is missing, optJSONObject returns null and this line throws a
                        // NullPointerException. The catch below turns that into a dismissed dialog
                        // and a retry toast.
                        String token = data_json.optString("token");
                        String im_account = data_json.optString("im_account");
                        String im_password = data_json.optString("im_password");
                        String user_sig = data_json.optString("user_sig");
                        // The token is handed to Okhttp before the IM login starts. im_password is
                        // not used by the IM call and is only stored once that call succeeds.
                        Okhttp.setTokenId(token);
                        loginMI(im_account, im_password, user_sig);
                    } else if (4 == result_json.optInt("code")) {
                        if (cameraLoginDialog != null) cameraLoginDialog.dismiss();
                        // Confirming calls getAppealStatus to decide which appeal screen to open.
                        // Cancelling does nothing and leaves the user on this screen.
                        DialogUtil.showLoginErrorDialogs(LoginActivity.this, "您的手机号已绑定其他的手机，为了确保宝宝的信息不会泄露，您可以进行申诉，审核通过会短信通知您", new DialogUtil.DialogBack() {
                            @Override
                            public void clickOK() {
                                getAppealStatus(account);
                            }

                            @Override
                            public void clickNO() {
                            }
                        });
                    } else {
                        if (cameraLoginDialog != null) cameraLoginDialog.dismiss();
                        showToast(result_json.optString("msg"));
                    }
                } catch (Exception e) {
                    if (cameraLoginDialog != null)
                        cameraLoginDialog.dismiss();
                    showToast("异常出错,请重试!");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 查询申诉是否可用
     */
    private void getAppealStatus(final String account) {
        Map<String, String> param = new HashMap<>();
        param.put("phone", account);
        showProgressBar(true);
        Okhttp.postString(false, ConstantUrl.GET_ACCOUNT_APPEAL_STATUS_URL, param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showProgressBar(false);
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                showProgressBar(false);
                try {
                    JSONObject response_json = new JSONObject(response);
                    int status = response_json.optInt("code");
                    // This endpoint signals with 200 and 201 rather than the 0 used by the other
                    // calls. 200 opens AppealActivity with the phone number, and any other code
                    // besides 201 shows the server's msg.
                    if (status == 200) {    //可提交申诉
                        AppealActivity.startActivity(LoginActivity.this, account);
                    }else if(status == 201){    //申诉中
                        AppealingActivity.startActivity(LoginActivity.this);
                    }else{
                        showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 腾讯MI 登录请求
     */
    private void loginMI(final String IMAccount, final String psd, final String sig) {
        // Only the account and signature are passed to the IM login.
        LoginBusiness.loginIm(IMAccount, sig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Logutil.e("dev==登录失败=======" + code);
                Logutil.e("dev==登录失败=======" + desc);
                // On IM failure the dialog is dismissed and the parent is told; the login stops.
                if (cameraLoginDialog != null)
                    cameraLoginDialog.dismiss();
                showToast("登录失败");
            }

            @Override
            public void onSuccess() {
                // The three IM values are stored on the application only after the IM login
                // succeeds. getUserInfo then continues the chain and dismisses the dialog.
                MyApplication.getInstance().setMIAoccunt(IMAccount);
                MyApplication.getInstance().setMIPWD(psd);
                MyApplication.getInstance().setMISig(sig);
                getUserInfo();
            }
        });
    }

    /**
     * 获取摄像头配置
     */
    public void getCameraConfig() {
        // Skipped entirely when MyApplication reports no login. Errors and non-zero codes are
        // ignored and leave Config as it was.
        if (MyApplication.getInstance().isLogin()) {
            Map<String, String> param = new HashMap<>();
            Okhttp.postString(true, ConstantUrl.CAMERA_CONFIG_URL, param, new Okhttp.CallBac() {
                @Override
                public void onError(Call call, ApiException e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject response_json = new JSONObject(response);
                        int status = response_json.optInt("code");
                        if (status == 0) {
                            // Config is written only when "data" is present as an object.
                            if (response_json.optJSONObject("data") != null) {
                                JSONObject data_json = response_json.optJSONObject("data");
                                Config.getIns().seHaiKangIP(data_json.optString("ip"));
                                Config.getIns().seHaiKangAccount(data_json.optString("username"));
                                Config.getIns().seHaiKangPW(data_json.optString("password"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 获取用户详细信息
     */
    public void getUserInfo() {
        Map<String, String> param = new HashMap<>();
        Okhttp.postString(true, ConstantUrl.GET_USERINFO_URL, param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                if (cameraLoginDialog != null)
                    cameraLoginDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                // Dismissed in both callbacks and before parsing, so a malformed body still closes
                // the dialog.
                if (cameraLoginDialog != null)
                    cameraLoginDialog.dismiss();
                try {
                    JSONObject response_json = new JSONObject(response);
                    int status = response_json.optInt("code");
                    // A non-zero code shows the server message and stops here. The token and IM
                    // values stay stored, but handlerLogin is not called, so the screen stays
                    // open.
                    if (status == 0) {  //登录成功
                        String content = response_json.optString("data");
                        UserBean userBean = JsonUtil.json2pojo(content, UserBean.class);
                        MyApplication.getInstance().setUserInfo(userBean);
                        TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();
                        param.setNickname(userBean.getName());
                        param.setFaceUrl(userBean.getPicture());
                        // The IM profile update runs on its own. Its result is only logged and
                        // does not hold up handlerLogin.
                        TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {
                                Logutil.e("dev === 失败");
                            }

                            @Override
                            public void onSuccess() {
                                Logutil.e("dev ===== 成功");
                            }
                        });
                        handlerLogin();
                    } else {
                        showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void handlerLogin() {
        showToast(getResources().getString(R.string.login_succeed));
        // Posts MainRefreshEvent on the default EventBus for any subscribers. getCameraConfig is
        // started here and runs independently of the delayed finish below.
        EventBus.getDefault().post(new MainRefreshEvent());
        getCameraConfig();
        currentFinish();
    }

    private void currentFinish() {
        // After one second: with isFinish false, MainActivity is started before finishing; with
        // true, the activity only finishes.
        HandlerUtil.getInstance(LoginActivity.this).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinish) {
                    MainActivity.startActivity(LoginActivity.this);
                }
                finish();
            }
        }, 1000L);
    }

    /**
     * 发送验证码
     */
    @OnClick(R.id.tv_code)
    public void code() {
        String etPhone = et_mobile.getText().toString().trim();
        // Only emptiness is checked here, and the phone format is left to the server.
        if (TextUtils.isEmpty(etPhone)) {
            showToast("手机号码不能为空");
        } else {
            Map<String, String> param = new HashMap<>();
            param.put("phone", etPhone);
            showProgressBar(true);
            Okhttp.postString(false, ConstantUrl.VERIFICATION_CODE_URL, param, new Okhttp.CallBac() {
                @Override
                public void onError(Call call, ApiException e, int id) {
                    showToast(e.getDisplayMessage());
                    showProgressBar(false);
                }

                @Override
                public void onResponse(String response, int id) {
                    showProgressBar(false);
                    try {
                        JSONObject json_response = new JSONObject(response);
                        if (0 == json_response.optInt("code")) {
                            showToast("请注意查收验证码");
                            // 60000 ms countdown. The button becomes clickable again only in
                            // onFinish, and a countdown starts only after a successful send.
                            TimeCount timeCount = new TimeCount(60000, 60);
                            timeCount.start();
                        } else {
                            showToast(json_response.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Inner class that updates tv_code of the enclosing activity. Each tick disables the button
     * and shows the whole seconds left; for example, 45500 ms remaining shows "45秒". onFinish
     * restores the label and clickability.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            tv_code.setText("获取验证码");
            tv_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tv_code.setClickable(false);
            tv_code.setText((millisUntilFinished / 1000) + "秒");
        }
    }
}
