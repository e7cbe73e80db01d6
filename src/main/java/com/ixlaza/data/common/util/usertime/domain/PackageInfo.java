package com.ixlaza.data.common.util.usertime.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One app's use on one day: its uses and their total (ms). Its icon is named by its package.
 */
public class PackageInfo implements Serializable {
    private final String mPackageName;
    private final String mAppName;
    private long mUsedTime;
    private final List<PackageInfoSon> oneTimeDetailsList = new ArrayList<>();

    public PackageInfo(String packageName, String appName) {
        this.mPackageName = packageName;
        this.mAppName = appName;
    }

    void add(PackageInfoSon use) {
        oneTimeDetailsList.add(use);
        mUsedTime += use.getUseTime();
    }

    public String getmPackageName() {
        return mPackageName;
    }

    public String getmAppName() {
        return mAppName;
    }

    public long getmUsedTime() {
        return mUsedTime;
    }

    public String getAppIcon() {
        return mPackageName;
    }

    public List<PackageInfoSon> getOneTimeDetailsList() {
        return oneTimeDetailsList;
    }

    @Override
    public String toString() {
        return mAppName + " " + mUsedTime + "ms " + oneTimeDetailsList.size() + "次";
    }
}
