package com.ixlaza.data.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * In-app broadcasts by action name: one receiver per action, replaced when the action is added
 * again and removed by destroy. There is one manager for the application's context.
 */
public class BroadcastManager {
    private static BroadcastManager instance;
    private final Context context;
    private final Map<String, BroadcastReceiver> receivers = new HashMap<>();

    private BroadcastManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BroadcastManager(context);
        }
        return instance;
    }

    public void addAction(String action, BroadcastReceiver receiver) {
        destroy(action);
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        receivers.put(action, receiver);
    }

    public void sendBroadcast(String action) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }

    public void destroy(String action) {
        BroadcastReceiver receiver = receivers.remove(action);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
