// Stand-in for okhttputils' PostFormBuilder (zhy): a form-urlencoded POST request.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder {
    private final Request.Builder request = new Request.Builder();
    // Kept by reference, as handed over.
    private Map<String, String> params;

    public PostFormBuilder url(String url) {
        request.url(url);
        return this;
    }

    public PostFormBuilder addHeader(String key, String val) {
        // OkHttp's addHeader appends, so every value given for a repeated key is sent; okhttputils
        // keeps headers in a map, so only the last value for a key is sent there.
        request.addHeader(key, val);
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public RequestCall build() {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        return new RequestCall(request.post(body.build()).build());
    }
}
