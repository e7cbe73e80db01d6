package com.ixlaza.data.module.utime;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * X-axis labels of the line charts: value i shows the i-th label, and "" outside them.
 */
public class MyXAxisValueFormatter extends ValueFormatter {
    private final String[] mValues;

    public MyXAxisValueFormatter(String[] values) {
        this.mValues = values;
    }

    @Override
    public String getFormattedValue(float value) {
        int index = (int) value;
        return index >= 0 && index < mValues.length && mValues[index] != null ? mValues[index] : "";
    }
}
