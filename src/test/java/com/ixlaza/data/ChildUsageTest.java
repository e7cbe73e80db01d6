/*
 * Robolectric tests of the screens that show one child's app use. SeeChild lists a day's apps as
 * bars with day arrows, and SeeUserTimeDetail lists each use of one app, with a week chart,
 * pull-to-refresh and load-more. Every test starts from a saved login, and the expected numbers
 * come from BackendServer's data for each child id. One test swaps in a canned answer to count the
 * requests sent.
 */
package com.ixlaza.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.ixlaza.data.common.chart.chart.barchart.BarHorizontalNewChart;
import com.ixlaza.data.common.util.usertime.DateTransUtils;
import com.ixlaza.data.module.parent.SeeChild;
import com.ixlaza.data.module.parent.SeeUserTimeDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChildUsageTest extends AppTestBase {

    @Before
    public void login() throws Exception {
        // JUnit runs the superclass's @Before first, so the server is already running and
        // api.server is set when this logs in.
        loggedIn();
    }

    @Test
    public void seeChildShowsTodaysAppsAndOpensTheTappedOne() {
        SeeChild screen = open(SeeChild.class, CHILD);
        BarHorizontalNewChart chart = screen.findViewById(R.id.seechild_chart);
        // The chart has one child before any data, so more than one child means the answer
        // arrived. Six children then means five app rows after the first child.
        waitFor(() -> chart.getChildCount() > 1);
        assertEquals(DateTransUtils.getSearchDayschild().get(0), text(screen, R.id.seechild_chart_time));
        assertEquals(6, chart.getChildCount());
        // Each row starts with the app name followed by its minutes with one decimal.
        assertEquals("作业帮手60.0分钟", texts(chart.getChildAt(1)).get(0));
        assertEquals("设置1.0分钟", texts(chart.getChildAt(5)).get(0));
        // Clicking a row opens the detail screen for that app's package and passes the child id
        // on.
        chart.getChildAt(1).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SeeUserTimeDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.example.study", detail.getStringExtra("packageName"));
        assertEquals(CHILD, detail.getStringExtra("ChildDeviceId"));
    }

    @Test
    public void dayArrowsStayWithinTheLastSevenDays() {
        SeeChild screen = open(SeeChild.class, CHILD);
        View left = screen.findViewById(R.id.seechild_chart_left);
        View right = screen.findViewById(R.id.seechild_chart_right);
        // Today is shown first, so the arrow toward later days starts hidden.
        assertEquals(View.INVISIBLE, right.getVisibility());
        // The first six clicks each step one day back. The seventh stays on index 6, so only today
        // and the six days before it can be shown.
        for (int day = 1; day <= 7; day++) {
            left.performClick();
            String shown = DateTransUtils.getSearchDayschild().get(Math.min(day, 6));
            waitFor(() -> shown.equals(text(screen, R.id.seechild_chart_time)));
        }
        // At the oldest day the left arrow hides and the right one shows. One right click moves to
        // index 5 and shows the left arrow again.
        assertEquals(View.INVISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
        right.performClick();
        waitFor(() -> DateTransUtils.getSearchDayschild().get(5).equals(text(screen, R.id.seechild_chart_time)));
        assertEquals(View.VISIBLE, left.getVisibility());
    }

    @Test
    public void aDayWithoutUseSaysSoAndClearsTheChart() {
        // Child 10002 has no use that day, so a toast appears and the chart keeps only its single
        // base child.
        SeeChild screen = open(SeeChild.class, "10002");
        waitFor(() -> "暂未获得数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.seechild_chart)).getChildCount());
    }

    @Test
    public void seeChildWithoutAChildIdCloses() {
        // A null id leaves the extra out, and the screen must finish during setup.
        assertTrue(open(SeeChild.class, null).isFinishing());
        assertEquals("未获取到孩子的设备ID", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailShowsTheLatestDayWithUseAndPagesItWithRefreshAndLoadMore() {
        // Child 10003 used chat 13 times for 36 minutes today, and 12 times on each earlier day.
        SeeUserTimeDetail screen = detail("10003", "com.example.chat");
        ViewGroup list = screen.findViewById(R.id.usertime_detail_rv);
        // The first page shows 10 of today's 13 uses, and 36 minutes is that day's total.
        waitFor(() -> list.getChildCount() == 10 && "36分0秒".equals(text(screen, R.id.usertime_detail_timedetail)));
        // The third text in the first row is the length of that use in seconds.
        assertEquals("120s", texts(list.getChildAt(0)).get(2));
        View refresh = screen.findViewById(R.id.usertime_detail_refresh);
        // Dragging from y 400 up to 100 loads more, adding the last 3 uses for 13. Dragging down
        // refreshes back to 10, and loading again must give 13, so paging restarts after a
        // refresh.
        touch(refresh, 10, 400, 100);
        waitFor(() -> list.getChildCount() == 13);
        touch(refresh, 10, 100, 400);
        waitFor(() -> list.getChildCount() == 10);
        touch(refresh, 10, 400, 100);
        waitFor(() -> list.getChildCount() == 13);
    }

    @Test
    public void anEmptyWeekStillRefreshesTodaysUses() throws Exception {
        // Every request gets an empty body, so no week data is found. The returned list records
        // each request body.
        List<String> sent = answerEveryRequestWith("{\"code\":0,\"message\":\"成功\",\"body\":{}}");
        SeeUserTimeDetail screen = detail(CHILD, "com.example.chat");
        // Opening sends two requests, and one refresh sends a third. Two of the three bodies must
        // ask for today, so today's uses are requested again even though the week is empty.
        waitFor(() -> "暂未获取数据分析".equals(ShadowToast.getTextOfLatestToast()) && sent.size() == 2);
        touch(screen.findViewById(R.id.usertime_detail_refresh), 10, 100, 400);
        waitFor(() -> sent.size() == 3);
        String today = "\"day\":\"" + DateTransUtils.getSearchDayschild().get(0) + "\"";
        assertEquals(2, sent.stream().filter(body -> body.contains(today)).count());
    }

    @Test
    public void choosingADayOfTheWeekListsItsUses() {
        SeeUserTimeDetail screen = detail(CHILD, "com.example.settings");
        LineChart chart = screen.findViewById(R.id.tab_chart);
        waitFor(() -> chart.getData() != null);
        List<Entry> week = chart.getData().getDataSetByIndex(0).getValues();
        assertEquals(7, week.size());
        // -1 means no such day was found. The loop keeps the last used and the last unused x of
        // the week.
        int used = -1;
        int unused = -1;
        for (Entry e : week) {
            if (e.getY() > 0) {
                used = (int) e.getX();
            } else {
                unused = (int) e.getX();
            }
        }
        // Multiplying the x index by width / 6 spreads indexes 0 to 6 across the chart. Tapping an
        // unused day must toast, hide the list and show zero time.
        touch(chart, chart.getWidth() * unused / 6f, 10, 10);
        assertEquals("暂未获得数据", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.usertime_detail_rv).getVisibility());
        assertEquals("0分0秒", text(screen, R.id.usertime_detail_timedetail));
        if (used >= 0) {
            ViewGroup list = screen.findViewById(R.id.usertime_detail_rv);
            // The list is emptied first, so the wait below sees rows added by the new selection
            // rather than old ones.
            list.removeAllViews();
            touch(chart, chart.getWidth() * used / 6f, 10, 10);
            // The used day in this package's data is one minute, made of a single use.
            assertEquals("1分0秒", text(screen, R.id.usertime_detail_timedetail));
            waitFor(() -> list.getChildCount() == 1);
            assertEquals(View.VISIBLE, list.getVisibility());
        }
    }

    /**
     * Opens the detail screen directly with the child id and the package whose uses it lists.
     */
    private static SeeUserTimeDetail detail(String child, String pkg) {
        Intent intent = new Intent().putExtra("ChildDeviceId", child).putExtra("packageName", pkg);
        return Robolectric.buildActivity(SeeUserTimeDetail.class, intent).setup().get();
    }

    /**
     * Reads a TextView's text by id. An id of any other kind of view throws ClassCastException.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
