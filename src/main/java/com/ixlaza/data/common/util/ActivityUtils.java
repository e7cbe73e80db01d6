package com.ixlaza.data.common.util;

import android.app.Activity;

public class ActivityUtils {
    //页面在前台并且拥有焦点
    public static boolean isForeground(Activity activity) {
        return activity != null && !activity.isFinishing() && activity.hasWindowFocus();
    }
}
