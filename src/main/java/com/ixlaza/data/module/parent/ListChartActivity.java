/*
 * Shows a menu of three chart screens and opens the one tapped, passing the child's device ID on
 * to it.
 */
package com.ixlaza.data.module.parent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixlaza.data.R;
import com.ixlaza.data.common.base.MyAc;
import com.ixlaza.data.common.util.CustomToast;
import com.ixlaza.data.common.util.view.AutoRe;

public class ListChartActivity extends MyAc implements View.OnClickListener {
    private String ChildDeviceId;
    private AutoRe listchart_one,listchart_two,listchart_three;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_chart);
        initHeadView("数据分析列表", View.VISIBLE);
        // When the ID is missing the screen shows a toast and calls onback, but it does not
        // return, so the buttons are still set up.
        ChildDeviceId = getIntent().getStringExtra("ChildDeviceId");
        if (ChildDeviceId == null) {
            CustomToast.showToastpt("未获取到孩子的设备ID");
            System.out.println("我在SeeChild++++++"+ChildDeviceId);
            onback();
        }
        listchart_one = (AutoRe) findViewById(R.id.listchart_one);
        listchart_one.setOnClickListener(this);
        listchart_two = (AutoRe) findViewById(R.id.listchart_two);
        listchart_two.setOnClickListener(this);
        listchart_three = (AutoRe) findViewById(R.id.listchart_three);
        listchart_three.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent et = null;
        // Each row opens a different chart screen and sends the same ChildDeviceId extra, which
        // ChartLeidaActivity requires in order to load its data.
        switch (v.getId()){
            case R.id.listchart_one:
                et = new Intent(ListChartActivity.this,ChartLeidaActivity.class);
                et.putExtra("ChildDeviceId",ChildDeviceId);
                startActivity(et);
                break;
            case R.id.listchart_two:
                et = new Intent(ListChartActivity.this,SeekBarActivity.class);
                et.putExtra("ChildDeviceId",ChildDeviceId);
                startActivity(et);
                break;
            case R.id.listchart_three:
                et = new Intent(ListChartActivity.this,SeeUserWeekTime.class);
                et.putExtra("ChildDeviceId",ChildDeviceId);
                startActivity(et);
                break;
        }
    }
}
