// Stand-in for MPAndroidChart's RadarData.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarData extends ChartData<IRadarDataSet> {
    public RadarData(List<IRadarDataSet> dataSets) {
        super(dataSets);
    }

    /**
     * Ignored here; the library draws values with these.
     */
    public void setValueTypeface(Typeface typeface) {
    }

    public void setValueTextSize(float size) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setValueTextColor(int color) {
    }
}
