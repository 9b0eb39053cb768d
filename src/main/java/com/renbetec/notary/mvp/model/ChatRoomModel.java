/*
 * Chat room model spanning two HTTP services from DevRing's manager: community fetch, join and
 * leave go to the circle service, while message reward listing and adding go to the message
 * service. Each method forwards its header and parameter maps unchanged.
 */
package com.renbetec.notary.mvp.model;

import com.renbetec.notary.mvp.model.http.CircleApiService;
import com.renbetec.notary.mvp.model.http.MessageApiService;
import com.renbetec.notary.mvp.model.imodel.IChatRoomModel;
import com.ljy.devring.DevRing;

import io.reactivex.Observable;

import java.util.Map;

public class ChatRoomModel implements IChatRoomModel {

    @Override
    public Observable getCommunity(Map<String, Object> head, Map<String, Object> params) {
        // Returns the Observable as is; the caller subscribes and picks threads.
        return DevRing.httpManager().getService(CircleApiService.class).getCommunity(head, params);
    }

    @Override
    public Observable joinCommunity(Map<String, Object> head, Map<String, Object> params) {
        return DevRing.httpManager().getService(CircleApiService.class).joinCommunity(head, params);
    }

    @Override
    public Observable getChatroomMsgRewardList(Map<String, Object> head, Map<String, Object> params) {
        return DevRing.httpManager().getService(MessageApiService.class).getChatroomMsgRewardList(head, params);
    }

    @Override
    public Observable addChatroomMsgReward(Map<String, Object> head, Map<String, Object> params) {
        // Looked up per call like the others; no service reference is stored.
        return DevRing.httpManager().getService(MessageApiService.class).addChatroomMsgReward(head, params);
    }

    @Override
    public Observable leaveRoom(Map<String, Object> head, Map<String, Object> params) {
        return DevRing.httpManager().getService(CircleApiService.class).leaveRoom(head, params);
    }
}
