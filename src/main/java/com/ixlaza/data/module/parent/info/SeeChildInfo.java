package com.ixlaza.data.module.parent.info;

import com.google.gson.annotations.SerializedName;

/**
 * One app the child used on a day: name, icon address, package and time in milliseconds.
 */
public class SeeChildInfo {
    private String name;
    private String icon;
    @SerializedName("package")
    private String packageX;
    private double timeSecond;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackageX() {
        return packageX;
    }

    public double getTimeSecond() {
        return timeSecond;
    }
}
