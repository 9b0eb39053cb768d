/*
 * Declares five chat room requests, each taking a header map and a parameter map and returning an
 * untyped RxJava Observable. ChatRoomPresenter subscribes to each one, passing
 * ParamsBase.getHead() as the header.
 */
package com.renbetec.notary.mvp.model.imodel;

import com.renbetec.notary.mvp.model.imodel.base.IBaseModel;

import io.reactivex.Observable;

import java.util.Map;

public interface IChatRoomModel extends IBaseModel {

    Observable getCommunity(Map<String, Object> head, Map<String, Object> params);

    Observable joinCommunity(Map<String, Object> head, Map<String, Object> params);

    Observable getChatroomMsgRewardList(Map<String, Object> head, Map<String, Object> params);

    Observable addChatroomMsgReward(Map<String, Object> head, Map<String, Object> params);

    Observable leaveRoom(Map<String, Object> head, Map<String, Object> params);
}
