/*
 * Marker popup for an MPAndroidChart radar chart that shows the highlighted entry's value, rounded
 * to whole minutes, in tvContent.
 */
package com.ixlaza.data.common.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.ixlaza.data.R;

import java.util.Locale;

/**
 * Marker of the radar chart: the tapped tag's minutes.
 */
public class RadarMarkerView extends MarkerView {
    private final TextView tvContent;

    public RadarMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The text is set before super.refreshContent measures the marker, so the marker's size
        // fits the new text. %.0f rounds, so 12.6 shows as 13.
        tvContent.setText(String.format(Locale.CHINA, "%.0f 分钟", e.getY()));
        super.refreshContent(e, highlight);
    }
}
