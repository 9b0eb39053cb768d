/*
 * Callbacks through which chat-room results reach a view: loading history, reward lists, community
 * lookup and joining, sending messages and adding rewards. Most failures carry nothing; only a
 * failed reward addition carries a message. Successful sends and reward additions hand back the
 * chat-room message involved.
 */
package com.renbetec.notary.mvp.view.iview;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.view.iview.base.IBaseView;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public interface IChatRoomView extends IBaseView {

    void getHistoryMessageSuccess(List<ChatRoomMessage> chatRoomMessages);

    void getHistoryMessageFail();

    void getChatroomMsgRewardListSuccess(JSONObject jsonObject);

    void getChatroomMsgRewardListFail();

    void getCommunityFail();

    void getCommunitySuccess(JSONObject jsonObject);

    void joinCommunitySuccess(JSONObject jsonObject);

    void joinCommunityFail();


    void sendMsgSuccess(ChatRoomMessage message);

    void sendMsgFail();

    void addChatroomMsgRewardSuccess(ChatRoomMessage message);

    void addChatroomMsgRewardFail(String msg);
}
