// Stand-in for MPAndroidChart's AxisBase: keeps the label formatter of an axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter;

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /**
     * This and the setters below keep nothing in this stub; the library stores each setting and
     * draws the axis with it.
     */
    public void addLimitLine(LimitLine limitLine) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setAxisMinimum(float min) {
    }

    public void setLabelCount(int count) {
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setAxisLineColor(int color) {
    }

    public void setAxisLineWidth(float width) {
    }

    public void setGranularity(float granularity) {
    }

    public void setGridColor(int color) {
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }
}
