// Stand-in for okhttputils' OkHttpRequestBuilder: the url and headers common to every request.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.Headers;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Headers.Builder headers = new Headers.Builder();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T headers(Map<String, String> headers) {
        // Merges into earlier headers and drops null values, while the library replaces the whole
        // header map.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getValue() != null) {
                    this.headers.set(entry.getKey(), entry.getValue());
                }
            }
        }
        return (T) this;
    }

    public abstract RequestCall build();
}
