/*
 * Forwards a hot chat room message request, header and parameter maps intact, to the message HTTP
 * service and returns its Observable unchanged.
 */
package com.renbetec.notary.mvp.model;

import com.renbetec.notary.mvp.model.http.MessageApiService;
import com.renbetec.notary.mvp.model.imodel.IHotMessageModel;
import com.ljy.devring.DevRing;

import io.reactivex.Observable;

import java.util.Map;

public class HotMessageModel implements IHotMessageModel {

    @Override
    public Observable getHotChatroomMsgList(Map<String, Object> head, Map<String, Object> params) {
        return DevRing.httpManager().getService(MessageApiService.class).getHotChatroomMsgList(head, params);
    }
}
