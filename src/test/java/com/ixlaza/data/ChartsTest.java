/*
 * Robolectric tests of the parent's chart screens: the list that opens three analyses, the tag
 * radar, the gauge and the week line chart. Most tests save a login with loggedIn, then wait until
 * BackendServer's answer reaches the views. Others cover a missing child id, a missing login and a
 * canned short answer. The expected numbers come from the backend data for child 10001, and child
 * 10002 is expected to have no use.
 */
package com.ixlaza.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.Entry;
import com.ixlaza.data.common.base.MyApplication;
import com.ixlaza.data.common.util.SharedPreferenceUtils;
import com.ixlaza.data.common.util.usertime.DateTransUtils;
import com.ixlaza.data.common.view.GaugeChart01View;
import com.ixlaza.data.module.my.MyLogin;
import com.ixlaza.data.module.parent.ChartLeidaActivity;
import com.ixlaza.data.module.parent.ListChartActivity;
import com.ixlaza.data.module.parent.SeeUserWeekTime;
import com.ixlaza.data.module.parent.SeekBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChartsTest extends AppTestBase {

    @Test
    public void listChartOpensTheThreeAnalysesForTheChild() {
        // The child id arrives through the intent, so no login is needed to reach the three rows.
        ListChartActivity list = open(ListChartActivity.class, CHILD);
        int[] rows = {R.id.listchart_one, R.id.listchart_two, R.id.listchart_three};
        Class<?>[] screens = {ChartLeidaActivity.class, SeekBarActivity.class, SeeUserWeekTime.class};
        // Rows and screens are paired by index. Each click's intent is popped, so the next pass
        // sees only its own, and each one must carry the child id on.
        for (int i = 0; i < rows.length; i++) {
            list.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(list).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(CHILD, intent.getStringExtra("ChildDeviceId"));
        }
    }

    @Test
    public void listChartForAParentWithoutAChildToastsAndCloses() {
        Map<String, Object> login = new HashMap<>();
        // An empty ChildDeviceId in the saved login is the case of a parent without a child.
        login.put("ChildDeviceId", "");
        SharedPreferenceUtils.getInstance().saveSharePreference(MyApplication.getInstance(), "Login", login);
        MainParent main = Robolectric.buildActivity(MainParent.class).setup().get();
        main.findViewById(R.id.parent_listchart).performClick();
        // The intent MainParent started is really launched, and the new ListChartActivity must
        // finish itself during setup and show the toast checked next.
        assertTrue(Robolectric.buildActivity(ListChartActivity.class, shadowOf(main).getNextStartedActivity()).setup().get().isFinishing());
        assertEquals("未获取到孩子的设备ID", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void radarShowsEachUsedTagAndTheTappedValue() throws Exception {
        loggedIn();
        ChartLeidaActivity screen = open(ChartLeidaActivity.class, CHILD);
        RadarChart chart = screen.findViewById(R.id.chart_leida_radar);
        // The radar data arrives asynchronously from the backend, so the test waits until the
        // chart holds data.
        waitFor(() -> chart.getData() != null);
        List<? extends Entry> tags = chart.getData().getDataSetByIndex(0).getValues();
        // There are five tag entries, and the x formatter maps index 0 to the first tag label and
        // index 4 to the last.
        assertEquals(5, tags.size());
        assertEquals("游戏", chart.getXAxis().getValueFormatter().getFormattedValue(0));
        assertEquals("其他", chart.getXAxis().getValueFormatter().getFormattedValue(4));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_none).getVisibility());
        // A tap at the top centre hits the radar's first axis, so the marker must show entry 0
        // rounded to whole minutes, as RadarMarkerView formats it.
        touch(chart, chart.getWidth() / 2f, 1, 1);
        assertEquals(String.format("%.0f 分钟", tags.get(0).getY()),
                ((TextView) chart.getMarker().findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void radarWithoutUseShowsTheEmptyView() throws Exception {
        loggedIn();
        // Child 10002 has no use in the backend data, so the empty view replaces the chart.
        ChartLeidaActivity screen = open(ChartLeidaActivity.class, "10002");
        waitFor(() -> screen.findViewById(R.id.ll_none).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.chart_leida_radar).getVisibility());
    }

    @Test
    public void radarWithoutALoginGoesBackToLogin() {
        // There is no loggedIn here. The login screen is started on the application rather than on
        // this activity, so the checks read the application's started intents.
        open(ChartLeidaActivity.class, CHILD);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MyLogin.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gaugeTakesTheLastFiveDaysUse() throws Exception {
        loggedIn();
        GaugeChart01View gauge = open(SeekBarActivity.class, CHILD).findViewById(R.id.seebar_yibiao);
        // angle is private and has no getter, so reflection reads the value setAngle stored.
        Field angle = GaugeChart01View.class.getDeclaredField("angle");
        angle.setAccessible(true);
        // 150 + 239 + 149 + 150 + 104 = 792 minutes: 60 + (792 - 600) / 15
        waitFor(() -> {
            try {
                // (792 - 600) / 15 is 12.8, which truncates in the int field, so 60 + 12 gives 72.
                // Any other total stops at a different value and times out.
                return angle.getInt(gauge) == 72;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void weekTimeDrawsAnAnswerOfFewerDays() throws Exception {
        // The canned body has two days instead of seven. Durations are in milliseconds, so 3600000
        // is 60 minutes and 1800000 is 30 minutes.
        answerEveryRequestWith("{\"code\":0,\"message\":\"成功\",\"body\":[{\"daily\":\"20261216\",\"duration\":3600000},"
                + "{\"daily\":\"20261217\",\"duration\":1800000}]}");
        SeeUserWeekTime screen = open(SeeUserWeekTime.class, CHILD);
        LineChart chart = screen.findViewById(R.id.tab_chart);
        waitFor(() -> chart.getData() != null);
        // Two entries are drawn, and the detail line picks the last day. Its label is the daily
        // string from the fifth character on, "1217", and its 30 minutes are shown in minutes and
        // seconds.
        assertEquals(2, chart.getData().getDataSetByIndex(0).getValues().size());
        assertEquals("1217使用时长", ((TextView) screen.findViewById(R.id.usertime_detail_time)).getText().toString());
        assertEquals("30分0秒", ((TextView) screen.findViewById(R.id.usertime_detail_timedetail)).getText().toString());
    }

    @Test
    public void weekTimeShowsDailyTotalsAndTheChosenDay() throws Exception {
        loggedIn();
        SeeUserWeekTime screen = open(SeeUserWeekTime.class, CHILD);
        LineChart chart = screen.findViewById(R.id.tab_chart);
        waitFor(() -> chart.getData() != null);
        List<Entry> days = chart.getData().getDataSetByIndex(0).getValues();
        // Seven days, with label index i taken from getSearchDayschild(7).get(i). The last day,
        // 150 minutes, starts selected and matches the text of 2 hours 30 minutes checked below.
        assertEquals(7, days.size());
        assertEquals(150f, days.get(6).getY(), 0.01f);
        assertEquals(DateTransUtils.getSearchDayschild(7).get(0).substring(4), chart.getXAxis().getValueFormatter().getFormattedValue(0));
        TextView title = screen.findViewById(R.id.usertime_detail_time);
        TextView time = screen.findViewById(R.id.usertime_detail_timedetail);
        assertEquals(DateTransUtils.getSearchDayschild(7).get(6).substring(4) + "使用时长", title.getText().toString());
        assertEquals("2小时30分0秒", time.getText().toString());
        // Touching at 5/6 of the width picks x index 5 on an axis from 0 to 6, the day before the
        // last. Its 239 minutes display as 3 hours 59 minutes.
        touch(chart, chart.getWidth() * 5 / 6f, 1, 1);
        assertEquals(DateTransUtils.getSearchDayschild(7).get(5).substring(4) + "使用时长", title.getText().toString());
        assertEquals("3小时59分0秒", time.getText().toString());
    }
}
