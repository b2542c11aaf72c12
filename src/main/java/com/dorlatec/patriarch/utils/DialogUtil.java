/*
 * Builds and shows modal dialogs, each from its own layout resource with the DefaultDialog style.
 * Button listeners dismiss the dialog and report the choice through one of the callback
 * interfaces, or open the phone dialer. In the invitation dialog, the answer buttons call
 * handlerInvite, which posts the answer to the server and fires the callback from the reply. It
 * closes the dialog only on success. Windows get a fixed size in dp through PublicUtil.dip2px, a
 * size taken from screen fractions, or no explicit size. Every dialog also closes on a touch
 * outside it, and that path fires no callback.
 */
package com.dorlatec.patriarch.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.utils.PublicUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogUtil {

    private static WindowManager.LayoutParams params;

    /**
     * Two-button result callback; the notice dialogs call it after dismissing, showFacekDialog
     * calls it before dismissing, and handlerInvite calls it from the network reply instead of
     * from a click.
     */
    public interface DialogBack {
        void clickOK();
        void clickNO();
    }

    public interface SelectType{
        void normal();
        void camera();
    }

    /**
     * clickInvite receives the mobile field's text trimmed at click time, which can be an empty
     * string.
     */
    public interface DialogInvite{
        void clickInvite(String mobile);
        void clickConnect();
    }

    /**
     * Does nothing when context is null; otherwise each button dismisses and then calls back,
     * while an outside touch closes the dialog with no callback at all.
     */
    public static void showPublicDialogs(Activity context, String message, final DialogBack back){
        if (context != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_public_notice,null);
            final Dialog showdialog = new Dialog(context,R.style.DefaultDialog);
            TextView tv_ok = (TextView) layout.findViewById(R.id.tv_yes);
            TextView tv_no = (TextView) layout.findViewById(R.id.tv_no);

            showdialog.setContentView(layout);

            TextView tv_message = (TextView) layout.findViewById(R.id.tv_message);
            tv_message.setText(message);

            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showdialog.dismiss();
                    back.clickOK();
                }
            });

            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showdialog.dismiss();
                    back.clickNO();
                }
            });

            // The size is applied after setContentView and before show, so the window opens at 260
            // by 160 dp whatever the message length.
            WindowManager.LayoutParams lp = showdialog.getWindow().getAttributes();
            lp.height = PublicUtil.dip2px(context, 160);
            lp.width = PublicUtil.dip2px(context, 260);
            showdialog.getWindow().setAttributes(lp);

            showdialog.setCanceledOnTouchOutside(true);
            showdialog.show();
        }
    }

    /**
     * Same flow and 260 by 160 dp size as showPublicDialogs; only the inflated layout differs.
     */
    public static void showLoginDialogs(Activity context, String message, final DialogBack back){
        if (context != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_login_notice,null);
            final Dialog showdialog = new Dialog(context,R.style.DefaultDialog);
            TextView tv_ok = (TextView) layout.findViewById(R.id.tv_yes);
            TextView tv_no = (TextView) layout.findViewById(R.id.tv_no);

            showdialog.setContentView(layout);

            TextView tv_message = (TextView) layout.findViewById(R.id.tv_message);
            tv_message.setText(message);

            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showdialog.dismiss();
                    back.clickOK();
                }
            });

            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showdialog.dismiss();
                    back.clickNO();
                }
            });

            WindowManager.LayoutParams lp = showdialog.getWindow().getAttributes();
            lp.height = PublicUtil.dip2px(context, 160);
            lp.width = PublicUtil.dip2px(context, 260);
            showdialog.getWindow().setAttributes(lp);

            showdialog.setCanceledOnTouchOutside(true);
            showdialog.show();
        }
    }

    /**
     * Same flow as showPublicDialogs with its own layout and a larger 280 by 230 dp window.
     */
    public static void showLoginErrorDialogs(Activity context, String message, final DialogBack back){
        if (context != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_login_error_notice,null);
            final Dialog showdialog = new Dialog(context,R.style.DefaultDialog);
            TextView tv_ok = (TextView) layout.findViewById(R.id.tv_yes);
            TextView tv_no = (TextView) layout.findViewById(R.id.tv_no);

            showdialog.setContentView(layout);

            TextView tv_message = (TextView) layout.findViewById(R.id.tv_message);
            tv_message.setText(message);

            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showdialog.dismiss();
                    back.clickOK();
                }
            });

            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showdialog.dismiss();
                    back.clickNO();
                }
            });

            WindowManager.LayoutParams lp = showdialog.getWindow().getAttributes();
            lp.height = PublicUtil.dip2px(context, 230);
            lp.width = PublicUtil.dip2px(context, 280);
            showdialog.getWindow().setAttributes(lp);

            showdialog.setCanceledOnTouchOutside(true);
            showdialog.show();
        }
    }

    /**
     * No window size is set here, so the dialog keeps the size given by its style and layout.
     */
    public static void showInviterDialogs(Activity context, final DialogInvite back){
        if (context != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_invite_notice,null);
            final Dialog showdialog = new Dialog(context,R.style.DefaultDialog);
            final EditText et_mobile = (EditText) layout.findViewById(R.id.et_mobile);
            TextView tv_invite = (TextView) layout.findViewById(R.id.tv_invite);
            TextView tv_conect = (TextView) layout.findViewById(R.id.tv_conect);

            showdialog.setContentView(layout);

            tv_invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The field is read inside the click handler, so the text passed on is
                    // whatever was typed when Invite was tapped.
                    String mobile = et_mobile.getText().toString().trim();
                    showdialog.dismiss();
                    back.clickInvite(mobile);
                }
            });

            tv_conect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showdialog.dismiss();
                    back.clickConnect();
                }
            });

            showdialog.setCanceledOnTouchOutside(true);
            showdialog.show();
        }
    }

    /**
     * context is used directly with no null check, and no callback is reported; the confirm button
     * only opens the dialer.
     */
    public static void showCallDialog(final Activity context, String message, final String phone){

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_public_notice_phone,null);
        final Dialog showdialog = new Dialog(context,R.style.DefaultDialog);
        showdialog.setContentView(layout);

        Button dialog_yes_bt = (Button) layout.findViewById(R.id.dialog_yes_bt);
        ImageView dialog_no_iv = (ImageView) layout.findViewById(R.id.dialog_no_iv);
        TextView dialog_message_tv = (TextView)layout.findViewById(R.id.dialog_message_tv);
        dialog_message_tv.setText(message);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        dialog_yes_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showdialog.dismiss();
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in but does
                // not place the call, so no call permission is involved.
                Uri uri = Uri.parse("tel:" + phone);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);

                context.startActivity(intent);
            }
        });

        dialog_no_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showdialog.dismiss();
            }
        });


        WindowManager.LayoutParams lp = showdialog.getWindow().getAttributes();
        // Integer division runs before multiplication, so a 1920 by 1080 display gives 1920/128 =
        // 15, then 15*36 = 540 px high, and 1080/6 = 180, then 180*5 = 900 px wide.
        lp.height = display.getHeight()/128*36;
        lp.width = display.getWidth()/6*5;
        showdialog.getWindow().setAttributes(lp);

        showdialog.setCanceledOnTouchOutside(true);
        showdialog.show();
    }

    /**
     * Yes and No do not dismiss here; they hand the dialog to handlerInvite, which dismisses it
     * only when the server returns code 0, so after a failure it stays open for another try. No
     * window size is set.
     */
    public static void showInvitePublicDialog(final Activity context, String message, final String from_id, final String childID, final DialogBack back) {

        final LayoutInflater inflater = LayoutInflater.from(context);
        final View layout = inflater.inflate(R.layout.dialog_public_invite, null);
        final Dialog showdialog = new Dialog(context, R.style.DefaultDialog);

        showdialog.setContentView(layout);

        TextView tv_message = (TextView) layout.findViewById(R.id.tv_message);
        tv_message.setText(message);

        layout.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "1" is sent for Yes and "2" for No; handlerInvite also picks its success
                // toast from this value.
                handlerInvite(showdialog, context, from_id, childID, "1", back);

            }
        });

        layout.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handlerInvite(showdialog, context, from_id, childID, "2", back);

            }
        });

        layout.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close only dismisses, so the invitation is left unanswered and back is never
                // called.
                showdialog.dismiss();
            }
        });
        showdialog.setCanceledOnTouchOutside(true);

        showdialog.show();
    }

    /**
     * Unlike the notice dialogs, the callback runs before dismiss, and Close or an outside touch
     * dismisses without calling back; the window is 253 by 220 dp.
     */
    public static void showFacekDialog(Activity context, final DialogBack back) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_public_facek, null);
        final Dialog showdialog = new Dialog(context, R.style.DefaultDialog);

        showdialog.setContentView(layout);

        layout.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back.clickOK();
                showdialog.dismiss();
            }
        });

        layout.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back.clickNO();
                showdialog.dismiss();
            }
        });

        layout.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showdialog.dismiss();
            }
        });

        WindowManager.LayoutParams lp = showdialog.getWindow().getAttributes();
        lp.height = PublicUtil.dip2px(context, 220);
        lp.width = PublicUtil.dip2px(context, 253);
        showdialog.getWindow().setAttributes(lp);

        showdialog.setCanceledOnTouchOutside(true);

        showdialog.show();
    }


    /**
     * 同意或拒绝邀请
     *
     * @param showdialog
     * @param context
     * @param from_id
     * @param childID
     * @param type       1是同意,2是拒绝
     */

    public static void handlerInvite(final Dialog showdialog, final Context context, String from_id, final String childID, final String type, final DialogBack back) {

        // The form fields are child, from_id and type, posted to HANDLER_INVITE_URL; the reply is
        // parsed as JSON with a numeric code and a text msg.
        Map<String, String> params = new HashMap<>();
        params.put("child", childID);
        params.put("from_id", from_id);
        params.put("type", type);

        Okhttp.postString(true, ConstantUrl.HANDLER_INVITE_URL, params, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int code) {
                // On a request failure a toast is shown and clickNO fires, but the dialog is not
                // dismissed.
                Toast.makeText(context, "网络异常,请重试...", Toast.LENGTH_SHORT).show();
                back.clickNO();
            }

            @Override
            public void onResponse(String response, int code) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    // optInt returns 0 when "code" is absent or not numeric, so such a reply takes
                    // the success branch.
                    int retcode = response_json.optInt("code");

                    if (retcode == 0) {
                        // clickOK fires before the toast and the dismiss, for accept and reject
                        // alike.
                        back.clickOK();
                        if ("1".equals(type)) {
                            Toast.makeText(context, "同意邀请成功", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(context, "拒绝邀请成功", Toast.LENGTH_SHORT).show();
                        }

                        showdialog.dismiss();
                    } else {
                        // A nonzero code shows the server's msg text, fires neither callback and
                        // leaves the dialog open.
                        Toast.makeText(context, response_json.optString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A body that is not valid JSON gets the same network-error toast, but no
                    // callback fires and the dialog stays open.
                    e.printStackTrace();
                    Toast.makeText(context, "网络异常,请重试...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
