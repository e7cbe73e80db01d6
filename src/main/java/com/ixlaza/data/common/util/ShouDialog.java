package com.ixlaza.data.common.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time; dismissing with none showing does nothing.
 */
public class ShouDialog {
    private static final ShouDialog INSTANCE = new ShouDialog();
    private ProgressDialog dialog;

    public static ShouDialog getInstance() {
        return INSTANCE;
    }

    public void showLoadingDialog(Context context, String message) {
        dismissLoadingDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(true);
        dialog.show();
    }

    public void dismissLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                //页面已经关闭
                e.printStackTrace();
            }
        }
        dialog = null;
    }
}
