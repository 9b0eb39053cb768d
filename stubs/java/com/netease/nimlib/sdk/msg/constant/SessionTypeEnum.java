/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), not served by any registry:
 * the session kind; the app only has chat rooms.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    ChatRoom
}
