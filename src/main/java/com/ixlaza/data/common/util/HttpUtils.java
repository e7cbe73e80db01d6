package com.ixlaza.data.common.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * GET requests whose answer {"code","message","body"} is parsed and handed back to a GetHttpData
 * with the request's flag: the body as a map, the whole answer as a map, or the body as a list of
 * maps. A code other than 0 shows the server's message instead.
 */
public class HttpUtils {
    private static final int MAP = 0;
    private static final int ORIGINAL = 1;
    private static final int LIST = 2;

    public static void getMapData(GetHttpData back, Context context, String url, Map<String, String> params, int flag) {
        get(back, context, url, params, flag, MAP);
    }

    public static void getMapOriginalData(GetHttpData back, Context context, String url, Map<String, String> params, int flag) {
        get(back, context, url, params, flag, ORIGINAL);
    }

    public static void getListData(GetHttpData back, Context context, String url, Map<String, String> params, int flag) {
        get(back, context, url, params, flag, LIST);
    }

    private static void get(final GetHttpData back, final Context context, final String url, Map<String, String> params,
                            final int flag, final int kind) {
        OkHttpUtils.get().url(url).headers(MyDeviceId.getHeadertoken()).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                System.out.println(url + "网路开小差了e" + e);
                toast(context, "请检查网络或稍后再试");
            }

            @Override
            public void onResponse(String s, int id) {
                Gson gson = new Gson();
                JsonObject answer = gson.fromJson(s, JsonObject.class);
                if (!"0".equals(answer.get("code").getAsString())) {
                    toast(context, answer.get("message").getAsString());
                    return;
                }
                Type mapType = new TypeToken<HashMap<String, Object>>() {
                }.getType();
                if (kind == MAP) {
                    back.getMapDataBack(gson.<HashMap<String, Object>>fromJson(answer.get("body"), mapType), flag);
                } else if (kind == ORIGINAL) {
                    back.getMapOriginalDataBack(gson.<HashMap<String, Object>>fromJson(answer, mapType), flag);
                } else {
                    back.getListDataBack(gson.<List<HashMap<String, Object>>>fromJson(answer.get("body"),
                            new TypeToken<List<HashMap<String, Object>>>() {
                            }.getType()), flag);
                }
            }
        });
    }

    private static void toast(Context context, String text) {
        if (context != null) {
            CustomToast.showToast(context, text, 1500);
        }
    }
}
