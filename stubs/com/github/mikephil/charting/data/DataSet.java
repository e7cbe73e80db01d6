// Stand-in for MPAndroidChart's DataSet: keeps its entries and label; the styling calls draw nothing here.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    private List<T> values;
    private final String label;

    public DataSet(List<T> values, String label) {
        this.values = values;
        this.label = label;
    }

    public void setValues(List<T> values) {
        this.values = values;
    }

    @Override
    public List<T> getValues() {
        return values;
    }

    @Override
    public String getLabel() {
        return label;
    }

    /**
     * The styling setters are empty in this stub; the library keeps each value to draw the set.
     */
    public void setColor(int color) {
    }

    public void setFillColor(int color) {
    }

    public void setDrawFilled(boolean filled) {
    }

    public void setLineWidth(float width) {
    }

    public void setHighlightEnabled(boolean enabled) {
    }

    public void setHighLightColor(int color) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }
}
