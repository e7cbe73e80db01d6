package com.ixlaza.data.common.util;

import android.content.Intent;

import com.ixlaza.data.common.base.MyApplication;
import com.ixlaza.data.module.my.MyLogin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * This phone's device id and the saved login.
 */
public class MyDeviceId {

    //设备的唯一编码：第一次生成后保存在 "deviceId" 的 "mydevideId" 中
    public static String haveId() {
        Map<String, Object> map = SharedPreferenceUtils.getInstance().getSharePreference(MyApplication.getInstance(), "deviceId");
        String id = value(map, "mydevideId");
        if (id == null) {
            id = UUID.randomUUID().toString();
            Map<String, Object> data = new HashMap<>();
            data.put("mydevideId", id);
            SharedPreferenceUtils.getInstance().saveSharePreference(MyApplication.getInstance(), "deviceId", data);
        }
        return id;
    }

    //登录的手机号，没有登录时为 null
    public static String haveLogin() {
        return value(SharedPreferenceUtils.getInstance().getSharePreference(MyApplication.getInstance(), "Login"), "userphonelogin");
    }

    //登录的 token（带 "Bearer "），没有登录时为 null
    public static String haveToken() {
        return value(SharedPreferenceUtils.getInstance().getSharePreference(MyApplication.getInstance(), "Login"), "token");
    }

    //接口请求头
    public static Map<String, String> getHeadertoken() {
        Map<String, String> header = new HashMap<>();
        header.put("x-ninja-device", haveId());
        header.put("Authorization", haveToken());
        header.put("content-type", "application/json");
        return header;
    }

    //登录失效：关闭所有页面，重新登录
    public static void toLogin() {
        MyApplication.getInstance().finishAllActivity();
        Intent intent = new Intent(MyApplication.getInstance(), MyLogin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    private static String value(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null || value.toString().equals("") ? null : value.toString();
    }
}
