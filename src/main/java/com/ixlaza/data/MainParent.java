package com.ixlaza.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixlaza.data.common.base.MyAc;
import com.ixlaza.data.common.util.SharedPreferenceUtils;
import com.ixlaza.data.module.my.ChildQrcode;
import com.ixlaza.data.module.my.HorizontalBarNewActivity;
import com.ixlaza.data.module.my.My;
import com.ixlaza.data.module.parent.ListChartActivity;
import com.ixlaza.data.module.parent.ParentAppInfoAll;
import com.ixlaza.data.module.parent.SaoMiao;
import com.ixlaza.data.module.parent.SeeChild;
import com.ixlaza.data.module.parent.SeeTongzhi;
import com.ixlaza.data.module.utime.UseTimeDetail;
import com.ixlaza.data.module.utime.UserTimeDetail;

import java.util.HashMap;
import java.util.Map;

/**
 * 家长主页：各功能的入口。孩子的设备id取自登录信息 "Login" 的 ChildDeviceId，扫码结果保存为新的 ChildDeviceId。
 */
public class MainParent extends MyAc implements View.OnClickListener {
    private static final int SCAN = 1;
    private static final int[] ROWS = {R.id.parent_seechild, R.id.parent_listchart, R.id.parent_tongzhi,
            R.id.parent_appinfo, R.id.parent_my, R.id.parent_qrcode, R.id.parent_barnew, R.id.parent_usetime,
            R.id.parent_usertime, R.id.parent_saomiao};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_parent);
        initHeadView(getString(R.string.app_name), View.GONE);
        for (int id : ROWS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Class<?> screen;
        switch (v.getId()) {
            case R.id.parent_seechild:
                screen = SeeChild.class;
                break;
            case R.id.parent_listchart:
                screen = ListChartActivity.class;
                break;
            case R.id.parent_tongzhi:
                screen = SeeTongzhi.class;
                break;
            case R.id.parent_appinfo:
                screen = ParentAppInfoAll.class;
                break;
            case R.id.parent_my:
                screen = My.class;
                break;
            case R.id.parent_qrcode:
                screen = ChildQrcode.class;
                break;
            case R.id.parent_barnew:
                screen = HorizontalBarNewActivity.class;
                break;
            case R.id.parent_usetime:
                screen = UseTimeDetail.class;
                break;
            case R.id.parent_usertime:
                screen = UserTimeDetail.class;
                break;
            default:
                startActivityForResult(new Intent(this, SaoMiao.class), SCAN);
                return;
        }
        Object childDeviceId = SharedPreferenceUtils.getInstance().getSharePreference(this, "Login").get("ChildDeviceId");
        Intent intent = new Intent(this, screen);
        intent.putExtra("ChildDeviceId", childDeviceId == null || "".equals(childDeviceId.toString()) ? null : childDeviceId.toString());
        turnTo(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN && resultCode == Activity.RESULT_OK && data != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("ChildDeviceId", data.getStringExtra("name"));
            SharedPreferenceUtils.getInstance().saveSharePreference(this, "Login", map);
        }
    }

    @Override
    public void onBackPressed() {
        exitApp();
    }
}
