/*
 * Shows a gauge whose value reflects a child device's total usage over five days. onCreate checks
 * the device id from the intent, binds the gauge, builds the query and sends one asynchronous GET.
 * On a successful response the callback sums each day's duration in whole minutes, maps the sum
 * through three linear bands onto the gauge angle and redraws the gauge.
 */
package com.ixlaza.data.module.parent;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixlaza.data.R;
import com.ixlaza.data.common.base.MyAc;
import com.ixlaza.data.common.util.CustomToast;
import com.ixlaza.data.common.util.MyDeviceId;
import com.ixlaza.data.common.util.ShouDialog;
import com.ixlaza.data.common.util.usertime.DateTransUtils;
import com.ixlaza.data.common.view.GaugeChart01View;
import com.ixlaza.data.module.info.WeekTimeInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SeekBarActivity extends MyAc {
    private String ChildDeviceId;
    private GaugeChart01View mGaChart = null;
    private List<WeekTimeInfo> weekTimeInfoList;
    ArrayList<String> dayList;
    private String url_week = "https://api.app-service.example/device/day/duration";
    private String dayss;
    /**
     * The only choice value onResponse acts on.
     */
    private final int HAVE = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_bar);
        ChildDeviceId = getIntent().getStringExtra("ChildDeviceId");
        // Without a device id there is nothing to query, so the screen closes before the header,
        // gauge or request are set up.
        if (ChildDeviceId == null) {
            CustomToast.showToastpt("未获取到孩子的设备ID");
            System.out.println("我在SeeChild++++++" + ChildDeviceId);
            onback();
            return;
        }
        initHeadView("沉迷情况初步分析", View.VISIBLE);
        mGaChart = (GaugeChart01View) this.findViewById(R.id.seebar_yibiao);
        // Five days are queried, so the gauge shows a five-day total.
        dayList = DateTransUtils.getSearchDayschild(5);
        getDatas(url_week, getParamss(), MyDeviceId.getHeadertoken(), HAVE);
    }

    /**
     * Same request flow as the weekly chart screen: an asynchronous GET with the params and header
     * map, with the loading dialog dismissed on both outcomes. A code other than "0" shows the
     * server's message, and a JSONException is only printed.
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
                                   // A missing or empty body leaves the gauge at its initial
                                   // angle.
                                   if(weekTimeInfoList!=null&&weekTimeInfoList.size()>0){
                                       // total minutes of all days, mapped piecewise to the gauge angle
                                       int doneUpMinute = 0;
                                         for(int m =0;m<weekTimeInfoList.size();m++){
                                             // Each day is parsed as int milliseconds and
                                             // truncated to whole minutes before summing; 125000
                                             // ms counts as 2.
                                             int minute =Integer.parseInt(""+Integer.parseInt(weekTimeInfoList.get(m).getDuration())/(1000*60));
                                             doneUpMinute+=minute;

                                         }
                                       // Up to 600 minutes, 10 minutes move the gauge one unit (0
                                       // to 60). Between 600 and 1500, it takes 15 minutes per
                                       // unit (60 to 120). Beyond 1500 it is 10 per unit again,
                                       // with no upper bound. For example, 900 minutes gives 60 +
                                       // 300 / 15 = 80 and 2000 gives 120 + 500 / 10 = 170.
                                       int  pro =0;
                                       if(doneUpMinute<=600){
                                           pro = doneUpMinute/10;
                                       }else if(doneUpMinute>600&&doneUpMinute<=1500){
                                             pro = 60+(doneUpMinute-600)/15 ;
                                       }else {
                                            pro = 120+(doneUpMinute-1500)/10 ;
                                       }
                                       // chartRender and invalidate follow setAngle so the gauge
                                       // is drawn again with the new angle.
                                       mGaChart.setAngle(pro);//设置角度
                                        // 重新绘制
                                       mGaChart.chartRender();
                                      mGaChart.invalidate();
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

    /**
     * Joins dayList with commas into the days value and adds the device id as uid; for example
     * days a, b, c become "a,b,c".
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
