/*
 * A LinearLayout that adds only the two-argument constructor used when inflating from XML, with no
 * behaviour of its own.
 */
package com.ixlaza.data.common.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The layouts' LinearLayout container.
 */
public class AutoLin extends LinearLayout {
    public AutoLin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
