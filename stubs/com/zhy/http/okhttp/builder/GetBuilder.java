// Stand-in for okhttputils' GetBuilder: a GET whose params become the query.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    @Override
    public RequestCall build() {
        // route can swap in the host from the api.server property, which the library's GetBuilder
        // never does.
        HttpUrl.Builder builder = OkHttpUtils.route(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return new RequestCall(new Request.Builder().url(builder.build()).headers(headers.build()).get().build());
    }
}
