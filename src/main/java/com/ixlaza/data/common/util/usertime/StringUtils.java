package com.ixlaza.data.common.util.usertime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {
    //一条使用记录："毫秒 日期 时间 类名 事件类型 时长"，以毫秒开头
    public static String getInputString(long time, String className, int eventType, long duration) {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
        return time + " " + date + " " + className + " " + eventType + " " + duration;
    }
}
