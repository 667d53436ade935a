// Stand-in for com.zhy.http.okhttp.request.RequestCall: runs a built request asynchronously with OkHttp 2.7.5.
package com.zhy.http.okhttp.request;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

public class RequestCall {
    private final OkHttpRequestBuilder<?> builder;

    public RequestCall(OkHttpRequestBuilder<?> builder) {
        this.builder = builder;
    }

    /** Sends the request; the callback is called on the main thread. */
    public void execute(final StringCallback callback) {
        final Request request;
        try {
            request = builder.buildRequest();
        } catch (Exception e) {
            OkHttpUtils.runOnMain(() -> callback.onError(null, e));
            return;
        }
        // Unlike the library's RequestCall, this never calls onBefore or onAfter on the callback.
        OkHttpUtils.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                OkHttpUtils.runOnMain(() -> callback.onError(request, e));
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    String body = response.body().string();
                    OkHttpUtils.runOnMain(() -> callback.onResponse(body));
                } catch (IOException e) {
                    OkHttpUtils.runOnMain(() -> callback.onError(request, e));
                }
            }
        });
    }
}
