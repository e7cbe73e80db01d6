// Stand-in for okhttputils' RequestCall: sends the request and hands the parsed answer, or the
// failure, to the callback on the main looper.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final Call call = OkHttpUtils.getClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(callback, call, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    // Callbacks always get id 0 here, since these builders take no id; the library
                    // passes the id set on the request.
                    final T result = callback.parseNetworkResponse(response, 0);
                    OkHttpUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void fail(final Callback<T> callback, final Call call, final Exception e) {
        OkHttpUtils.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }
}
