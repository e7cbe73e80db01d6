package com.ixlaza.data.common.util.usertime.domain;

import java.io.Serializable;

/**
 * One use of an app: when it came to the front, when it left, and for how long (ms).
 */
public class PackageInfoSon implements Serializable {
    private final String pkgName;
    private final String beginTime;
    private final String endTime;
    private final long useTime;

    public PackageInfoSon(String pkgName, String beginTime, String endTime, long useTime) {
        this.pkgName = pkgName;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.useTime = useTime;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getUseTime() {
        return useTime;
    }
}
