// Stand-in for MPAndroidChart's LineChart: the x values spread over the view's width, and a tap takes the nearest one.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import java.util.List;

public class LineChart extends Chart<LineData> {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * These gesture setters are empty in this stub; the library turns dragging, scaling and
     * zooming on or off with them.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setDragDecelerationEnabled(boolean enabled) {
    }

    @Override
    protected int indexAt(List<? extends Entry> entries, float x, float y) {
        float min = entries.get(0).getX();
        float max = min;
        for (Entry e : entries) {
            min = Math.min(min, e.getX());
            max = Math.max(max, e.getX());
        }
        float value = getWidth() > 0 ? min + (max - min) * x / getWidth() : min;
        int nearest = 0;
        for (int i = 1; i < entries.size(); i++) {
            if (Math.abs(entries.get(i).getX() - value) < Math.abs(entries.get(nearest).getX() - value)) {
                nearest = i;
            }
        }
        return nearest;
    }
}
