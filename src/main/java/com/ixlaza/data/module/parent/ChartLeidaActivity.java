/*
 * Loads how long a child's device spent in each app tag and draws the durations as a radar chart,
 * or shows an empty-state view when there is nothing to plot. onCreate reads the child's device
 * ID, styles the chart and starts a GET request through getData. When the response succeeds, the
 * callback fills the shared fields list, mActivities and entries1, configures the axes, and then
 * calls setData, which wraps entries1 into the chart data. The axis label formatter reads
 * mActivities whenever the chart draws, so the labels must be filled before setData runs.
 */
package com.ixlaza.data.module.parent;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixlaza.data.R;
import com.ixlaza.data.common.base.MyAc;
import com.ixlaza.data.common.util.CustomToast;
import com.ixlaza.data.common.util.MyDeviceId;
import com.ixlaza.data.common.util.ShouDialog;
import com.ixlaza.data.common.util.view.AutoLin;
import com.ixlaza.data.common.view.RadarMarkerView;
import com.ixlaza.data.module.info.ChartLeidaInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChartLeidaActivity extends MyAc {
    /**
     * Request tag passed to getData; the success branch only builds the chart when the tag equals
     * this value.
     */
    private static final int HAVE = 0;
    private RadarChart chart;
    protected Typeface tfLight;
    private String[] mActivities;
    private List<ChartLeidaInfo> list = null;
    ArrayList<RadarEntry> entries1;
    /**
     * Endpoint queried with GET; the response is expected to be JSON with a code field and a body
     * array of tag durations.
     */
    private String urls_seeChild = "https://api.parentcontrol.example/device/tag/duration";
    private String ChildDeviceId;//孩子的设备id
    private AutoLin ll_none;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        setContentView(R.layout.activity_chart_leida);
        initHeadView("APP类型雷达图", View.VISIBLE);
        ChildDeviceId = getIntent().getStringExtra("ChildDeviceId");
        // Without a device ID the screen shows a toast and closes, and the return skips chart
        // setup, so no request is sent.
        if (ChildDeviceId == null) {
            CustomToast.showToastpt("未获取到孩子的设备ID");
            System.out.println("我在SeeChild++++++"+ChildDeviceId);
            onback();
            return;
        }
        Log.e("我是孩子的id---","---"+ChildDeviceId);
        chart = (RadarChart) findViewById(R.id.chart_leida_radar);
        ll_none = (AutoLin) findViewById(R.id.ll_none);
        chart.setBackgroundColor(Color.rgb(255, 255, 255));
        chart.getDescription().setEnabled(false);//取消描述标签
        chart.setWebLineWidth(1.f);
        chart.setWebColor(Color.parseColor("#B4CDE6"));//放射线的颜色
        chart.setWebLineWidthInner(1.f);
        chart.setWebColorInner(Color.parseColor("#B4CDE6"));//内圈网线的颜色
        chart.setWebAlpha(100);
        // The marker view is bound to the chart so its popup can stay inside the chart's bounds
        // when an entry is tapped.
        MarkerView mv = new RadarMarkerView(this, R.layout.radar_markerview);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv);
        chart.animateXY(1400, 1400, Easing.EaseInOutQuad);
        // The header token map goes in as request headers, and HAVE makes the callback build the
        // radar chart.
        getData(urls_seeChild,getParamss(),MyDeviceId.getHeadertoken(),HAVE);


    }
    /**
     * Builds the query: a fixed list of five tag IDs, plus the child's device ID sent as uid.
     */
    private Map<String, String> getParamss() {
        Map<String, String> params = new HashMap<>();
        params.put("tags", "10052,10053,10032,10046,10055");
        params.put("uid", ChildDeviceId);
        Log.e("SeeTongzhi----","10052,10053,10032,10046---"+ChildDeviceId);
        return params;
    }
    /**
     * Sends an asynchronous GET and handles the reply in the callback; tagss is handed through
     * unchanged so the callback knows which result it is handling.
     */
    private void getData(final String url, Map<String, String> params, Map<String, String> head, final int tagss) {
        OkHttpUtils.get()
                .url(url)
                .headers(head)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the loading dialog is closed and a toast is shown,
                        // but neither the chart nor the empty view changes visibility.
                        System.out.println(url+"网路开小差了e"+e);
                        CustomToast.showToastpt("请检查网络或稍后再试");
                        ShouDialog.getInstance().dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println(url+"哈哈哈成功了"+response);
                        ShouDialog.getInstance().dismissLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A code of "401" sends the user to log in, "0" means success, and any
                            // other code shows the empty view; a missing code field throws
                            // JSONException, which the catch below absorbs.
                            if("401".equals(jsonObject.get("code").toString())){
                                MyDeviceId.toLogin();
                            }else if ("0".equals(jsonObject.get("code").toString())) {
                                if (tagss==HAVE){
                                    Gson gson = new Gson();
                                    // Deserializes the body array with Gson into a list of
                                    // ChartLeidaInfo, one per tag.
                                    list = gson.fromJson(jsonObject.getJSONArray("body").toString(), new TypeToken<List<ChartLeidaInfo>>(){}.getType());
                                    if (list!=null&&list.size()>0){
                                        ll_none.setVisibility(View.GONE);
                                        chart.setVisibility(View.VISIBLE);
                                        // Both arrays are rebuilt with the list's size, so label i
                                        // and entry i describe the same tag.
                                        mActivities = new String[list.size()];
                                        entries1 = new ArrayList<RadarEntry>();
                                        // Each duration is divided by 60000 with integer division,
                                        // so 5,400,000 ms becomes 90 minutes and 59,999 ms becomes
                                        // 0.
                                        for (int i = 0;i<list.size();i++){
                                            // The tag named "系统" is shown under the label "其他";
                                            // every other tag keeps its own name.
                                            mActivities[i]=list.get(i).getTagName().equals("系统")?"其他":list.get(i).getTagName();
                                            // 时长由毫秒换算为分钟
                                            entries1.add(new RadarEntry(Long.valueOf(list.get(i).getDuration())/60000L));
                                        }
                                        XAxis xAxis = chart.getXAxis();
                                        xAxis.setTypeface(tfLight);
                                        xAxis.setTextSize(10f);
                                        xAxis.setYOffset(0f);
                                        xAxis.setXOffset(0f);
                                        xAxis.setValueFormatter(new ValueFormatter() {
                                            @Override
                                            public String getFormattedValue(float value) {
                                                // The x value is an axis index; the modulo wraps it
                                                // into range, so with 5 labels a value of 6 gives
                                                // index 1.
                                                return mActivities[(int) value % mActivities.length];
                                            }
                                        });
                                        xAxis.setTextColor(Color.parseColor("#333333"));
                                        YAxis yAxis = chart.getYAxis();
                                        yAxis.setTypeface(tfLight);
                                        // Forces exactly 5 labels on the value axis, spaced evenly
                                        // from the minimum to the maximum.
                                        yAxis.setLabelCount(5, true);
                                        // Pins the centre of the radar at zero, since durations
                                        // are never negative after the conversion.
                                        yAxis.setAxisMinimum(0f);
                                        yAxis.setTextSize(15f);
                                        yAxis.setTextColor(Color.parseColor("#333333"));
                                        chart.setDrawWeb(true);
                                        Legend l = chart.getLegend();
                                        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                                        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                                        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
                                        l.setDrawInside(false);
                                        l.setTypeface(tfLight);
                                        l.setXEntrySpace(7f);
                                        l.setYEntrySpace(5f);
                                        l.setTextColor(Color.parseColor("#29D080"));
                                        chart.getDescription().setEnabled(false);//取消描述标签
                                        // The legend is hidden here, which overrides the legend
                                        // settings made just above.
                                        chart.getLegend().setEnabled(false);//图例
                                        // Must run after entries1 and mActivities are filled,
                                        // since the data set and the label formatter both read
                                        // them.
                                        setData(); // 装入数据
                                    }else {
                                        ll_none.setVisibility(View.VISIBLE);
                                        chart.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // Any code other than "401" or "0" takes this branch and shows the
                                // empty view.
                                ll_none.setVisibility(View.VISIBLE);
                                chart.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            // A JSON parse failure only prints the stack trace; the views stay as
                            // they were.
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Wraps entries1 in a single data set, builds the chart data from it and redraws the chart.
     */
    private void setData() {
        RadarDataSet set1 = new RadarDataSet(entries1, "7天数据");
        set1.setColor(Color.parseColor("#29D080"));//数据线的颜色
        set1.setFillColor(Color.parseColor("#ffffffff"));
        // The area enclosed by the data line is filled with the white fill color set above.
        set1.setDrawFilled(true);
        set1.setLineWidth(1f);
        set1.setDrawHighlightCircleEnabled(true);
        // The selected point gets a highlight circle but no crosshair lines.
        set1.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<IRadarDataSet>();
        sets.add(set1);

        RadarData data = new RadarData(sets);
        data.setValueTypeface(tfLight);
        data.setValueTextSize(8f);
        // Values are not drawn next to the points, so the marker view is the only place a number
        // appears.
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);

        chart.setData(data);
        // invalidate makes the chart redraw with the new data.
        chart.invalidate();
    }
}
