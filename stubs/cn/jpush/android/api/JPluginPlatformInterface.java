// Stand-in for JPush's platform plug-in: no vendor push service here, so it follows the screen's
// start and stop without doing anything.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class JPluginPlatformInterface {
    public JPluginPlatformInterface(Context context) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
