/*
 * Shows one app's use on a child device over a week: a line chart of daily totals and, below it, a
 * paged list of the sessions for one chosen day. onCreate sends two POST requests through
 * getDatas, one for the week totals and one for the first page of the current day's sessions. The
 * week response sets the day keys, chart labels, values and the selected dayindex, then builds the
 * chart. Tapping a point, pulling to refresh or loading more sends another detail request, built
 * by getJsonDetail from current and dayindex, and its response either replaces or extends the
 * list.
 */
package com.ixlaza.data.module.parent;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.ixlaza.data.module.parent.info.SeeUserTimeDetailInfo;
import com.ixlaza.data.module.utime.MyXAxisValueFormatter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the intent extras ChildDeviceId and packageName and sends both unchanged in every request
 * body; JSONObject.put with a null value drops the key, so a missing extra leaves that field out.
 */
public class SeeUserTimeDetail extends MyAc {

    /**
     * Endpoint for the week totals (type HAVE); its body is an object that maps each day key to a
     * number.
     */
    private String url_week = "https://api.backend.example/device/app/time";
    /**
     * Endpoint for one page of a day's session records (types SET and SETS); its body is an array
     * of records.
     */
    private String url_daydetail = "https://api.backend.example/device/app/record";
    private String ChildDeviceId;
    private String packageName;
    private List<SeeUserTimeDetailInfo> seeUserTimeDetailInfoList;
    private SeeUserTimeDetailAda seeUserTimeDetailAda;
    private TextView usertime_detail_timedetail;
    private RecyclerView usertime_detail_rv;
    /**
     * Day key to total, in the order the week response lists them, so position i matches chart x i
     * and mDateListup index i.
     */
    private LinkedHashMap<String, Double> map;

    /**
     * X-axis labels. The week response fills them with seven weekday names before initview passes
     * them to MyXAxisValueFormatter; the field is null until then.
     */
    protected String[] months;
    /**
     * Request types for getDatas: HAVE loads the week totals, SET loads a first detail page that
     * replaces the list, and SETS loads a further page that is appended.
     */
    private final int HAVE = 0;
    private final int SET = 1;
    private final int SETS = 2;

    /**
     * Page number sent as "current". It is reset to 1 on refresh and on day selection, raised by
     * one on load-more, and lowered again when that page fails.
     */
    private int current = 1;
    private RefreshLayout usertime_detail_refresh;


    /**
     * Raw totals from the week response, in map order; those above zero become chart points after
     * division by 60.
     */
    private ArrayList<Double> weektimelist = new ArrayList<Double>();
    /**
     * Seven chart entries with x from 0 to 6 and y equal to the day total divided by 60, or 0 for
     * a day with no use or no value.
     */
    ArrayList<Entry> mValues;
    private List<PackageInfo> packageInfo;
    private PackageManager packageManager;
    private UseTimeDataManager mUseTimeDataManager;
    LineChart chart;
    /**
     * Index into mDateListup of the day that detail requests ask for. It starts at 0, the week
     * response sets it to the last day with use, and the chart listener sets it to the tapped x.
     */
    private int dayindex;
    /**
     * Horizontal line at y 60 labelled 1h, added to the left axis in initview.
     */
    LimitLine upLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usertime_detail);
        initHeadView(getString(R.string.app_use_cishu), View.VISIBLE);
        ChildDeviceId = getIntent().getStringExtra("ChildDeviceId");
        packageName = getIntent().getStringExtra("packageName");

        // Seeds the day keys locally because the detail request below is sent before the week
        // response can replace them; dayindex is still 0, so that request asks for the first local
        // day.
        mDateListup = DateTransUtils.getSearchDayschild();
        initView();

        // The two requests run concurrently and may answer in either order. The first detail body
        // is built here, so it always uses the seeded day, and a later week response only changes
        // the day used by the next detail request.
        getDatas(url_week, getJson(), MyDeviceId.getHeadertoken(), HAVE);
        getDatas(url_daydetail, getJsonDetail(), MyDeviceId.getHeadertoken(), SET);
    }

    private void initView() {
        usertime_detail_timedetail = (TextView) findViewById(R.id.usertime_detail_timedetail);
        usertime_detail_refresh = (RefreshLayout) findViewById(R.id.usertime_detail_refresh);
        // Load-more raises the page and appends (SETS); refresh goes back to page 1 and replaces
        // the list (SET). Both ask for the day at dayindex.
        usertime_detail_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                current = current + 1;
                getDatas(url_daydetail, getJsonDetail(), MyDeviceId.getHeadertoken(), SETS);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                current = 1;
                getDatas(url_daydetail, getJsonDetail(), MyDeviceId.getHeadertoken(), SET);
            }
        });
        // Handed to each adapter that a detail response creates.
        packageManager = this.getPackageManager();
        mUseTimeDataManager = UseTimeDataManager.getInstance(this);
        chart = findViewById(R.id.tab_chart);
        packageInfo = mUseTimeDataManager.getUpAppsInfo();
        System.out.println("aaaaaaaaaa" + packageInfo);
        usertime_detail_rv = findViewById(R.id.usertime_detail_rv);
        usertime_detail_rv.setHasFixedSize(true);
        usertime_detail_rv.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Puts mValues on the chart and returns without change if it is empty. A chart that already
     * holds a data set only gets the new values. Otherwise a styled data set is created and the
     * tap listener is attached, so each chart gets both once. Runs only after the week response
     * has built mValues, and its debug print reads entries 0 to 3, which the seven entries always
     * provide.
     */
    private void setLineChartDate(LineChart chart) {
        if (mValues.size() == 0) {
            return;
        }
        System.out.println(months.length + "我是setLineChartDate++++++" + mValues.size() + "---AAA" + mValues.get(0) + "---" + mValues.get(1) + "---" + mValues.get(2) + "---" + mValues.get(3));
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            System.out.println("我在这个里面咯哦~");
            // Reusing the first data set keeps its styling and listener; notifyDataChanged
            // recomputes the data bounds and notifyDataSetChanged makes the chart lay out the new
            // values.
            LineDataSet lineDataSet2 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            lineDataSet2.setValues(mValues);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // The legend label is the first day key plus a fixed text. mDateListup is non-empty
            // here because the week response only calls this method when it has keys.
            LineDataSet lineDataSet1 = new LineDataSet(mValues, mDateListup.get(0) + "之后的数据");
            lineDataSet1.setMode(LineDataSet.Mode.LINEAR);//折线
            lineDataSet1.setColor(Color.WHITE);//折线
            lineDataSet1.setCircleColor(Color.WHITE);
            lineDataSet1.setHighLightColor(Color.BLACK);
            lineDataSet1.setHighlightEnabled(true);
            lineDataSet1.setDrawCircles(true);
            lineDataSet1.setValueTextColor(Color.BLACK);
            lineDataSet1.setLineWidth(1.0f);
            lineDataSet1.setCircleRadius(1.0f);
            lineDataSet1.setHighlightLineWidth(2f);
            lineDataSet1.enableDashedHighlightLine(10, 10, 0);
            lineDataSet1.setValueTextSize(12.0f);
            lineDataSet1.setDrawFilled(true);
            lineDataSet1.setDrawValues(false);

            DecimalFormat decimalFormat = new DecimalFormat("###,###,##0");

            // On API 18 and later the area under the line is filled with the colorb3 resource as a
            // drawable; older versions get it as a plain fill colour.
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                lineDataSet1.setFillDrawable(ContextCompat.getDrawable(this, R.color.colorb3));
            } else {
                lineDataSet1.setFillColor(ContextCompat.getColor(this, R.color.colorb3));
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(lineDataSet1); // add the datasets

            // create a chartData object with the dataset data
            LineData chartData = new LineData(dataSets);
            chart.setData(chartData);

            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    // A y of 0 or below marks a day with no use, since such days are plotted at 0,
                    // so the list is hidden and the time reads zero without asking the server.
                    if (e.getY() <= 0) {
                        CustomToast.showToastpt("暂未获得数据");
                        usertime_detail_rv.setVisibility(View.GONE);
                        usertime_detail_timedetail.setText("0分0秒");
                    } else {
                        // A tapped day starts again from page 1. Y times 60 turns the plotted
                        // value back into seconds: a day total of 5400 is plotted at 90 and shown
                        // from 90 × 60 = 5400 seconds.
                        current = 1;
                        usertime_detail_rv.setVisibility(View.VISIBLE);
                        // x is the day position from 0 to 6, which equals the index of that day's
                        // key in mDateListup.
                        dayindex = (int) e.getX();
                        usertime_detail_timedetail.setText(SecondsUtil.secondToTime((long) (e.getY() * 60)));
                        getDatas(url_daydetail, getJsonDetail(), MyDeviceId.getHeadertoken(), SET);
                    }

                    System.out.println(e.getX() + "折线图--------" + dayindex);
                }

                @Override
                public void onNothingSelected() {

                }
            });

            // Redraws the chart on the main thread once the new data set is attached.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SeeUserTimeDetail.this.chart.invalidate();
                }
            });

        }
    }

    /**
     * Sets the chart's look and interaction on each week response: touch on so points can be
     * selected, drag, scale and double-tap zoom off, 800 ms animations on both axes, and an empty,
     * transparent description. months must already be set, because the x-label formatter is built
     * from that array.
     */
    private void initview(final LineChart chart) {
        chart.setTouchEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.animateY(800);
        chart.animateX(800);

        chart.setNoDataText("数据初始化中");
        chart.setDoubleTapToZoomEnabled(false);//false to disable zooming by double-tap on the chart.
        chart.setHighlightPerDragEnabled(false);

        chart.setDragDecelerationEnabled(false);

        Description description = new Description();
        description.setText("");
        description.setTextSize(15);
        description.setTextColor(Color.TRANSPARENT);
        chart.setDescription(description);

        XAxis xAxis = chart.getXAxis();//x轴属性
        xAxis.setDrawAxisLine(true);//绘制 起点值 所在的线
        xAxis.setDrawGridLines(false);//隐藏绘制与轴相关联的网格行
        xAxis.setDrawLabels(true);//轴的标签
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        // x starts at 0 and shows six labels, each index mapped through months to a weekday name.
        xAxis.setAxisMinimum(0f);
        xAxis.setLabelCount(6);
        xAxis.setValueFormatter(new MyXAxisValueFormatter(months));//重新构建标签值
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setAxisLineWidth(1f);

        YAxis axisLeft = chart.getAxisLeft();
        YAxis axisRight = chart.getAxisRight();
        axisLeft.enableGridDashedLine(10f, 10f, 0);

        // The left axis steps by at least 2 units, starts at zero and shows three labels; the
        // right axis is hidden.
        axisLeft.setGranularity(2f);
        axisRight.setEnabled(false);
        axisLeft.setEnabled(true);
        axisLeft.setGridColor(Color.WHITE);

        axisLeft.setDrawLabels(true);//是否绘制 标签值
        axisLeft.setStartAtZero(true);//设置起点值为0
        axisLeft.setDrawGridLines(true);
        axisLeft.setTextSize(12);
        axisLeft.setTextColor(Color.WHITE);
        axisLeft.setAxisLineColor(Color.WHITE);
        axisLeft.setAxisLineWidth(1f);
        axisLeft.setDrawAxisLine(true);
        axisLeft.setMinWidth(0);
        axisLeft.setMaxWidth(100f);
        axisLeft.setLabelCount(3);

        //创建警戒线
        upLimit = new LimitLine(1f * 60, "1h");
        upLimit.setTextColor(Color.WHITE);
        upLimit.setLineWidth(0.5f);
        upLimit.setTextSize(10);
        upLimit.setLineColor(Color.WHITE);

        //提交警戒线
        axisLeft.addLimitLine(upLimit);
        axisLeft.setDrawGridLines(false);

        Legend legend = chart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);// 样式
        legend.setTextSize(11f);// 字体
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);// 位置
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
    }


    /**
     * Day keys in the same order as the chart's x positions. It holds the local list from onCreate
     * until a week response with keys replaces it, and getJsonDetail reads the entry at dayindex.
     */
    private ArrayList<String> mDateListup = new ArrayList<>();


    /**
     * Posts jsonObject as a JSON string with the given headers and applies the answer by type.
     * Every outcome closes the loading dialog and both refresh indicators. Only a body whose code
     * is "0" is applied; any other code shows the server's message. For SETS, a non-zero code or a
     * JSONException also lowers current, as the error path does.
     */
    private void getDatas(final String url, JSONObject jsonObject, Map<String, String> headers, final int type) {
        final String json = jsonObject.toString();
        PostStringBuilder postStringBuilder = OkHttpUtils.postString()
                .url(url)
                .headers(headers)
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"));
        postStringBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        System.out.println(url + "网路开小差了e" + e);
                        ShouDialog.getInstance().dismissLoadingDialog();
                        CustomToast.showToastpt("请检查网络或稍后再试");
                        // A failed page is asked for again by the next load-more.
                        if (type == SETS) {
                            current--;
                        }
                        usertime_detail_refresh.finishRefresh();
                        usertime_detail_refresh.finishLoadMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ShouDialog.getInstance().dismissLoadingDialog();
                        // Both indicators are closed whatever the type, because the callback does
                        // not know which gesture, if any, started the request.
                        usertime_detail_refresh.finishRefresh();
                        usertime_detail_refresh.finishLoadMore();
                        System.out.println(url + "哈哈哈SeeChild获取成功了" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // code is compared as text, so a numeric 0 and a string "0" both count
                            // as success; a missing code throws JSONException and goes to the
                            // catch.
                            if ("0".equals(jsonObject.get("code").toString())) {
                                switch (type) {
                                    case HAVE:
                                        //获取一周数据
                                        map = new Gson().fromJson(jsonObject.getJSONObject("body").toString(), new TypeToken<LinkedHashMap>() {
                                        }.getType());
                                        // The server's day keys replace the seeded list, so later
                                        // detail requests ask for these days.
                                        mDateListup.clear();
                                        for (String keys : map.keySet()) {
                                            System.out.println("---我是日期---" + keys);
                                            mDateListup.add(keys);

                                        }
                                        // Labels run Monday to Sunday by position, whatever dates
                                        // the keys hold.
                                        months = new String[7];
                                        for (int i = 0; i < 7; i++) {
                                            switch (i) {
                                                case 0:
                                                    months[i] = "周一";
                                                    break;
                                                case 1:
                                                    months[i] = "周二";
                                                    break;
                                                case 2:
                                                    months[i] = "周三";
                                                    break;
                                                case 3:
                                                    months[i] = "周四";
                                                    break;
                                                case 4:
                                                    months[i] = "周五";
                                                    break;
                                                case 5:
                                                    months[i] = "周六";
                                                    break;
                                                case 6:
                                                    months[i] = "周日";
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        weektimelist.clear();

                                        // Gson reads JSON numbers in an untyped map as Double, so
                                        // each value is unboxed directly.
                                        for (double value : map.values()) {

                                            System.out.println("我是值---" + value);
                                            weektimelist.add(value);
                                        }
                                        mValues = new ArrayList<Entry>();

                                        // Always builds seven entries, and keys beyond the seventh
                                        // get no point. Example: totals [0, 1800, 5400] give
                                        // points (0,0), (1,30) and (2,90), then 0 for x 3 to 6;
                                        // day 2 becomes dayindex, and its time is shown from 5400
                                        // seconds.
                                        for (int i = 0; i < 7; i++) {
                                            if (weektimelist != null && weektimelist.size() > i && weektimelist.get(i).floatValue() > 0) {
                                                mValues.add(new Entry(i, weektimelist.get(i).floatValue() / 60));
                                                System.out.println(i + "我在weektimelist+++" + weektimelist.get(i).floatValue());
                                                // Ends on the latest day with use: its time is shown,
                                                // and refresh and load-more list that day.
                                                usertime_detail_timedetail.setText(SecondsUtil.secondToTime((long) weektimelist.get(i).floatValue()));
                                                dayindex = i;
                                            } else {
                                                System.out.println("BBB我在value+++" + i);

                                                mValues.add(new Entry(i, 0));
                                            }
                                            System.out.println("我是不不不v的值" + mValues.get(i).getY());

                                        }
                                        // The chart is drawn only when the server sent day keys,
                                        // and initview runs first so the chart is configured
                                        // before data arrives.
                                        if (mDateListup.size() > 0) {
                                            initview(chart);
                                            System.out.println(mValues.toString()+"我在mDateListup+++"+mDateListup.toString());
                                            setLineChartDate(chart);
                                        } else {
                                            CustomToast.showToastpt("暂未获取数据分析");
                                            // Refresh and load-more keep listing the local days.
                                            mDateListup.addAll(DateTransUtils.getSearchDayschild());
                                        }
                                        break;
                                    case SET:
                                        System.out.println(url + "---seeUserTimeDetailInfoList" + response);
                                        // A first page replaces the list and gets a new adapter
                                        // with the scale-in load animation set to first-only. body
                                        // must be an array; anything else throws JSONException.
                                        seeUserTimeDetailInfoList = new Gson().fromJson(jsonObject.getJSONArray("body").toString(), new TypeToken<List<SeeUserTimeDetailInfo>>() {
                                        }.getType());
                                        seeUserTimeDetailAda = new SeeUserTimeDetailAda(seeUserTimeDetailInfoList, packageManager);
                                        seeUserTimeDetailAda.openLoadAnimation(BaseQuickAdapter.SCALEIN);
                                        seeUserTimeDetailAda.isFirstOnly(true);
                                        seeUserTimeDetailAda.setNotDoAnimationCount(2);
                                        usertime_detail_rv.setAdapter(seeUserTimeDetailAda);
                                        break;
                                    case SETS:
                                        List<SeeUserTimeDetailInfo> seeUserTimeDetailInfoList1;
                                        seeUserTimeDetailInfoList1 = new Gson().fromJson(jsonObject.getJSONArray("body").toString(), new TypeToken<List<SeeUserTimeDetailInfo>>() {
                                        }.getType());

                                        // A null or empty page changes nothing and leaves current
                                        // raised.
                                        if (seeUserTimeDetailInfoList1 != null && seeUserTimeDetailInfoList1.size() > 0) {
                                            // If no first page has arrived yet, this page starts a
                                            // new list and adapter. Otherwise it is appended to
                                            // seeUserTimeDetailInfoList, the list last passed to
                                            // the current adapter, and notifyDataSetChanged
                                            // redraws the rows.
                                            if (seeUserTimeDetailInfoList == null) {
                                                seeUserTimeDetailInfoList = new ArrayList<>();
                                                seeUserTimeDetailInfoList.addAll(seeUserTimeDetailInfoList1);
                                                seeUserTimeDetailAda = new SeeUserTimeDetailAda(seeUserTimeDetailInfoList, packageManager);
                                                seeUserTimeDetailAda.openLoadAnimation(BaseQuickAdapter.SCALEIN);
                                                seeUserTimeDetailAda.isFirstOnly(true);
                                                seeUserTimeDetailAda.setNotDoAnimationCount(2);
                                                usertime_detail_rv.setAdapter(seeUserTimeDetailAda);
                                            } else {
                                                seeUserTimeDetailInfoList.addAll(seeUserTimeDetailInfoList1);
                                                seeUserTimeDetailAda.notifyDataSetChanged();
                                            }
                                        }
                                        break;
                                }
                            } else {
                                CustomToast.showToastpt(jsonObject.get("message").toString());
                                if (type == SETS) {
                                    current--;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (type == SETS) {
                                current--;
                            }
                        }


                    }
                });
    }

    /**
     * Body for the week totals: the app, a week range and the child device id.
     */
    private JSONObject getJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("packageName", packageName);
            jsonObject.put("dateType", "week");
            jsonObject.put("uid", ChildDeviceId);
            System.out.println(packageName + "我是要查询孩子设备信息" + ChildDeviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Body for one page of records: page number current and the day key at dayindex. dayindex must
     * be a valid index of mDateListup; otherwise List.get throws IndexOutOfBoundsException, which
     * the JSONException catch does not handle.
     */
    private JSONObject getJsonDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("current", current);
            jsonObject.put("uid", ChildDeviceId);
            jsonObject.put("packageName", packageName);
            jsonObject.put("day", mDateListup.get(dayindex));
            System.out.println(packageName + "我是要查询孩子设备信息" + ChildDeviceId + "------" + mDateListup.get(dayindex));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
