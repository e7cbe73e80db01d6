package com.ixlaza.data.module.info;

/**
 * Usage of one app tag: its name and duration in milliseconds.
 */
public class ChartLeidaInfo {
    private String tagName;
    private String duration;

    public String getTagName() {
        return tagName;
    }

    public String getDuration() {
        return duration;
    }
}
