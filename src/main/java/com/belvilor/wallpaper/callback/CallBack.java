/*
 * Per-call result callback that pairs an action tag with a success or failure payload of any type.
 */
package com.belvilor.wallpaper.callback;

public interface CallBack {

    void success(String action, Object object);

    void fail(String action, Object object);
}
