/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), not served by any registry:
 * the observer that the SDK's event services call back on the main thread.
 */
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
