/*
 * Screen that lists usage detail records taken from UseTimeDataManager rather than from the
 * launching Intent. onCreate obtains the PackageManager and the manager instance before calling
 * initView. initView reads the app list from getUpAppsInfo, finds the RecyclerView and calls
 * showDetail. showDetail attaches a UserTimeDetailAda using the same scale-in animation settings
 * as the Intent-driven detail screen.
 */
package com.ixlaza.data.module.utime;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixlaza.data.R;
import com.ixlaza.data.common.base.MyAc;
import com.ixlaza.data.common.util.usertime.domain.PackageInfo;
import com.ixlaza.data.common.util.usertime.domain.PackageInfoSon;
import com.ixlaza.data.common.util.usertime.domain.UseTimeDataManager;

import java.util.ArrayList;
import java.util.List;

public class UseTimeDetail extends MyAc {
    private RecyclerView usertime_detail_rv;
    private UserTimeDetailAda userTimeDetailAda;
    private PackageManager packageManager;
    private List<PackageInfo> packageInfo;
    private UseTimeDataManager mUseTimeDataManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usetimedetail);
        // Both fields have to be set before initView, because initView and showDetail read them.
        packageManager = getPackageManager();
        mUseTimeDataManager = UseTimeDataManager.getInstance(this);
        initView();
    }

    private void initView() {
        // showDetail() reads element 0 of this list when it has one.
        packageInfo = mUseTimeDataManager.getUpAppsInfo();
        System.out.println("aaaaaaaaaa"+packageInfo);
        usertime_detail_rv = (RecyclerView) findViewById(R.id.usertime_detail_rv);
        showDetail();
    }

    private void showDetail() {

        System.out.println("aaaaaaaaaa+++++++++"+packageInfo);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relaying out the view itself.
        usertime_detail_rv.setHasFixedSize(true);
        usertime_detail_rv.setLayoutManager(new LinearLayoutManager(UseTimeDetail.this));
        // Only the first package's details are listed. Any later entries in packageInfo are not
        // shown, and with no entry the list stays empty.
        userTimeDetailAda = new UserTimeDetailAda(packageInfo.isEmpty() ? new ArrayList<PackageInfoSon>() : packageInfo.get(0).getOneTimeDetailsList(), packageManager);
        userTimeDetailAda.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // Items animate only on first appearance, and the first two are left unanimated.
        userTimeDetailAda.isFirstOnly(true);
        userTimeDetailAda.setNotDoAnimationCount(2);
        usertime_detail_rv.setAdapter(userTimeDetailAda);
    }
}
