package com.ixlaza.data.common.util;

import android.content.Context;
import android.widget.Toast;

import com.ixlaza.data.common.base.MyApplication;

public class CustomToast {
    //duration 为毫秒，超过 2000 时显示长提示
    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToastpt(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
