// Stand-in for AutoLayout's AutoUtils: it scales a view from a design size that the manifest
// names; this app names none, so sizes stay as the layouts give them.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void autoSize(View view) {
    }
}
