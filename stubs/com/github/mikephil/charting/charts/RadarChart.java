// Stand-in for MPAndroidChart's RadarChart: one spoke per entry, clockwise from the top; a tap takes the nearest spoke.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;

import java.util.List;

public class RadarChart extends Chart<RadarData> {
    private final YAxis yAxis = new YAxis();

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    /**
     * The web setters ignore their arguments here; the library draws the radar's web lines with
     * them.
     */
    public void setWebLineWidth(float width) {
    }

    public void setWebColor(int color) {
    }

    public void setWebLineWidthInner(float width) {
    }

    public void setWebColorInner(int color) {
    }

    public void setWebAlpha(int alpha) {
    }

    public void setDrawWeb(boolean enabled) {
    }

    @Override
    protected int indexAt(List<? extends Entry> entries, float x, float y) {
        double angle = Math.toDegrees(Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y));
        double slice = 360.0 / entries.size();
        return (int) Math.round(((angle + 360.0) % 360.0) / slice) % entries.size();
    }
}
