/*
 * Screen that lists the per-use detail records of one app. onCreate reads the app name and a
 * serialized PackageInfo from the launching Intent and sets the header title from the name.
 * initView then finds the views, and showDetail feeds the PackageInfo's getOneTimeDetailsList into
 * a UserTimeDetailAda on a vertical RecyclerView.
 */
package com.ixlaza.data.module.utime;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixlaza.data.R;
import com.ixlaza.data.common.base.MyAc;
import com.ixlaza.data.common.util.usertime.domain.PackageInfo;
import com.ixlaza.data.common.util.view.AutoLin;

public class SeeUserTimeDetails extends MyAc {
    private AutoLin usertime_detail_arl;
    private String AppName = "查看数据";
    private RecyclerView usertime_detail_rv;
    private UserTimeDetailAda userTimeDetailAda;
    private PackageManager packageManager;
    private PackageInfo packageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usertime_detail);
        // Replaces the default title with the extra; if the Intent lacks this extra, the title
        // becomes null.
        AppName = getIntent().getStringExtra("AppName");
        // showDetail dereferences this, so the launching Intent must carry a 'packageInfo' extra.
        packageInfo = (PackageInfo) getIntent().getSerializableExtra("packageInfo");
        initHeadView(AppName, View.VISIBLE);
        initView();
    }

    private void initView() {
        packageManager = getPackageManager();
        usertime_detail_arl = (AutoLin) findViewById(R.id.usertime_detail_arl);
        usertime_detail_arl.setVisibility(View.GONE);
        usertime_detail_rv = (RecyclerView) findViewById(R.id.usertime_detail_rv);
        showDetail();
    }

    private void showDetail() {
        usertime_detail_rv.setHasFixedSize(true);
        usertime_detail_rv.setLayoutManager(new LinearLayoutManager(SeeUserTimeDetails.this));
        userTimeDetailAda = new UserTimeDetailAda(packageInfo.getOneTimeDetailsList(), packageManager);
        userTimeDetailAda.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        userTimeDetailAda.isFirstOnly(true);
        // Items scale in only the first time they appear, and the first two items are not animated
        // at all.
        userTimeDetailAda.setNotDoAnimationCount(2);
        usertime_detail_rv.setAdapter(userTimeDetailAda);
    }
}
