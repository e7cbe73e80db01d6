package com.ixlaza.data.common.chart.chart.barchart;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaza.data.common.base.MyApplication;
import com.ixlaza.data.common.chart.chart.bean.BarBean;
import com.ixlaza.data.common.util.BroadcastManager;
import com.ixlaza.data.common.util.LoadImage;

import java.util.List;

/**
 * Horizontal bar chart: one row per group with its logo, then up to barNum bars, each as long as
 * its value against the largest value and followed by its label. A tap on a row sets
 * MyApplication.iconnum to the row's index and sends the "chartOnclickItem" broadcast.
 */
public class BarHorizontalNewChart extends LinearLayout {
    private final TextView loadingView;
    private int barNum = 1;
    private int[] barColor = {0xFF5F93E7};
    private boolean debug;

    public BarHorizontalNewChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        loadingView = new TextView(context);
        loadingView.setText("加载中...");
        loadingView.setGravity(Gravity.CENTER);
        loadingView.setVisibility(GONE);
        addView(loadingView);
    }

    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setBarNum(int barNum) {
        this.barNum = barNum;
    }

    public void setBarColor(int[] barColor) {
        this.barColor = barColor;
    }

    //logos 的第 i 个是第 i 行的图标：网址或应用的包名
    public void setData(List<List<BarBean>> data, List<String> logos) {
        removeAllViews();
        addView(loadingView);
        float max = 0;
        for (List<BarBean> group : data) {
            for (BarBean bean : group) {
                max = Math.max(max, bean.getNum());
            }
        }
        for (int i = 0; i < data.size(); i++) {
            final int index = i;
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView logo = new ImageView(getContext());
            if (i < logos.size()) {
                loadLogo(logos.get(i), logo);
            }
            row.addView(logo, new LayoutParams(dp(32), dp(32)));
            LinearLayout bars = new LinearLayout(getContext());
            bars.setOrientation(VERTICAL);
            List<BarBean> group = data.get(i);
            for (int j = 0; j < Math.min(barNum, group.size()); j++) {
                BarBean bean = group.get(j);
                LinearLayout line = new LinearLayout(getContext());
                line.setWeightSum(1f);
                View bar = new View(getContext());
                bar.setBackgroundColor(barColor[j % barColor.length]);
                line.addView(bar, new LayoutParams(0, dp(12), max > 0 ? Math.max(0, bean.getNum()) / max : 0));
                TextView label = new TextView(getContext());
                label.setText(bean.getName());
                bars.addView(line);
                bars.addView(label);
                if (debug) {
                    Log.d("BarHorizontalNewChart", "row " + i + " bar " + j + ": " + bean.getNum() + " " + bean.getName());
                }
            }
            row.addView(bars, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplication.iconnum = index;
                    BroadcastManager.getInstance(getContext()).sendBroadcast("chartOnclickItem");
                }
            });
            addView(row);
        }
    }

    private void loadLogo(String logo, ImageView view) {
        if (logo.startsWith("http")) {
            LoadImage.getLoadImage().li(logo, view);
            return;
        }
        try {
            view.setImageDrawable(getContext().getPackageManager().getApplicationIcon(logo));
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("BarHorizontalNewChart", "no icon for " + logo);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
