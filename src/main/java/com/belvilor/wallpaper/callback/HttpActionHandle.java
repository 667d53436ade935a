/*
 * Receives request outcomes keyed by the action name, with a payload whose type depends on the
 * caller.
 */
package com.belvilor.wallpaper.callback;

public interface HttpActionHandle {


    void handleActionSuccess(String action, Object response);

    void handleActionError(String action, Object message);
}
