// Stand-in for MPAndroidChart's ComponentBase: the styling of a chart part; nothing is drawn here.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public abstract class ComponentBase {
    public void setEnabled(boolean enabled) {
    }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }

    public void setTypeface(Typeface typeface) {
    }

    public void setXOffset(float offset) {
    }

    public void setYOffset(float offset) {
    }
}
