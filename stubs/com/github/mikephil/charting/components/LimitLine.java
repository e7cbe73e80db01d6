// Stand-in for MPAndroidChart's LimitLine: a marked value on an axis; nothing is drawn here.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
    public LimitLine(float limit, String label) {
    }

    public void setLineWidth(float width) {
    }

    public void setLineColor(int color) {
    }
}
