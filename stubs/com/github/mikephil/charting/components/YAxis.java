// Stand-in for MPAndroidChart's YAxis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /**
     * Ignored here, unlike the library.
     */
    public void setStartAtZero(boolean startAtZero) {
    }

    public void setMinWidth(float minWidth) {
    }

    public void setMaxWidth(float maxWidth) {
    }
}
