/*
 * A RelativeLayout that adds only the two-argument constructor used when inflating from XML, with
 * no behaviour of its own.
 */
package com.ixlaza.data.common.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The layouts' RelativeLayout container.
 */
public class AutoRe extends RelativeLayout {
    public AutoRe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
