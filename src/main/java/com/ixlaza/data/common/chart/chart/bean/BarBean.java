package com.ixlaza.data.common.chart.chart.bean;

/**
 * One bar: its value and its label.
 */
public class BarBean {
    private final float num;
    private final String name;

    public BarBean(float num, String name) {
        this.num = num;
        this.name = name;
    }

    public float getNum() {
        return num;
    }

    public String getName() {
        return name;
    }
}
