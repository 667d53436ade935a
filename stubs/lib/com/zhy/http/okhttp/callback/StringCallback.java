// Stand-in for com.zhy.http.okhttp.callback.StringCallback: result of a request, called on the main thread.
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;

public abstract class StringCallback {
    /** Network failure or a non-2xx HTTP status; request is null if it could not be built. */
    public abstract void onError(Request request, Exception e);

    /** The body of a 2xx response. */
    public abstract void onResponse(String response);
}
