package com.ixlaza.data.common.util.usertime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Day lists for the usage screens: labels as "yyyy-MM-dd", request days as "yyyyMMdd".
 */
public class DateTransUtils {
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    //最近 7 天的标签，今天在前
    public static ArrayList<String> getSearchDays() {
        return days(7, "yyyy-MM-dd", true);
    }

    //最近 7 天的标签，今天在后
    public static ArrayList<String> getSearchDay() {
        return days(7, "yyyy-MM-dd", false);
    }

    //最近 7 天的请求日期，今天在前
    public static ArrayList<String> getSearchDayschild() {
        return days(7, "yyyyMMdd", true);
    }

    //最近 count 天的请求日期，今天在后
    public static ArrayList<String> getSearchDayschild(int count) {
        return days(count, "yyyyMMdd", false);
    }

    //"yyyy-MM-dd ..." 是星期几；同一个星期几总是同一个字符串对象
    public static String getDateweek(String time) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time));
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static ArrayList<String> days(int count, String pattern, boolean todayFirst) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, todayFirst ? -i : i - count + 1);
            list.add(format.format(calendar.getTime()));
        }
        return list;
    }
}
