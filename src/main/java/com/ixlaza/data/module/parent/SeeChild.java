/*
 * Shows one child device's per-app usage for a chosen day as a horizontal bar chart, and opens a
 * per-app detail screen when a bar is tapped. onCreate reads the token, this device's id and the
 * ChildDeviceId extra. If all are present, it binds the views, registers the chartOnclickItem
 * broadcast and sends a GET for the date at index dayNum of mDateList. The arrow buttons move
 * dayNum within 0 to 6 and repeat that request. Each successful reply replaces seeChildInfoList
 * and redraws the chart, and the broadcast receiver later indexes into that same list.
 */
package com.ixlaza.data.module.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixlaza.data.R;
import com.ixlaza.data.common.base.MyAc;
import com.ixlaza.data.common.base.MyApplication;
import com.ixlaza.data.common.chart.chart.barchart.BarHorizontalNewChart;
import com.ixlaza.data.common.chart.chart.bean.BarBean;
import com.ixlaza.data.common.util.ActivityUtils;
import com.ixlaza.data.common.util.BroadcastManager;
import com.ixlaza.data.common.util.CustomToast;
import com.ixlaza.data.common.util.MyDeviceId;
import com.ixlaza.data.common.util.ShouDialog;
import com.ixlaza.data.common.util.usertime.DateTransUtils;
import com.ixlaza.data.module.parent.info.SeeChildInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SeeChild extends MyAc implements View.OnClickListener {

    private BarHorizontalNewChart seechild_chart;
    private ImageView seechild_chart_right,seechild_chart_left;
    private TextView seechild_chart_time;
    /**
     * Cleared by chart whenever a non-empty reply is drawn.
     */
    private List<String> list= new ArrayList<>();
    /**
     * Last parsed reply, null until the first successful response; chart and the broadcast
     * receiver both read it.
     */
    private List<SeeChildInfo> seeChildInfoList;
    /**
     * Dates indexed by dayNum; the entry at dayNum is both the request's date parameter and the
     * chart title, so it needs at least seven entries for dayNum to reach 6.
     */
    private ArrayList<String> mDateList=new ArrayList<>();
    /**
     * Selected day index, kept between 0 and 6 by onClick; 0 hides the right arrow and 6 hides the
     * left one.
     */
    private int dayNum=0;
    private String urls_seeChild = "https://api.service.example/device/app/online";
    private String mDeviceId,userToken,ChildDeviceId;
    /**
     * Tag passed to every getDatas call from this screen.
     */
    private final int HAVE = 0;
    //是否允许点击
    private boolean isclick=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.see_child);
        initHeadView(getString(R.string.parent_seechild_tille), View.VISIBLE);

        // Two lines later initData replaces this list, so getSearchDayschild decides the dates
        // actually used.
        mDateList = DateTransUtils.getSearchDays();
        userToken = MyDeviceId.haveToken();
        mDeviceId = MyDeviceId.haveId();
        // Id of the child device whose usage is shown; it is sent as uid by getParamss.
        ChildDeviceId = getIntent().getStringExtra("ChildDeviceId");
        initData();

        // Without a child id there is nothing to query, so the screen closes after a toast and the
        // views are never bound in this branch.
        if (ChildDeviceId == null) {
            CustomToast.showToastpt("未获取到孩子的设备ID");
            System.out.println("我在SeeChild++++++" + ChildDeviceId);
            onback();
        }else if (userToken == null|| mDeviceId == null) {
            System.out.println("我在SeeChild++++++");
            //非正常方法到这里来
            CustomToast.showToastpt("身份验证超时，请重新登录");
        }else{
            //正常方法到这里来
            System.out.println("我在SeeChild++++++" + "---");
            initView();
            listenerBroadcast();
            // The loading dialog is dismissed in both callbacks of getDatas.
            ShouDialog.getInstance().showLoadingDialog(this,"加载数据");
            getDatas(urls_seeChild, getParamss(),MyDeviceId.getHeadertoken(),HAVE);
        }

    }

    private void initData(){
        mDateList=DateTransUtils.getSearchDayschild();
    }
    /**
     * Binds the arrows and the chart; this must run before showTimeCheck or chart, which
     * dereference these fields.
     */
    private void initView() {

        seechild_chart_right = findViewById(R.id.seechild_chart_right);
        seechild_chart_right.setOnClickListener(this);
        seechild_chart_left = findViewById(R.id.seechild_chart_left);
        seechild_chart_left.setOnClickListener(this);
        seechild_chart_time = findViewById(R.id.seechild_chart_time);
        seechild_chart = findViewById(R.id.seechild_chart);
        //数据滑动检测
        showTimeCheck();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.seechild_chart_left:
                // The left arrow steps dayNum up, clamped at 6; for example, a click at 6 stays at
                // 6 and fetches the same day again.
                dayNum++;
                if (dayNum >= 6 ) {
                    dayNum=6;
                }
                showTimeCheck();
                if (userToken == null|| mDeviceId == null) {
                    System.out.println("我在SeeChild++++++");
                    //非正常方法到这里来
                    CustomToast.showToastpt("身份验证超时，请重新登录");
                }else{
                    //正常方法到这里来
                    System.out.println("我在SeeChild++++++" + "---");
                    // Each click repeats the full setup: it binds the views again, calls
                    // listenerBroadcast again and sends a new request for the updated dayNum.
                    initView();
                    listenerBroadcast();
                    ShouDialog.getInstance().showLoadingDialog(this,"加载数据");
                    getDatas(urls_seeChild, getParamss(),MyDeviceId.getHeadertoken(),HAVE);
                }
                break;
            case R.id.seechild_chart_right:
                // The right arrow steps dayNum down, clamped at 0.
                dayNum--;
                if (dayNum <= 0) {
                    dayNum=0;
                }
                showTimeCheck();
                if (userToken == null|| mDeviceId == null) {
                    System.out.println("我在SeeChild++++++");
                    //非正常方法到这里来
                    CustomToast.showToastpt("身份验证超时，请重新登录");
                }else{
                    //正常方法到这里来
                    System.out.println("我在SeeChild++++++" + "---");
                    initView();
                    listenerBroadcast();
                    ShouDialog.getInstance().showLoadingDialog(this,"加载数据");
                    getDatas(urls_seeChild, getParamss(),MyDeviceId.getHeadertoken(),HAVE);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Sends a GET with the given headers and query params. On code "0" it parses body into
     * seeChildInfoList and redraws the chart for the current dayNum; otherwise it toasts the
     * server's message. A JSON parse failure is only printed, so the chart keeps its previous
     * bars.
     */
    private void getDatas(String url, Map<String, String> map1,Map<String, String> headermap1, int tag) {

        GetBuilder getBuilder=OkHttpUtils.get()
                .url(url);
        getBuilder.headers(headermap1);
        getBuilder.params(map1);
        getBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        System.out.println(url+"网路开小差了e" + e);
                        ShouDialog.getInstance().dismissLoadingDialog();
                        CustomToast.showToastpt("请检查网络或稍后再试");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        ShouDialog.getInstance().dismissLoadingDialog();
                        System.out.println("哈哈哈SeeChild获取成功了" + s);
                        try {
                            JSONObject jsonmessage = new JSONObject(s);
                            if ("0".equals(jsonmessage.get("code").toString())) {//接口验证通过
                                Gson gson = new Gson();
                                // The list is replaced wholesale, so the positions the receiver
                                // reads refer to this reply's order.
                                seeChildInfoList = gson.fromJson(jsonmessage.getJSONArray("body").toString(),
                                        new TypeToken<List<SeeChildInfo>>() {
                                        }.getType());
                                // An empty result still reaches chart, which then draws no bars.
                                if(seeChildInfoList==null||seeChildInfoList.size()<=0){
                                    CustomToast.showToastpt("暂未获得数据");
                                }
                                chart(seechild_chart, dayNum);

                            }else{
                                CustomToast.showToastpt(jsonmessage.get("message").toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * Builds the uid and date query. The date is read when this runs, so dayNum must already hold
     * the new value, as onClick ensures.
     */
    private Map<String, String> getParamss() {
        Map<String, String> map = new HashMap<>();

        map.put("uid", ChildDeviceId);
        map.put("date", mDateList.get(dayNum));
        System.out.println(mDateList.get(dayNum)+"ChildDeviceId---" + ChildDeviceId);
        return map;
    }

    //数据左右滑动按钮检测
    private void showTimeCheck() {
        // At 0 only the left arrow shows, at 6 only the right one, and in between both; for
        // example, dayNum 3 shows both.
        if (dayNum <= 0) {
            seechild_chart_right.setVisibility(View.INVISIBLE);
            seechild_chart_left.setVisibility(View.VISIBLE);
        } else {
            if (dayNum >= 6) {
                seechild_chart_left.setVisibility(View.INVISIBLE);
                seechild_chart_right.setVisibility(View.VISIBLE);
            } else {
                seechild_chart_right.setVisibility(View.VISIBLE);
                seechild_chart_left.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds the chart for the date at index time, with one single-colour bar per app entry.
     * Each bar's value is getTimeSecond divided by 60*1000 and rounded up with Math.ceil. Its
     * label is the app name followed by that same number and 分钟.
     */
    private void chart(BarHorizontalNewChart mChartStart,int time) {
        seechild_chart_time.setText(mDateList.get(time));

        List<String> imgPaths = new ArrayList<>();
        List<List<BarBean>> numBeansList = new ArrayList<>();

        // The loading flag stays set while the bar and image lists are rebuilt, and is cleared
        // just before setData.
        mChartStart.setLoading(true);
        mChartStart.setDebug(false);
        mChartStart.setBarNum(1);
        mChartStart.setBarColor(new int[]{Color.parseColor("#5F93E7")});

        imgPaths.clear();
        numBeansList.clear();
        if (seeChildInfoList != null && seeChildInfoList.size() > 0) {
            list.clear();
            for (int i = 0; i < seeChildInfoList.size(); i++) {
                List<BarBean> barBeens = new ArrayList<>();
                barBeens.add(new BarBean((float) Math.ceil(seeChildInfoList.get(i).getTimeSecond()/(60*1000)), seeChildInfoList.get(i).getName() + (float) Math.ceil(seeChildInfoList.get(i).getTimeSecond()/(60*1000)) + "分钟"));

                // Icons are added only when present, so imgPaths can hold fewer entries than
                // numBeansList.
                if (seeChildInfoList.get(i).getIcon() != null) {
                    imgPaths.add(seeChildInfoList.get(i).getIcon());
                }
                numBeansList.add(barBeens);
            }
        }else{
            numBeansList.clear();
        }
        mChartStart.setLoading(false);
        mChartStart.setData(numBeansList, imgPaths);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            BroadcastManager.getInstance(this).destroy("chartOnclickItem");//将广播销毁
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the detail launch when the user returns from the detail screen.
        isclick = true;
    }

    /**
     * Registers a chartOnclickItem handler that reads the tapped bar index from
     * MyApplication.iconnum, not from the intent.
     */
    private void listenerBroadcast() {
        try {
            BroadcastManager.getInstance(this)
                    .addAction("chartOnclickItem", new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // 仅在本界面处于前台时处理点击
                            if (ActivityUtils.isForeground(SeeChild.this)) {
                                int position = MyApplication.iconnum;
                                // The size check keeps a stale index from overrunning a shorter
                                // list; for example, iconnum 5 with 3 entries does nothing.
                                if (seeChildInfoList != null && seeChildInfoList.size() > position) {
                                    Log.e(seeChildInfoList.get(position).getPackageX().toString(), isclick + "我在点击事件里面---" + position);
                                    if (isclick) {//是否允许
                                        // The flag is cleared before startActivity, so repeated
                                        // broadcasts do nothing until onResume sets it back.
                                        isclick = false;
                                        Log.e(seeChildInfoList.get(position).getPackageX().toString(), isclick + "我在点击事件里面---" + position);
                                        Intent intenttouch_two = new Intent(SeeChild.this, SeeUserTimeDetail.class);
                                        // The detail screen receives the tapped app's package and
                                        // the same child id.
                                        intenttouch_two.putExtra("packageName", seeChildInfoList.get(position).getPackageX().toString());
                                        intenttouch_two.putExtra("ChildDeviceId", ChildDeviceId);
                                        startActivity(intenttouch_two);
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
