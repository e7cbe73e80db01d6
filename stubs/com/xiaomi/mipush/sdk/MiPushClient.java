// Stand-in for the MiPush SDK: no push service here, so no registration id is ever issued.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static String getRegId(Context context) {
        return null;
    }
}
