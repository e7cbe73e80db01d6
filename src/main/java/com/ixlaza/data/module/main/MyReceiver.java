/*
 * Broadcast receiver that keeps MyService alive: on every broadcast it delivers, it checks whether
 * the service is already running in this app's process user and, if not, tries to start it. When
 * the start call throws IllegalStateException, the error is only printed and the receiver returns
 * normally.
 */
package com.ixlaza.data.module.main;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class MyReceiver  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (isServiceExisted(context, MyService.class.getName())) {
            System.out.println("我在运行了。我不要重新启动22222");
        } else {
            System.out.println("我在不运行了。我要重新启动");
            Intent intent1 = new Intent(context, MyService.class);
            // From Android 8 a background app may not start a service; the next broadcast that
            // arrives while the app is in the foreground starts it instead.
            try {
                context.startService(intent1);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks ActivityManager for running services with Integer.MAX_VALUE as the limit, so no entry
     * is cut off, then scans them for a match.
     */
    public boolean isServiceExisted(Context context, String className) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> rs = am
                .getRunningServices(Integer.MAX_VALUE);
        int myUid = android.os.Process.myUid();
        System.out.println("我在判断是否在运行service");
        for (ActivityManager.RunningServiceInfo runningServiceInfo : rs) {
            // A service counts only if both its uid matches this process and its class name equals
            // className exactly, so a same-named service in another app is ignored; an empty list
            // yields false.
            if (runningServiceInfo.uid == myUid
                    && runningServiceInfo.service.getClassName().equals(className)) {

                System.out.println("我在判断是否在运行service222");
                return true;
            }
        }
        System.out.println("我在判断是否在运行service4444");
        return false;
    }
}
