// Stand-in for com.zhy.http.okhttp.builder.GetBuilder: GET request, params go into the query string.
package com.zhy.http.okhttp.builder;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public Request buildRequest() throws Exception {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("Bad url: " + url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (String[] p : params) {
            urlBuilder.addQueryParameter(p[0], p[1]);
        }
        return newRequestBuilder().url(urlBuilder.build()).get().build();
    }
}
