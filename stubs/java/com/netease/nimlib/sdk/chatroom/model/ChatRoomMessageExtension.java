/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), not served by any registry:
 * the chat-room part of a message: the sender's nick and avatar as the server stored them.
 */
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomMessageExtension {

    private final String senderNick;
    private final String senderAvatar;

    ChatRoomMessageExtension(String senderNick, String senderAvatar) {
        this.senderNick = senderNick;
        this.senderAvatar = senderAvatar;
    }

    public String getSenderNick() {
        return senderNick;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }
}
