// Stand-in for MPAndroidChart's LineDataSet.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /**
     * Mode and styling are ignored here; the library draws the line with them.
     */
    public void setMode(Mode mode) {
    }

    public void setCircleColor(int color) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setHighlightLineWidth(float width) {
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
    }

    public void setFillDrawable(Drawable drawable) {
    }
}
