package com.ixlaza.data.common.util;

public class SecondsUtil {
    //秒转为 "1小时2分3秒"，不到一小时时为 "2分3秒"
    public static String secondToTime(long second) {
        long hours = second / 3600;
        long minutes = second % 3600 / 60;
        long seconds = second % 60;
        return (hours > 0 ? hours + "小时" : "") + minutes + "分" + seconds + "秒";
    }
}
