/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), not served by any registry:
 * the chat-room calls, made against the stub server (im/send.do, im/history.do, im/upload.do).
 * Sending in a room or pulling its history enters it, so the receive observer polls it;
 * exitChatRoom stops that.
 */
package com.netease.nimlib.sdk.chatroom;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ChatRoomService {

    /**
     * Uploads the picture or voice file first; on success the same message carries the server's
     * time, nick and avatar.
     */
    public InvocationFuture<Void> sendMessage(final ChatRoomMessage message, boolean resend) {
        observer().enter(message.roomId());
        return NimServer.submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                message.uploadFile();
                JSONObject body = new JSONObject();
                body.put("msg", message.toJson());
                message.update((JSONObject) NimServer.post("im/send.do", body));
                return null;
            }
        });
    }

    /**
     * Newest first, only messages older than time (0: from now) of the given types, at most limit.
     */
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryExType(final String roomId, final long time, final int limit,
                                                                           QueryDirectionEnum direction, final MsgTypeEnum[] msgTypes) {
        observer().enter(roomId);
        return NimServer.submit(new Callable<List<ChatRoomMessage>>() {
            @Override
            public List<ChatRoomMessage> call() throws Exception {
                JSONArray types = new JSONArray();
                for (MsgTypeEnum type : msgTypes) {
                    types.add(type.name());
                }
                JSONObject body = new JSONObject();
                body.put("roomId", roomId);
                body.put("time", time);
                body.put("limit", limit);
                body.put("types", types);
                JSONObject var = (JSONObject) NimServer.post("im/history.do", body);
                observer().start(roomId, var.getLongValue("last"));
                return toMessages(var.getJSONArray("list"));
            }
        });
    }

    public void exitChatRoom(String roomId) {
        observer().exit(roomId);
    }

    static List<ChatRoomMessage> toMessages(JSONArray list) {
        List<ChatRoomMessage> messages = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                messages.add(ChatRoomMessage.fromJson(list.getJSONObject(i)));
            }
        }
        return messages;
    }

    private static ChatRoomServiceObserver observer() {
        return NIMClient.getService(ChatRoomServiceObserver.class);
    }
}
