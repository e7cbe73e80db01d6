package com.ixlaza.data.module.parent.info;

/**
 * One use of an app on the child's phone: icon address, begin and end time, and seconds.
 */
public class SeeUserTimeDetailInfo {
    private String packageIcon;
    private String beginTime;
    private String endTime;
    private long durationSeconds;

    public String getPackageIcon() {
        return packageIcon;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getDurationSeconds() {
        return durationSeconds;
    }
}
