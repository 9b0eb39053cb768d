/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), not served by any registry:
 * the answer of an asynchronous call; the outcome reaches the callback on the main thread,
 * whether the call ends before or after setCallback.
 */
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {

    private RequestCallback<T> mCallback;
    private boolean mDone;
    private boolean mDelivered;
    private T mResult;
    private int mCode;
    private Throwable mException;

    public synchronized void setCallback(RequestCallback<T> callback) {
        mCallback = callback;
        postIfReady();
    }

    /**
     * code 0 with no exception is a success.
     */
    synchronized void finish(T result, int code, Throwable exception) {
        mResult = result;
        mCode = code;
        mException = exception;
        mDone = true;
        postIfReady();
    }

    private void postIfReady() {
        if (!mDone || mCallback == null || mDelivered) {
            return;
        }
        mDelivered = true;
        final RequestCallback<T> callback = mCallback;
        NimServer.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mException != null) {
                    callback.onException(mException);
                } else if (mCode != 0) {
                    callback.onFailed(mCode);
                } else {
                    callback.onSuccess(mResult);
                }
            }
        });
    }
}
