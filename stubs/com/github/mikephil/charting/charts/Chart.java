// Stand-in for MPAndroidChart's Chart: a plain view that keeps its data, description, x axis, legend, marker and listener.
// A tap selects the entry under it (of the first data set), refreshes the marker and calls the
// listener. No chart is drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
    private T data;
    private Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private MarkerView marker;
    private OnChartValueSelectedListener listener;
    private boolean touchEnabled = true;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /**
     * The text is ignored in this stub; the library draws it where a chart has no data.
     */
    public void setNoDataText(String text) {
    }

    public void notifyDataSetChanged() {
    }

    /**
     * The animate methods are empty here, so nothing animates; the library animates the chart's
     * drawing over the given time.
     */
    public void animateX(int durationMillis) {
    }

    public void animateY(int durationMillis) {
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easing) {
    }

    /** The index of the entry under the point, among the given entries (never empty). */
    protected abstract int indexAt(List<? extends Entry> entries, float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        // Only a lifted finger selects here, always from the first data set; the library
        // highlights the touched value of whichever data set lies under it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            List<? extends Entry> entries = data == null || data.getDataSetCount() == 0
                    ? null : data.getDataSetByIndex(0).getValues();
            if (entries == null || entries.isEmpty()) {
                if (listener != null) {
                    listener.onNothingSelected();
                }
            } else {
                Entry e = entries.get(indexAt(entries, event.getX(), event.getY()));
                Highlight h = new Highlight(e.getX(), e.getY(), 0);
                if (marker != null) {
                    marker.refreshContent(e, h);
                }
                if (listener != null) {
                    listener.onValueSelected(e, h);
                }
            }
        }
        return true;
    }
}
