// Stand-in for com.zhy.http.okhttp.builder.OkHttpRequestBuilder: url, params and headers shared by GET and POST.
package com.zhy.http.okhttp.builder;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    // Lists, not maps: the app passes IdentityHashMaps whose keys may repeat.
    protected final List<String[]> params = new ArrayList<>();
    protected final List<String[]> headers = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T params(Map<String, String> params) {
        // Appends and drops null entries, while the library keeps the map itself, so a second call
        // replaces the first.
        copy(params, this.params);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T headers(Map<String, String> headers) {
        copy(headers, this.headers);
        return (T) this;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    /** Builds the OkHttp request; may throw on a bad url or header. */
    public abstract Request buildRequest() throws Exception;

    protected Request.Builder newRequestBuilder() {
        Request.Builder builder = new Request.Builder();
        for (String[] h : headers) {
            builder.addHeader(h[0], h[1]);
        }
        return builder;
    }

    private static void copy(Map<String, String> from, List<String[]> to) {
        if (from == null) {
            return;
        }
        for (Map.Entry<String, String> e : from.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                to.add(new String[]{e.getKey(), e.getValue()});
            }
        }
    }
}
