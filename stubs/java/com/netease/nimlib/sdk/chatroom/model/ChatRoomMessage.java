/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), not served by any registry:
 * a chat-room message. It maps to the MSG object of the stub server's IM protocol; a picture or
 * voice message built here keeps its local file until sending uploads it and fills the attach.
 * The methods without get/set prefix are the stand-in's own glue (fastjson does not serialise them).
 */
package com.netease.nimlib.sdk.chatroom.model;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;

public class ChatRoomMessage implements IMMessage {

    private String mUuid;
    private String mRoomId;
    private MsgTypeEnum mMsgType;
    private String mFromAccount;
    private String mFromNick;
    private String mFromAvatar;
    private long mTime;
    private String mContent;
    private String mAttach;
    private Map<String, Object> mRemoteExtension;
    private Map<String, Object> mLocalExtension;
    private File mFile;
    private long mDuration;

    private ChatRoomMessage() {
    }

    /**
     * A new outgoing message of the logged-in account; file and duration are for picture and
     * voice messages (null and 0 otherwise).
     */
    public static ChatRoomMessage create(String roomId, MsgTypeEnum msgType, String content, File file, long duration) {
        ChatRoomMessage message = new ChatRoomMessage();
        message.mUuid = UUID.randomUUID().toString();
        message.mRoomId = roomId;
        message.mMsgType = msgType;
        message.mFromAccount = NimServer.account();
        message.mTime = System.currentTimeMillis();
        message.mContent = content;
        message.mFile = file;
        message.mDuration = duration;
        return message;
    }

    public static ChatRoomMessage fromJson(JSONObject json) {
        ChatRoomMessage message = new ChatRoomMessage();
        message.mUuid = json.getString("uuid");
        message.mRoomId = json.getString("roomId");
        try {
            message.mMsgType = MsgTypeEnum.valueOf(json.getString("msgType"));
        } catch (Exception e) {
            message.mMsgType = MsgTypeEnum.notification;
        }
        message.update(json);
        message.mContent = json.getString("content");
        message.mAttach = json.getString("attach");
        message.mRemoteExtension = json.getJSONObject("remoteExt");
        return message;
    }

    /**
     * Takes over what the server filled in when it stored the message.
     */
    public void update(JSONObject stored) {
        mFromAccount = stored.getString("fromAccount");
        mFromNick = stored.getString("fromNick");
        mFromAvatar = stored.getString("fromAvatar");
        if (stored.getLongValue("time") != 0) {
            mTime = stored.getLongValue("time");
        }
    }

    /**
     * Uploads the local file of a picture or voice message once and puts its URL in the attach.
     */
    public void uploadFile() throws IOException, NimServer.Failure {
        if (mFile == null || mAttach != null) {
            return;
        }
        JSONObject attach = new JSONObject();
        attach.put("url", NimServer.upload(mFile));
        if (mMsgType == MsgTypeEnum.audio) {
            attach.put("dur", mDuration);
        } else {
            attach.put("name", mFile.getName());
            attach.put("size", mFile.length());
        }
        mAttach = attach.toJSONString();
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("uuid", mUuid);
        json.put("roomId", mRoomId);
        json.put("msgType", mMsgType.name());
        json.put("fromAccount", mFromAccount);
        json.put("time", mTime);
        json.put("content", mContent);
        json.put("attach", mAttach);
        json.put("remoteExt", mRemoteExtension);
        return json;
    }

    public String roomId() {
        return mRoomId;
    }

    public String getUuid() {
        return mUuid;
    }

    public MsgTypeEnum getMsgType() {
        return mMsgType;
    }

    public MsgDirectionEnum getDirect() {
        return mFromAccount != null && mFromAccount.equals(NimServer.account()) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
    }

    public long getTime() {
        return mTime;
    }

    public String getContent() {
        return mContent;
    }

    public String getFromAccount() {
        return mFromAccount;
    }

    public String getFromNick() {
        return mFromNick;
    }

    /**
     * Null for a message without attach (text, or a picture or voice message before sending).
     */
    public MsgAttachment getAttachment() {
        if (mAttach == null) {
            return null;
        }
        final String attach = mAttach;
        if (mMsgType == MsgTypeEnum.notification) {
            return new ChatRoomNotificationAttachment(attach);
        }
        return new MsgAttachment() {
            @Override
            public String toJson(boolean send) {
                return attach;
            }
        };
    }

    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return new ChatRoomMessageExtension(mFromNick, mFromAvatar);
    }

    public Map<String, Object> getRemoteExtension() {
        return mRemoteExtension;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        mRemoteExtension = remoteExtension;
    }

    public Map<String, Object> getLocalExtension() {
        return mLocalExtension;
    }

    public void setLocalExtension(Map<String, Object> localExtension) {
        mLocalExtension = localExtension;
    }
}
