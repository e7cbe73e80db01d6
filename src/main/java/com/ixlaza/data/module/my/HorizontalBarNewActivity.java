/*
 * Screen that fills a horizontal bar chart with 24 locally generated rows, each with one bar and a
 * logo address. It also subscribes to the "chartOnclickItem" broadcast through BroadcastManager
 * while it exists. The receiver is added in onCreate and removed under the same action name in
 * onDestroy, so the two names must stay identical.
 */
package com.ixlaza.data.module.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.ixlaza.data.R;
import com.ixlaza.data.common.base.MyAc;
import com.ixlaza.data.common.base.MyApplication;
import com.ixlaza.data.common.chart.chart.barchart.BarHorizontalNewChart;
import com.ixlaza.data.common.chart.chart.bean.BarBean;
import com.ixlaza.data.common.util.BroadcastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HorizontalBarNewActivity extends MyAc {


    private ScrollView scrollView;
    private BarHorizontalNewChart chart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horizontalbar_new);
        Random ran = new Random();
        chart = (BarHorizontalNewChart) findViewById(R.id.BarHorizontalNewChart);

        List<String> logos = new ArrayList<>();
        List<List<BarBean>> datas = new ArrayList<>();
        //设置加载状态
        chart.setLoading(true);
        chart.setDebug(false);
        chart.setBarNum(1);
        chart.setHorizontalScrollBarEnabled(true);
        chart.setBarColor(new int[]{ Color.parseColor("#5F93E7")});
        logos.clear();
        datas.clear();
        // Rows run from i = 24 down to 1, so the first row is the largest: i = 24 gives value 240
        // with label "24 240 分钟", and the last row gives 10.
        for (int i = 24; i > 0; i--) {
            List<BarBean> d = new ArrayList<>();
            d.add(new BarBean(10*i, i+" "+10*i+" 分钟"));
            datas.add(d);
            // Logo ids cycle through 1..12 with 0 mapped to 12: i = 24 gives 12, i = 13 gives 1, i
            // = 12 gives 12.
            int logoid = i % 12;
            if(logoid == 0){
                logoid = 12;
            }
            logos.add("http://files.example/file/logo/"+logoid+".png");
        }
        chart.setLoading(false);
        chart.setData(datas, logos);

        chart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

            }
        });
        listenerBroadcast();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception thrown while removing the receiver is printed and swallowed so the
            // activity still finishes destroying.
            BroadcastManager.getInstance(this).destroy("chartOnclickItem");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 监听点击事件的广播
     */
    private void listenerBroadcast() {
        try {
            BroadcastManager.getInstance(this).addAction("chartOnclickItem", new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The clicked item is not read from the intent; the value comes from the
                    // shared static MyApplication.iconnum.
                    int iconnum = MyApplication.iconnum;
                    System.out.println("我在点击事件里面---" + iconnum);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
