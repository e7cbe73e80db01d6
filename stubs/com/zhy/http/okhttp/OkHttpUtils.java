// Stand-in for okhttputils' OkHttpUtils: request builders over one okhttp3 client, with answers
// delivered on the main looper. When the system property api.server (scheme://host:port) is set,
// every request goes to that server, keeping its path and query.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static HttpUrl.Builder route(String url) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        String server = System.getProperty("api.server");
        if (server != null && !server.isEmpty()) {
            HttpUrl target = HttpUrl.get(server);
            builder.scheme(target.scheme()).host(target.host()).port(target.port());
        }
        return builder;
    }
}
