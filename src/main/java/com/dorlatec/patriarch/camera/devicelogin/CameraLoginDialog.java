/*
 * A non-cancellable loading dialog showing one line of text, drawn with the loadingDialogStyle
 * theme, a transparent window background and no dimming behind it.
 */
package com.dorlatec.patriarch.camera.devicelogin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorlatec.patriarch.R;

/**
 * app进度条提示对话框
 */
public class CameraLoginDialog extends Dialog {

    private String textStr;

    /**
     * Kept so that onCreate can inflate the layout with the caller's context.
     */
    Context context;

    public CameraLoginDialog(Context context, String text) {
        super(context, R.style.loadingDialogStyle);
        // The text is read only in onCreate, so setting it here means it is in place before the
        // first show() builds the view.
        textStr = text;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has to run before setContentView and getWindow are used on this dialog.
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(context).inflate(R.layout.camera_login_logindialog_dialog, null);// 得到加载view
        TextView tv_desc = inflate.findViewById(R.id.tv_lodding_text);// 提示文字
        tv_desc.setText(textStr);// 设置加载信息
        setContentView(inflate);//将布局设置给Dialog
        Window dialogWindow = getWindow();
        //去除背景灰色深浅
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //去除dialog背景
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        //点击空白不消失
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Only forwards to Dialog.show(), which on its first call runs onCreate.
        super.show();
    }
}
