package com.ixlaza.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.ixlaza.data.common.base.MyApplication;
import com.ixlaza.data.common.util.usertime.DateTransUtils;
import com.ixlaza.data.common.util.usertime.domain.PackageInfo;
import com.ixlaza.data.module.my.HorizontalBarNewActivity;
import com.ixlaza.data.module.parent.ParentAppInfoAll;
import com.ixlaza.data.module.utime.SeeUserTimeDetails;
import com.ixlaza.data.module.utime.UseTimeDetail;
import com.ixlaza.data.module.utime.UserTimeDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PhoneUsageTest extends AppTestBase {
    private static final String READER = "com.example.reader";
    private static final String MUSIC = "com.example.music";

    /** Today: the reader used twice (30% of the day so far), the music app once (10%). */
    private static void usedToday(boolean accessGranted) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long start = day.getTimeInMillis();
        long span = (System.currentTimeMillis() - start) / 10;
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.USAGE_STATS_SERVICE));
        String[] uses = {READER, MUSIC, READER};
        for (int i = 0; i < uses.length; i++) {
            usage.addEvent(uses[i], start + span * (2 * i + 1), UsageEvents.Event.MOVE_TO_FOREGROUND);
            usage.addEvent(uses[i], start + span * (2 * i + 2) - (uses[i].equals(MUSIC) ? 0 : -span / 2), UsageEvents.Event.MOVE_TO_BACKGROUND);
        }
        if (accessGranted) {
            usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName(READER).setFirstTimeStamp(start).setLastTimeStamp(start + span).build());
        }
    }

    @Test
    public void ownUsageChartsEachAppAndOpensTheTappedOne() {
        usedToday(true);
        ParentAppInfoAll screen = open(ParentAppInfoAll.class, null);
        assertEquals(null, ShadowDialog.getLatestDialog());
        ViewGroup chart = screen.findViewById(R.id.main_chart);
        assertEquals(3, chart.getChildCount());
        assertTrue(texts(chart.getChildAt(1)).get(0).startsWith(READER));
        assertTrue(texts(chart.getChildAt(2)).get(0).startsWith(MUSIC));
        chart.getChildAt(1).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SeeUserTimeDetails.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, ((PackageInfo) detail.getSerializableExtra("packageInfo")).getOneTimeDetailsList().size());
    }

    @Test
    public void ownUsageDayArrowsMoveBackToEarlierDays() {
        usedToday(true);
        ParentAppInfoAll screen = open(ParentAppInfoAll.class, null);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.main_right).getVisibility());
        screen.findViewById(R.id.main_left).performClick();
        assertEquals(DateTransUtils.getSearchDays().get(1), texts(screen.findViewById(R.id.main_time)).get(0));
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.main_chart)).getChildCount());
        screen.findViewById(R.id.main_right).performClick();
        assertEquals(3, ((ViewGroup) screen.findViewById(R.id.main_chart)).getChildCount());
    }

    @Test
    public void withoutUsageAccessTheDialogLeadsToItsSettings() {
        usedToday(false);
        ParentAppInfoAll screen = open(ParentAppInfoAll.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请打开查看使用情况权限？", texts(dialog.getWindow().getDecorView()).get(0));
        dialog.findViewById(R.id.dialog_true).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutNotificationsTheDialogLeadsToTheirSettings() {
        usedToday(true);
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        ParentAppInfoAll screen = open(ParentAppInfoAll.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您需要打开对应的通知权限", texts(dialog.getWindow().getDecorView()).get(0));
        dialog.findViewById(R.id.dialog_true).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void appDetailsListTheAppsUses() {
        usedToday(true);
        ParentAppInfoAll all = open(ParentAppInfoAll.class, null);
        ((ViewGroup) all.findViewById(R.id.main_chart)).getChildAt(2).performClick();
        waitFor(() -> shadowOf(all).peekNextStartedActivity() != null);
        SeeUserTimeDetails screen = org.robolectric.Robolectric.buildActivity(SeeUserTimeDetails.class,
                shadowOf(all).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.usertime_detail_arl).getVisibility());
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.usertime_detail_rv)).getChildCount());
        assertEquals(MUSIC, texts(screen.getWindow().getDecorView()).get(0));
    }

    @Test
    public void useTimeDetailListsTheMostUsedAppsUses() {
        usedToday(true);
        UseTimeDetail screen = open(UseTimeDetail.class, null);
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.usertime_detail_rv)).getChildCount());
    }

    @Test
    public void userTimeDetailListsTheMostUsedAppsUsesUnderItsWeekChart() {
        usedToday(true);
        UserTimeDetail screen = open(UserTimeDetail.class, CHILD);
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.usertime_detail_rv)).getChildCount());
        assertEquals(DateTransUtils.getSearchDay().get(6), ((com.github.mikephil.charting.charts.LineChart)
                screen.findViewById(R.id.tab_chart)).getXAxis().getValueFormatter().getFormattedValue(6));
    }

    @Test
    public void barChartTapRecordsTheBar() {
        HorizontalBarNewActivity screen = open(HorizontalBarNewActivity.class, null);
        ViewGroup chart = screen.findViewById(R.id.BarHorizontalNewChart);
        assertEquals(25, chart.getChildCount());
        assertEquals("24 240 分钟", texts(chart.getChildAt(1)).get(0));
        chart.getChildAt(4).performClick();
        assertEquals(3, MyApplication.iconnum);
    }
}
