/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), not served by any registry:
 * a message as the input panel hands it to the screen; the app reads messages as ChatRoomMessage,
 * the one kind it uses.
 */
package com.netease.nimlib.sdk.msg.model;

public interface IMMessage {
}
