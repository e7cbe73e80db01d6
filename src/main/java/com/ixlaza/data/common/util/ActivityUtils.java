package com.ixlaza.data.common.util;

import android.app.Activity;

public class ActivityUtils {
    //页面在前台：没有关闭并且窗口可见（页面停止时系统会隐藏它的窗口）
    public static boolean isForeground(Activity activity) {
        return activity != null && !activity.isFinishing() && activity.getWindow().getDecorView().isShown();
    }
}
