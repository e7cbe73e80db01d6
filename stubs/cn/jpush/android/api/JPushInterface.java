// Stand-in for the JPush SDK: no push service can be had here, so set-up only logs.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        if (debug) {
            Log.d("JPush", "push stand-in: init for " + context.getPackageName());
        }
    }
}
