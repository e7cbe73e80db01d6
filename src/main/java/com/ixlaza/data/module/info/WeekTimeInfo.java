/*
 * Plain bean holding a date string and a time-period string, read and written only through its
 * getters and setters.
 */
package com.ixlaza.data.module.info;

public class WeekTimeInfo {
    private String daily ;// 日期
    private String duration ;// 时间段

    public String getDaily() {
        return daily;
    }

    public void setDaily(String daily) {
        this.daily = daily;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
