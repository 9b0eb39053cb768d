/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), not served by any registry:
 * builds the outgoing chat-room messages (text, picture from a file, voice from a file with its
 * length in ms); the files are uploaded when the message is sent.
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;

public class ChatRoomMessageBuilder {

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return ChatRoomMessage.create(roomId, MsgTypeEnum.text, text, null, 0);
    }

    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        return ChatRoomMessage.create(roomId, MsgTypeEnum.image, displayName, file, 0);
    }

    public static ChatRoomMessage createChatRoomAudioMessage(String roomId, File file, long duration) {
        return ChatRoomMessage.create(roomId, MsgTypeEnum.audio, null, file, duration);
    }
}
