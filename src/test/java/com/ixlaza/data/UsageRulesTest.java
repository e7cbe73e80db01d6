/*
 * Checks the date and duration helpers that the usage screens rely on, comparing them with dates
 * built from today in the same patterns under Locale.CHINA.
 */
package com.ixlaza.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.ixlaza.data.common.util.SecondsUtil;
import com.ixlaza.data.common.util.usertime.DateTransUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class UsageRulesTest {

    /**
     * The date a given number of days before today, in the pattern; Calendar.add carries across
     * month and year ends.
     */
    private static String day(int back, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -back);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    @Test
    public void dayListsHaveTheirCallersFormatAndOrder() {
        // getSearchDays runs newest first, while getSearchDay runs oldest first;
        // getSearchDayschild uses yyyyMMdd, and with 5 it covers four days ago through today.
        List<String> labels = DateTransUtils.getSearchDays();
        assertEquals(7, labels.size());
        assertEquals(day(0, "yyyy-MM-dd"), labels.get(0));
        assertEquals(day(6, "yyyy-MM-dd"), labels.get(6));
        assertEquals(day(6, "yyyy-MM-dd"), DateTransUtils.getSearchDay().get(0));
        assertEquals(day(0, "yyyy-MM-dd"), DateTransUtils.getSearchDay().get(6));
        assertEquals(day(1, "yyyyMMdd"), DateTransUtils.getSearchDayschild().get(1));
        List<String> five = DateTransUtils.getSearchDayschild(5);
        assertEquals(5, five.size());
        assertEquals(day(4, "yyyyMMdd"), five.get(0));
        assertEquals(day(0, "yyyyMMdd"), five.get(4));
    }

    @Test
    public void theSameWeekdayIsTheSameStringSoTheAdaptersCanCompareIt() throws Exception {
        // assertSame, not assertEquals: two Thursdays a week apart must give the same String
        // instance, so == comparisons treat them as one day.
        assertSame(DateTransUtils.getDateweek("2026-12-17 08:30:00"), DateTransUtils.getDateweek("2026-12-24 18:00:00"));
        assertEquals("星期四", DateTransUtils.getDateweek("2026-12-17 08:30:00"));
        // A Wednesday must give a different instance.
        assertNotSame(DateTransUtils.getDateweek("2026-12-17 08:30:00"), DateTransUtils.getDateweek("2026-12-16 08:30:00"));
    }

    @Test
    public void secondsReadAsHoursMinutesAndSeconds() {
        // Hours appear only from 3600 s upward, but zero minutes and seconds are always written:
        // 125 s is 2 min 5 s.
        assertEquals("0分0秒", SecondsUtil.secondToTime(0));
        assertEquals("2分5秒", SecondsUtil.secondToTime(125));
        assertEquals("1小时0分1秒", SecondsUtil.secondToTime(3601));
    }
}
