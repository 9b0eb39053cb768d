/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), not served by any registry:
 * the attachment of a chat-room notification; its type is read from the attach's "type" (null for
 * a kind the stand-in does not know).
 */
package com.netease.nimlib.sdk.chatroom.model;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

public class ChatRoomNotificationAttachment implements MsgAttachment {

    private final String mAttach;

    ChatRoomNotificationAttachment(String attach) {
        mAttach = attach;
    }

    public NotificationType getType() {
        try {
            return NotificationType.valueOf(JSON.parseObject(mAttach).getString("type"));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toJson(boolean send) {
        return mAttach;
    }
}
