/*
 * Shows how one app was used: a list of that app's single sessions and a line chart labelled with
 * the days to search. onCreate reads the "ChildDeviceId" and "packageName" extras and copies the
 * search days into months. It then calls initView, which fills the RecyclerView from
 * UseTimeDataManager's app list through UserTimeDetailAda, styles the chart and then gives it
 * data. The order matters: months must exist before initview hands them to the x-axis formatter,
 * and mDateList must be set before setLineChartDate reads its first day. getDatas and getHeader
 * send an authenticated GET and turn a non-zero response code into a toast.
 */
package com.ixlaza.data.module.utime;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.ixlaza.data.R;
import com.ixlaza.data.common.base.MyAc;
import com.ixlaza.data.common.util.CustomToast;
import com.ixlaza.data.common.util.MyDeviceId;
import com.ixlaza.data.common.util.ShouDialog;
import com.ixlaza.data.common.util.usertime.DateTransUtils;
import com.ixlaza.data.common.util.usertime.domain.PackageInfo;
import com.ixlaza.data.common.util.usertime.domain.PackageInfoSon;
import com.ixlaza.data.common.util.usertime.domain.UseTimeDataManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UserTimeDetail extends MyAc {

    /**
     * Styled once in initview, then given data in setLineChartDate; the posted invalidate also
     * reaches it through this field.
     */
    LineChart chart;
    /**
     * Horizontal line drawn on the left Y axis; built and attached in initview.
     */
    LimitLine upLimit;
    /**
     * Rebuilt on every setLineChartDate call, so an old list is never reused.
     */
    ArrayList<Entry> mValues;
    /**
     * Holds null when the launching Intent has no "ChildDeviceId" extra.
     */
    private String ChildDeviceId;
    //获取包名
    private String packageName;

    private String url_week = "https://api.app-backend.example/device/app/time";
    /**
     * 分析要查询的日期
     */
    private ArrayList<String> mDateList;

    private RecyclerView usertime_detail_rv;
    private List<PackageInfo> packageInfo;
    private UseTimeDataManager mUseTimeDataManager;
    private PackageManager packageManager;
    private UserTimeDetailAda userTimeDetailAda;
    /**
     * One label per searched day, in the same order as mDateList; it is an array because
     * MyXAxisValueFormatter is built from a String[].
     */
    protected String[] months;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usertime_detail);
        // getStringExtra gives null for a missing extra; showDetail reads a null packageName as
        // "take the first app".
        ChildDeviceId = getIntent().getStringExtra("ChildDeviceId");
        packageName = getIntent().getStringExtra("packageName");
        // This list must not be empty: setLineChartDate builds the legend label from index 0, and
        // get(0) on an empty list throws IndexOutOfBoundsException.
        mDateList = DateTransUtils.getSearchDay();
        months = new String[mDateList.size()];
        for (int i = 0; i < mDateList.size(); i++) {
            months[i] = mDateList.get(i);
        }

        // Runs only after months is filled, because initview passes the array to the x-axis
        // formatter.
        initView();
    }

    private void initView() {
        packageManager = getPackageManager();
        mUseTimeDataManager = UseTimeDataManager.getInstance(this);
        //折线图
        chart = (LineChart) findViewById(R.id.tab_chart);

        // showDetail iterates this list to pick the app whose sessions are listed.
        packageInfo = mUseTimeDataManager.getUpAppsInfo();
        System.out.println("aaaaaaaaaa" + packageInfo);
        usertime_detail_rv = (RecyclerView) findViewById(R.id.usertime_detail_rv);
        // The list is set up first, then the chart is styled, then the data is set, so the axes
        // and formatter are in place when the data arrives.
        showDetail();
        initview(chart);//折线图
        setLineChartDate(chart);
    }

    /**
     * 折线图里的详请数据
     */
    private void showDetail() {
        System.out.println("aaaaaaaaaa+++++++++" + packageInfo);
        // The row count does not resize the RecyclerView, so the view skips re-measuring itself
        // when items change.
        usertime_detail_rv.setHasFixedSize(true);
        usertime_detail_rv.setLayoutManager(new LinearLayoutManager(this));
        // The app named by the packageName extra feeds the list; without the extra the first
        // (most used) app does. With no such app the list stays empty.
        List<PackageInfoSon> details = new ArrayList<>();
        for (PackageInfo info : packageInfo) {
            if (packageName == null || packageName.equals(info.getmPackageName())) {
                details = info.getOneTimeDetailsList();
                break;
            }
        }
        // The adapter gets the PackageManager so each row can load its app icon by package name.
        userTimeDetailAda = new UserTimeDetailAda(details, packageManager);
        userTimeDetailAda.openLoadAnimation(BaseQuickAdapter.SCALEIN);// 设置进入动画
        userTimeDetailAda.isFirstOnly(true);// 是否仅在第一次加载时才进行动画
        userTimeDetailAda.setNotDoAnimationCount(2);// 设置从position位置动画
        usertime_detail_rv.setAdapter(userTimeDetailAda);
    }

    /**
     * 设置数据和样式
     *
     * @param mLineChart
     */
    private void setLineChartDate(LineChart mLineChart) {
        // Seven points are made at x = 0 to 6, each with a random y in [0, 800), e.g. entry 3
        // might be (3, 512.7).
        mValues = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            mValues.add(new Entry(i, (float) (Math.random() * 800F)));
        }
        if (mValues.size() == 0) {
            return;
        }

        // If the chart already holds a dataset, its first set takes the new values. Both notify
        // calls are needed so the data and the chart recompute their bounds. On the first call
        // from initView the chart has no data, so the else branch runs.
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set1.setValues(mValues);
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            LineDataSet set1;
            //为一组线创建线条数据集
            set1 = new LineDataSet(mValues, mDateList.get(0) + "之后的数据");
            set1.setMode(LineDataSet.Mode.LINEAR);//折线

            set1.setColor(Color.WHITE);
            //设置数据点的颜色
            set1.setCircleColor(Color.WHITE);
            //设置被选中点的颜色
            set1.setHighLightColor(Color.BLACK);
            //设置高亮线
            set1.setHighlightEnabled(true);
            //设置是否绘制数据点
            set1.setDrawCircles(true);
            //设置数值文字颜色
            set1.setValueTextColor(Color.BLACK);
            //设置线条宽度
            set1.setLineWidth(1f);
            // 设置点的大小
            set1.setCircleRadius(1f);
            //设置高亮点的线宽
            set1.setHighlightLineWidth(2f);
            /**
             * 此方法可以设置 画出的高亮线是虚线
             * 注意 画的是高亮线才能设置成虚线
             * 第一个参数 线的长度
             * 第二个参数 间隔长度
             * 第三个参数 阶段
             */
            set1.enableDashedHighlightLine(10f, 10f, 0f);
            //设置字体的大小
            set1.setValueTextSize(12f);

            set1.setDrawFilled(true); //设置启用填充
            // Per-point value text is hidden, so the value text colour and size set above do not
            // show while this stays false.
            set1.setDrawValues(false);
            final DecimalFormat mFormat = new DecimalFormat("###,###,##0");

            // On API 18 and up the fill comes from a drawable made from the colour resource; older
            // versions get a plain fill colour from the same resource.
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                set1.setFillDrawable(ContextCompat.getDrawable(this, R.color.colorb3));
            } else {
                set1.setFillColor(ContextCompat.getColor(this, R.color.colorb3));
            }
            ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
            lineDataSets.add(set1); //添加数据集

            //创建设置数据
            LineData data = new LineData(lineDataSets);

            //设置数据
            mLineChart.setData(data);

            // runOnUiThread runs the redraw at once when called on the main thread, as it is from
            // onCreate, and posts it otherwise.
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            chart.invalidate();//刷新
                        }
                    }
            );
        }
    }

    /**
     * 折线图的个性化设置!!!
     */
    private void initview(LineChart mLineChart) {
        //设置手势滑动事件
        mLineChart.setTouchEnabled(true);
        //设置拖动
        mLineChart.setDragEnabled(false);
        //设置放大
        mLineChart.setScaleEnabled(false);
        //动画
        mLineChart.animateY(800);
        mLineChart.animateX(800);
        mLineChart.setNoDataText("数据初始化中");
        //关闭双击缩放、拖动高亮和拖动惯性
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.setHighlightPerDragEnabled(false);
        mLineChart.setDragDecelerationEnabled(false);

        // An empty, transparent description keeps the chart's default description text from
        // showing in the corner.
        Description description = new Description();
        description.setText("");
        description.setTextSize(15f);
        description.setTextColor(Color.TRANSPARENT);
        mLineChart.setDescription(description);


        //xy轴的设置
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setDrawAxisLine(true);//绘制轴线
        xAxis.setDrawGridLines(false);//不绘制网格线
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴位置
        xAxis.setTextSize(12f);//轴标签的大小
        // The axis starts at 0 to line up with the first entry, which setLineChartDate places at x
        // = 0.
        xAxis.setAxisMinimum(0f);//在0开始
        // 设置x轴的显示格式
        xAxis.setValueFormatter(new MyXAxisValueFormatter(months));
        xAxis.setAvoidFirstLastClipping(true);//设置避免第一个值和最后一个值被绘制在轴边缘
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setAxisLineWidth(1f);//x轴线宽度


        //y轴的设置
        final YAxis yAxisLeft = mLineChart.getAxisLeft();
        YAxis yAxisRight = mLineChart.getAxisRight();
        //设置网格虚线样式
        yAxisLeft.enableGridDashedLine(10f, 10f, 0f);
        //设置Y轴坐标之间的最小间隔
        yAxisLeft.setGranularity(2f);
        yAxisRight.setEnabled(false);  //禁用右侧y轴
        yAxisLeft.setEnabled(true); //启用左侧Y轴
        yAxisLeft.setGridColor(Color.BLACK);//线颜色
        yAxisLeft.setDrawLabels(true);
        // Pins the axis minimum at 0 so the fill under the line always reaches the bottom.
        yAxisLeft.setStartAtZero(true);
        yAxisLeft.setDrawGridLines(true);//y轴
        yAxisLeft.setTextSize(12f);//刻度大小
        yAxisLeft.setTextColor(Color.BLACK);//字体颜色
        yAxisLeft.setAxisLineColor(Color.BLACK);//坐标轴颜色
        yAxisLeft.setAxisLineWidth(1f);//坐标轴线宽
        yAxisLeft.setDrawAxisLine(true);
        yAxisLeft.setMinWidth(0f);//轴标签的最小宽度
        yAxisLeft.setMaxWidth(100f);//轴标签的最大宽度
        // Asks for about three Y labels; the library may adjust the count to keep the steps even.
        yAxisLeft.setLabelCount(3);//标签的数量

        // Placed at y = 60 in the same units as the entries, so with values up to 800 it sits low
        // on the axis.
        upLimit = new LimitLine(60f, "1h");//设置LimitLine 参1：设置值  参2：Line上文字
        upLimit.setTextColor(Color.WHITE);
        upLimit.setLineWidth(0.5f);
        upLimit.setTextSize(10f);//文字字体大小
        upLimit.setLineColor(Color.WHITE);
        yAxisLeft.addLimitLine(upLimit);
        // This later call wins over setDrawGridLines(true) above, so the dashed grid style set
        // earlier is not drawn.
        yAxisLeft.setDrawGridLines(false);//关闭虚线网格


        //获取此图的图例
        Legend legend = mLineChart.getLegend();
        //设置图例的形状
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(11f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM); //设置垂直位置
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT); //水平位置
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        // The legend is drawn outside the plot area, below and to the left, so it never covers
        // points.
        legend.setDrawInside(false);

    }

    /**
     * 暂时用不上
     *
     * @param url
     * @param map
     * @param header
     * @param i
     */
    private void getDatas(final String url, Map<String, String> map, Map<String, String> header, final int i) {
        // Sends a GET to url with map as query parameters and header as headers; the parameter i
        // is not passed to the request.
        GetBuilder getBuilder = OkHttpUtils
                .get()//
                .url(url)//
                .headers(header);
        getBuilder.params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the loading dialog is closed and a generic toast is
                        // shown; nothing is retried.
                        System.out.println(url + "网路开小差了e" + e);
                        ShouDialog.getInstance().dismissLoadingDialog();
                        //错误提示
                        CustomToast.showToastpt("请检查网络或稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The loading dialog is closed in both callbacks, so it goes away whether
                        // the request fails or succeeds.
                        ShouDialog.getInstance().dismissLoadingDialog();
                        System.out.println("哈哈哈SeeChild获取成功了" + response);
                        JSONObject resJson = null;
                        try {
                            resJson = new JSONObject(response);
                            // "code" is compared as a string, so 0 and "0" both count as success.
                            // Any other value, e.g. 401, shows the server's "message". A missing
                            // key or bad JSON throws JSONException, which is only printed.
                            if (!"0".equals(resJson.get("code").toString())) {
                                CustomToast.showToastpt(resJson.get("message").toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns a new, empty JSONObject each time.
     */
    private JSONObject getJson() {
        JSONObject json = new JSONObject();
        return json;
    }

    /**
     * Builds the headers for getDatas: the device id, the token from MyDeviceId as Authorization,
     * and a JSON content type.
     */
    private Map<String, String> getHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("x-ninja-device", MyDeviceId.haveId());
        header.put("Authorization", MyDeviceId.haveToken());
        header.put("content-type", "application/json");
        return header;
    }
}
