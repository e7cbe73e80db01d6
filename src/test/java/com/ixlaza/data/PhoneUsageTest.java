/*
 * Tests the phone-usage screens against events fed into Robolectric's usage-stats shadow. It
 * covers the per-app chart and its day arrows, and the prompts shown when usage access or
 * notifications are off. It also covers the lists of one app's uses, the adapters' handling of a
 * reused row and the horizontal bar chart. usedToday builds one day of foreground and background
 * events, and each expected row count follows from that schedule; tests that skip it see no use at
 * all.
 */
package com.ixlaza.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.ixlaza.data.common.base.MyApplication;
import com.ixlaza.data.common.util.usertime.DateTransUtils;
import com.ixlaza.data.common.util.usertime.domain.PackageInfo;
import com.ixlaza.data.common.util.usertime.domain.PackageInfoSon;
import com.ixlaza.data.module.my.HorizontalBarNewActivity;
import com.ixlaza.data.module.parent.ParentAppInfoAll;
import com.ixlaza.data.module.parent.SeeUserTimeDetailAda;
import com.ixlaza.data.module.parent.info.SeeUserTimeDetailInfo;
import com.ixlaza.data.module.utime.SeeUserTimeDetails;
import com.ixlaza.data.module.utime.UseTimeDetail;
import com.ixlaza.data.module.utime.UserTimeDetail;
import com.ixlaza.data.module.utime.UserTimeDetailAda;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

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
        // A tenth of the time since midnight: at 10:00 each span is one hour, so every event below
        // falls before now.
        long span = (System.currentTimeMillis() - start) / 10;
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.USAGE_STATS_SERVICE));
        String[] uses = {READER, MUSIC, READER};
        for (int i = 0; i < uses.length; i++) {
            // Foreground events land at spans 1, 3 and 5.
            usage.addEvent(uses[i], start + span * (2 * i + 1), UsageEvents.Event.MOVE_TO_FOREGROUND);
            // Subtracting -span/2 pushes each reader background half a span later. Traced: reader
            // 1 to 2.5 spans, music 3 to 4, reader 5 to 6.5. That gives the reader 3 of ten spans
            // (30%) and music 1 (10%).
            usage.addEvent(uses[i], start + span * (2 * i + 2) - (uses[i].equals(MUSIC) ? 0 : -span / 2), UsageEvents.Event.MOVE_TO_BACKGROUND);
        }
        // The stats record is added only when access is granted; tests passing false see the
        // usage-access prompt, and tests passing true see no dialog.
        if (accessGranted) {
            usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName(READER).setFirstTimeStamp(start).setLastTimeStamp(start + span).build());
        }
    }

    @Test
    public void ownUsageChartsEachAppAndOpensTheTappedOne() {
        usedToday(true);
        ParentAppInfoAll screen = open(ParentAppInfoAll.class, null);
        // No prompt opens when the stats record exists and notifications are left on.
        assertEquals(null, ShadowDialog.getLatestDialog());
        ViewGroup chart = screen.findViewById(R.id.main_chart);
        // Three children: a leading child, then one row per used app, with the reader first as the
        // larger share.
        assertEquals(3, chart.getChildCount());
        assertTrue(texts(chart.getChildAt(1)).get(0).startsWith(READER));
        assertTrue(texts(chart.getChildAt(2)).get(0).startsWith(MUSIC));
        chart.getChildAt(1).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SeeUserTimeDetails.class.getName(), detail.getComponent().getClassName());
        // The reader was used twice, so the PackageInfo passed on carries two single-use entries.
        assertEquals(2, ((PackageInfo) detail.getSerializableExtra("packageInfo")).getOneTimeDetailsList().size());
    }

    @Test
    public void ownUsageDayArrowsMoveBackToEarlierDays() {
        usedToday(true);
        ParentAppInfoAll screen = open(ParentAppInfoAll.class, null);
        // Today is the newest day, so the forward arrow is hidden.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.main_right).getVisibility());
        screen.findViewById(R.id.main_left).performClick();
        // One step back shows the second search day, and the chart keeps only its leading child
        // because every event is today's.
        assertEquals(DateTransUtils.getSearchDays().get(1), texts(screen.findViewById(R.id.main_time)).get(0));
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.main_chart)).getChildCount());
        screen.findViewById(R.id.main_right).performClick();
        // Going forward again restores today's three children.
        assertEquals(3, ((ViewGroup) screen.findViewById(R.id.main_chart)).getChildCount());
    }

    @Test
    public void withoutUsageAccessTheDialogLeadsToItsSettings() {
        usedToday(false);
        ParentAppInfoAll screen = open(ParentAppInfoAll.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请打开查看使用情况权限？", texts(dialog.getWindow().getDecorView()).get(0));
        dialog.findViewById(R.id.dialog_true).performClick();
        // The confirm button opens the system usage-access settings.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutNotificationsTheDialogLeadsToTheirSettings() {
        usedToday(false);
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        ParentAppInfoAll screen = open(ParentAppInfoAll.class, null);
        // Usage access is off too, so its prompt opens above this one and stays.
        Dialog dialog = ShadowDialog.getShownDialogs().get(0);
        assertEquals("您需要打开对应的通知权限", texts(dialog.getWindow().getDecorView()).get(0));
        dialog.findViewById(R.id.dialog_true).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        // Confirming closes only the notification prompt, while the usage-access prompt is still
        // showing.
        assertFalse(dialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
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
        // Music was used once, giving one row, and the arl view stays hidden.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.usertime_detail_rv)).getChildCount());
        // The first text in the window is the chosen package's name.
        assertEquals(MUSIC, texts(screen.getWindow().getDecorView()).get(0));
    }

    @Test
    public void useTimeDetailListsTheMostUsedAppsUses() {
        usedToday(true);
        UseTimeDetail screen = open(UseTimeDetail.class, null);
        // With no package given, the most-used app is listed: the reader, with its two uses.
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.usertime_detail_rv)).getChildCount());
    }

    @Test
    public void userTimeDetailListsTheMostUsedAppsUsesUnderItsWeekChart() {
        usedToday(true);
        UserTimeDetail screen = open(UserTimeDetail.class, CHILD);
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.usertime_detail_rv)).getChildCount());
        // The week chart's x label at index 6 is the seventh entry of the search day list.
        assertEquals(DateTransUtils.getSearchDay().get(6), ((com.github.mikephil.charting.charts.LineChart)
                screen.findViewById(R.id.tab_chart)).getXAxis().getValueFormatter().getFormattedValue(6));
        Intent chosen = new Intent(RuntimeEnvironment.getApplication(), UserTimeDetail.class).putExtra("packageName", MUSIC);
        // A packageName extra picks the app to list, and music's single use gives one row.
        assertEquals(1, ((ViewGroup) Robolectric.buildActivity(UserTimeDetail.class, chosen).setup().get()
                .findViewById(R.id.usertime_detail_rv)).getChildCount());
    }

    @Test
    public void usageDetailsWithoutAnyUseListNothing() {
        // Without usedToday no events exist, so both screens list nothing.
        assertEquals(0, ((ViewGroup) open(UserTimeDetail.class, CHILD).findViewById(R.id.usertime_detail_rv)).getChildCount());
        assertEquals(0, ((ViewGroup) open(UseTimeDetail.class, null).findViewById(R.id.usertime_detail_rv)).getChildCount());
    }

    @Test
    public void aReusedUseRowShowsNothingOfTheEarlierUse() {
        // The second item is an empty object, so every field Gson would fill stays at its default.
        List<SeeUserTimeDetailInfo> childUses = new Gson().fromJson(
                "[{\"beginTime\":\"08:00:00\",\"endTime\":\"08:02:00\",\"durationSeconds\":120},{}]",
                new TypeToken<List<SeeUserTimeDetailInfo>>() {}.getType());
        // The second own use names a package not added to the Robolectric package manager, with
        // null times and zero duration.
        List<PackageInfoSon> ownUses = Arrays.asList(new PackageInfoSon(READER, "08:00:00", "08:02:00", 120000),
                new PackageInfoSon("com.example.removed", null, null, 0));
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (BaseQuickAdapter<?, BaseViewHolder> adapter : Arrays.asList(
                new SeeUserTimeDetailAda(childUses, pm), new UserTimeDetailAda(ownUses, pm))) {
            // One holder is created and bound twice, the way a recycled row would be.
            BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(row, 0);
            ImageView icon = row.getView(R.id.usertimedetail_adapter_img);
            // A red drawable marks the icon, so the second bind must clear it rather than leave
            // the first app's image.
            icon.setImageDrawable(new ColorDrawable(Color.RED));
            adapter.onBindViewHolder(row, 1);
            assertNull(icon.getDrawable());
            // Everything from the first bind (08:00:00, 08:02:00, the 120-second duration) must be
            // replaced with blank times and a 0s duration.
            assertEquals(Arrays.asList("", "", "0s"), texts(row.itemView));
        }
    }

    @Test
    public void barChartTapRecordsTheBar() {
        HorizontalBarNewActivity screen = open(HorizontalBarNewActivity.class, null);
        ViewGroup chart = screen.findViewById(R.id.BarHorizontalNewChart);
        // Twenty-five children, with the first bar label at child 1.
        assertEquals(25, chart.getChildCount());
        assertEquals("24 240 分钟", texts(chart.getChildAt(1)).get(0));
        chart.getChildAt(4).performClick();
        // Tapping child 4 records 3, one less than its child index, in the shared iconnum field.
        assertEquals(3, MyApplication.iconnum);
    }
}
