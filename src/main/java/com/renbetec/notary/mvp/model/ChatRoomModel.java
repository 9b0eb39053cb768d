package com.renbetec.notary.mvp.model;

import com.renbetec.notary.mvp.model.http.CircleApiService;
import com.renbetec.notary.mvp.model.http.MessageApiService;
import com.renbetec.notary.mvp.model.imodel.IChatRoomModel;
import com.ljy.devring.DevRing;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Uses two services: community calls go to CircleApiService, message rewards to MessageApiService.
 * Each call looks its service up anew and passes both maps through.
 */
public class ChatRoomModel implements IChatRoomModel {

    @Override
    public Observable getCommunity(Map<String, Object> params, Map<String, Object> headers) {
        return DevRing.httpManager().getService(CircleApiService.class).getCommunity(params,headers);
    }

    @Override
    public Observable joinCommunity(Map<String, Object> params, Map<String, Object> headers) {
        return DevRing.httpManager().getService(CircleApiService.class).joinCommunity(params,headers);
    }

    @Override
    public Observable getChatroomMsgRewardList(Map<String, Object> params, Map<String, Object> headers) {
        return DevRing.httpManager().getService(MessageApiService.class).getChatroomMsgRewardList(params,headers);
    }

    @Override
    public Observable addChatroomMsgReward(Map<String, Object> params, Map<String, Object> headers) {
        return DevRing.httpManager().getService(MessageApiService.class).addChatroomMsgReward(params,headers);
    }

    /**
     * leaveRoom goes to CircleApiService, not MessageApiService.
     */
    @Override
    public Observable leaveRoom(Map<String, Object> params, Map<String, Object> headers) {
        return DevRing.httpManager().getService(CircleApiService.class).leaveRoom(params, headers);
    }
}
