package com.zj.public_lib.ui;

import android.app.Dialog;
import android.content.Context;

import com.zj.public_lib.R;

/**
 * The loading dialog of BaseActivity and BaseFragment: a spinner over "加载中...".
 */
class LoadingDialog extends Dialog {

    LoadingDialog(Context context) {
        super(context, R.style.loadingDialogStyle);
        setContentView(R.layout.lib_loading_dialog);
        // Touches outside don't dismiss it; the back key still can.
        setCanceledOnTouchOutside(false);
    }
}
