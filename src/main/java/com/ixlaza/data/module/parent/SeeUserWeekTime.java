/*
 * Shows a line chart of a child device's daily usage over the days returned by one server request.
 * onCreate reads the device id from the launching intent, builds a query from a seven-day list and
 * sends an asynchronous GET. The response callback refills the shared fields months, mDateListup,
 * weektimelist and mValues. It then calls initview and setLineChartDate in that order, because the
 * axis formatter is built from months and the data set from mValues. Tapping a point reads back
 * that entry's minute value and writes the day label and a time text into two TextViews.
 */
package com.ixlaza.data.module.parent;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixlaza.data.R;
import com.ixlaza.data.common.base.MyAc;
import com.ixlaza.data.common.util.CustomToast;
import com.ixlaza.data.common.util.MyDeviceId;
import com.ixlaza.data.common.util.SecondsUtil;
import com.ixlaza.data.common.util.ShouDialog;
import com.ixlaza.data.common.util.usertime.DateTransUtils;
import com.ixlaza.data.common.util.usertime.domain.PackageInfo;
import com.ixlaza.data.common.util.usertime.domain.UseTimeDataManager;
import com.ixlaza.data.module.info.WeekTimeInfo;
import com.ixlaza.data.module.parent.info.SeeUserTimeDetailInfo;
import com.ixlaza.data.module.utime.MyXAxisValueFormatter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 查看本周更详细的折线 图
 */
public class SeeUserWeekTime extends MyAc {
    /**
     * Bound in initView, but it is styled and filled only after a successful response arrives.
     */
    LineChart chart;
    /**
     * Horizontal marker at y = 60, which is one hour because the y values are minutes.
     */
    LimitLine upLimit;
    /**
     * One entry per returned day: x is the day's index in the response and y its usage in minutes,
     * or 0 when the day has no positive duration. Null until the first successful response.
     */
    ArrayList<Entry> mValues;
    private String ChildDeviceId;
    private UseTimeDataManager mUseTimeDataManager;
    private PackageManager packageManager;
    private List<PackageInfo> packageInfo;
    private TextView usertime_detail_time, usertime_detail_timedetail;
    private List<SeeUserTimeDetailInfo> seeUserTimeDetailInfoList;
    /**
     * Starts from DateTransUtils.getSearchDayschild(), but onResponse clears it and refills it
     * with the returned daily strings; its first element names the data set.
     */
    private ArrayList<String> mDateListup = new ArrayList<>();
    /**
     * Labels for the axis and the detail text, one per returned day, indexed by an entry's x
     * value.
     */
    protected String[] months;
    /**
     * Days sent as the days query parameter; getParamss iterates over it, so it must be assigned
     * before getParamss runs.
     */
    ArrayList<String> dayList;
    private RefreshLayout usertime_detail_refresh;
    /**
     * Index of the last tapped point, taken from its x value.
     */
    private int dayindex;
    private List<WeekTimeInfo> weekTimeInfoList;
    private String url_week = "https://api.app-service.example/device/day/duration";
    /**
     * The only choice value onResponse acts on; any other choice leaves the parsed body unused.
     */
    private final int HAVE = 0;
    private int current = 1;
    /**
     * Per-day usage in whole seconds, parallel to months and mDateListup, and cleared and refilled
     * on each response.
     */
    private ArrayList<Double> weektimelist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.see_weektime);
        initHeadView("一周使用时间对比", View.VISIBLE);
        // Without a device id there is nothing to query, so the screen closes and the return stops
        // the views and the request from being set up.
        ChildDeviceId = getIntent().getStringExtra("ChildDeviceId");
        if (ChildDeviceId == null) {
            CustomToast.showToastpt("未获取到孩子的设备ID");
            System.out.println("我在SeeChild++++++" + ChildDeviceId);
            onback();
            return;
        }

        mDateListup = DateTransUtils.getSearchDayschild();
        initView();
        // Assigned before getParamss is called on the next line, since getParamss reads it.
        dayList = DateTransUtils.getSearchDayschild(7);
        getDatas(url_week, getParamss(), MyDeviceId.getHeadertoken(), HAVE);

    }

    /**
     * Binds the two detail TextViews and the chart that the response callback and the tap listener
     * write to, and loads app info from the UseTimeDataManager singleton.
     */
    private void initView() {
        usertime_detail_time = (TextView) findViewById(R.id.usertime_detail_time);
        usertime_detail_timedetail = (TextView) findViewById(R.id.usertime_detail_timedetail);
        packageManager = getPackageManager();
        mUseTimeDataManager = UseTimeDataManager.getInstance(SeeUserWeekTime.this);
        chart = (LineChart) findViewById(R.id.tab_chart);
        packageInfo = mUseTimeDataManager.getUpAppsInfo();
        System.out.println("aaaaaaaaaa" + packageInfo);


    }


    /**
     * Pushes mValues into the chart; with no entries it returns and the chart keeps its no-data
     * text. If the chart already holds a data set, only that set's values are swapped and the
     * chart is notified. Otherwise it builds a filled white linear set labelled with the first
     * returned day, wraps it in LineData and attaches it. It also installs the tap listener, so
     * the listener is set only when the first data set is created.
     */
    private void setLineChartDate(LineChart mChart) {
        if (mValues.size() == 0) return;
        System.out.println(months.length + "我是setLineChartDate++++++" + mValues.size() + "---AAA" + mValues);
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            System.out.println("我在这个里面咯哦~");
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(mValues);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            LineDataSet set = new LineDataSet(mValues, mDateListup.get(0) + "之后的数据");
            set.setMode(LineDataSet.Mode.LINEAR);
            set.setColor(Color.WHITE);
            set.setCircleColor(Color.WHITE);
            set.setHighLightColor(Color.BLACK);
            set.setHighlightEnabled(true);
            set.setDrawCircles(true);
            set.setValueTextColor(Color.BLACK);
            set.setLineWidth(1f);
            set.setCircleRadius(1f);
            set.setHighlightLineWidth(2f);
            set.enableDashedHighlightLine(10f, 10f, 0f);
            set.setValueTextSize(12f);
            set.setDrawFilled(true);
            set.setDrawValues(false);
            DecimalFormat df = new DecimalFormat("###,###,##0");

            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(this, R.color.colorb3);
                set.setFillDrawable(drawable);
            } else {
                set.setFillColor(ContextCompat.getColor(this, R.color.colorb3));
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set); // add the datasets
            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            mChart.setData(data);

            mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                @Override
                public void onValueSelected(Entry e, Highlight h) {

                    // x is the day index given when mValues was built, so it indexes months
                    // directly.
                    dayindex = (int) (e.getX());
                    // Days without data were plotted at 0, so a y of 0 or below is shown as zero
                    // time.
                    if (e.getY() <= 0) {
                        CustomToast.showToastpt("暂未获得数据");
                        usertime_detail_time.setText(months[dayindex] != null ? months[dayindex] + "使用时长" : "");
                        usertime_detail_timedetail.setText("0分0秒");
                    } else {
                        current = 1;
                        usertime_detail_time.setText(months[dayindex] != null ? months[dayindex] + "使用时长" : "");

                        // y is in minutes, convert back to seconds
                        usertime_detail_timedetail.setText(SecondsUtil.secondToTime((long) (e.getY() * 60)));

                    }
                    System.out.println(e.getX() + "折线图--------" + dayindex);

                }


                @Override
                public void onNothingSelected() {

                }
            });

            // Posts the redraw to the UI thread so the newly attached data becomes visible.
            SeeUserWeekTime.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chart.invalidate();
                }
            });
        }
    }

    /**
     * Sets interaction and styling: taps select points, but dragging, scaling and double-tap zoom
     * are off, both y axes are hidden, and x labels come from a MyXAxisValueFormatter built from
     * months. It must run after months is filled, since the formatter receives the array when it
     * is constructed.
     */
    private void initview(LineChart mChart) {
        // no description text
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.animateY(800);
        mChart.animateX(800);
        mChart.setNoDataText("数据初始化中");

        mChart.setDoubleTapToZoomEnabled(false);//双击不放大
        mChart.setHighlightPerDragEnabled(false);//darg时是否显示highlight
        mChart.setDragDecelerationEnabled(false);//darg时是否有缓速的动画
        Description description = new Description();
        description.setText("");
        description.setTextSize(15);
        description.setTextColor(Color.TRANSPARENT);
        mChart.setDescription(description);

        XAxis xAxis = mChart.getXAxis();
        YAxis yAxisLeft = mChart.getAxisLeft();
        YAxis yAxisRight = mChart.getAxisRight();
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12);
        MyXAxisValueFormatter formatter = new MyXAxisValueFormatter(months);
        // The x axis starts at 0 to match the first entry's index.
        xAxis.setAxisMinimum(0f);
        xAxis.setLabelCount(6);
        xAxis.setValueFormatter(formatter);
        xAxis.setAvoidFirstLastClipping(true);//x左右两边顶破真相
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setAxisLineWidth(1f);

        yAxisLeft = mChart.getAxisLeft();

        yAxisLeft.enableGridDashedLine(10f, 10f, 0f);//纵向虚线
        yAxisLeft.setGranularity(2f);

        yAxisRight.setEnabled(false);

        yAxisLeft.setEnabled(false);//真正的绘制中原点和x轴
        yAxisLeft.setGridColor(Color.WHITE);//网格线的颜色
        yAxisLeft.setDrawLabels(false);//是否绘制label
        yAxisLeft.setStartAtZero(true);//是否从0点开始计算

        yAxisLeft.setDrawGridLines(true);
        yAxisLeft.setTextSize(12);
        yAxisLeft.setTextColor(Color.WHITE);
        yAxisLeft.setAxisLineColor(Color.WHITE);
        yAxisLeft.setAxisLineWidth(1f);
        yAxisLeft.setDrawAxisLine(true);
        yAxisLeft.setMinWidth(0);
        yAxisLeft.setMaxWidth(100);
        yAxisLeft.setLabelCount(3);
        upLimit = new LimitLine(60f, "1h");
        upLimit.setTextColor(Color.WHITE);
        upLimit.setLineWidth(0.5f);
        upLimit.setTextSize(10f);
        upLimit.setLineColor(Color.WHITE);
        yAxisLeft.addLimitLine(upLimit);
        yAxisLeft.setDrawGridLines(false);

        Legend legend = mChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(11f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);

    }

    /**
     * Sends an asynchronous GET with the given query params and header map, and dismisses the
     * shared loading dialog on both outcomes. A body whose code is "0" with choice HAVE rebuilds
     * all per-day state and draws the chart. Any other code shows the server's message, and a
     * JSONException is only printed.
     */
    private void getDatas(final String url, Map<String, String> params, final Map<String, String> token, final int choice) {

        OkHttpUtils.get()
                .url(url)
                .headers(token)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        System.out.println(url + "网路开小差了e" + e);
                        ShouDialog.getInstance().dismissLoadingDialog();
                        CustomToast.showToastpt("请检查网络或稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ShouDialog.getInstance().dismissLoadingDialog();
                        System.out.println(url + "哈哈哈SeeChild获取成功了" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("0".equals(object.get("code").toString())) {

                                if (choice == HAVE) {
                                    weekTimeInfoList = new Gson().fromJson(object.getJSONArray("body").toString(), new TypeToken<List<WeekTimeInfo>>() {
                                    }.getType());
                                    // Clearing first keeps a repeated response from appending to
                                    // the previous lists.
                                    mDateListup.clear();
                                    weektimelist.clear();
                                    // One slot per returned day, so index i matches the entry at x
                                    // = i.
                                    months = new String[weekTimeInfoList.size()];
                                    for (int i = 0; i < weekTimeInfoList.size(); i++) {
                                        // Keeps what follows the first four characters of the
                                        // daily string; for example "abcdefgh" gives the label
                                        // "efgh".
                                        months[i] = weekTimeInfoList.get(i).getDaily().toString().substring(4);
                                        System.out.println("---我是日期---" + weekTimeInfoList.get(i).getDaily());
                                        mDateListup.add(weekTimeInfoList.get(i).getDaily());
                                        System.out.println("我是值---" + weekTimeInfoList.get(i).getDuration());
                                        // duration is in milliseconds, stored as whole seconds
                                        weektimelist.add(Double.valueOf(Long.valueOf(weekTimeInfoList.get(i).getDuration()) / 1000L));
                                    }
                                    mValues = new ArrayList<>();
                                    for (int v = 0; v < weekTimeInfoList.size(); v++) {
                                        // A non-positive day becomes a 0 point so every day keeps
                                        // its x slot; the null and size checks guard reads from
                                        // the parallel list.
                                        if (weektimelist == null || weektimelist.size() <= v || weektimelist.get(v).floatValue() <= 0) {
                                            System.out.println("BBB我在value+++" + v);
                                            mValues.add(new Entry(v, 0));
                                        } else {

                                            // Seconds divided by 60 give minutes, so 3725 s is
                                            // plotted at about 62.08.
                                            mValues.add(new Entry(v, weektimelist.get(v).floatValue() / 60f));
                                            System.out.println(v + "我在weektimelist+++" + (weektimelist.get(v).floatValue()));
                                            // Runs when any day is positive, and shows the last
                                            // returned day with that day's seconds from the fully
                                            // built weektimelist, so it can read 0 even when only
                                            // an earlier day had usage.
                                            usertime_detail_time.setText((months[months.length - 1] != null ? months[months.length - 1] : "") + "使用时长");
                                            usertime_detail_timedetail.setText(SecondsUtil.secondToTime((long) weektimelist.get(weektimelist.size() - 1).floatValue()));

                                        }
                                        System.out.println("我是不不不v的值" + mValues.get(v).getY());

                                    }
                                    // An empty body leaves mDateListup empty, so setLineChartDate
                                    // never reads its first element and a toast is shown instead.
                                    if (mDateListup.size() > 0) {
                                        initview(chart);
                                        System.out.println(mValues.toString() + "我在mDateListup+++" + mDateListup.toString());
                                        setLineChartDate(chart);
                                    } else {
                                        CustomToast.showToastpt("暂未获取数据分析");
                                    }

                                }

                            } else {
                                CustomToast.showToastpt(object.get("message").toString());
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private String dayss;

    /**
     * Joins dayList with commas into the days value and adds the device id as uid; days a, b, c
     * become "a,b,c". The joined string stays in dayss afterwards.
     */
    private Map<String, String> getParamss() {
        Map<String, String> params = new HashMap<>();
        dayss = "";
        for (int i = 0; i < dayList.size(); i++) {
            if (dayss.equals("")) {
                dayss = dayList.get(i);
            } else {
                dayss = dayss + "," + dayList.get(i);
            }
        }
        Log.e("我是要访问的日期", "---" + dayss);
        params.put("days", dayss + "");
        params.put("uid", ChildDeviceId);
        Log.e("SeeTongzhi----", "10052,10053,10032,10046---" + ChildDeviceId);
        return params;
    }
}
