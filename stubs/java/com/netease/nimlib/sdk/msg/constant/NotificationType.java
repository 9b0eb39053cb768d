/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), not served by any registry:
 * the kinds of chat-room notification the app tells apart; the names are the notification attach's
 * type values of the stub server's IM protocol.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    ChatRoomMemberIn, ChatRoomMemberExit
}
