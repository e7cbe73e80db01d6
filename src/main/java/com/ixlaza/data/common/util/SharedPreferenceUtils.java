package com.ixlaza.data.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlaza.data.common.base.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Named preference groups of string values, and the first-open state of the login agreement.
 */
public class SharedPreferenceUtils {
    private static final SharedPreferenceUtils INSTANCE = new SharedPreferenceUtils();
    private static final String GUIDE = "guide";

    public static SharedPreferenceUtils getInstance() {
        return INSTANCE;
    }

    //保存：只改写给出的键，其余键保持不变
    public void saveSharePreference(Context context, String name, Map<String, Object> data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
        }
        editor.apply();
    }

    public Map<String, Object> getSharePreference(Context context, String name) {
        return new HashMap<String, Object>(context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll());
    }

    //true 表示还没有同意过用户协议
    public boolean getGuideState() {
        return guide().getBoolean(GUIDE, true);
    }

    public void setGuideState(boolean state) {
        guide().edit().putBoolean(GUIDE, state).apply();
    }

    private SharedPreferences guide() {
        return MyApplication.getInstance().getSharedPreferences(GUIDE, Context.MODE_PRIVATE);
    }
}
