/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), not served by any registry:
 * the callback of an asynchronous call, run on the main thread.
 */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    /**
     * code: 401 for a wrong account/token pair (FA_IM_AUTH), 500 for any other error code.
     */
    void onFailed(int code);

    void onException(Throwable exception);
}
