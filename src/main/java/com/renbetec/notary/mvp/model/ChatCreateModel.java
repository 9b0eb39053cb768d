/*
 * Forwards a community-creation request, header and parameter maps intact, to the circle HTTP
 * service from DevRing's manager and returns its Observable unchanged.
 */
package com.renbetec.notary.mvp.model;

import com.renbetec.notary.mvp.model.http.CircleApiService;
import com.renbetec.notary.mvp.model.imodel.IChatCreateModel;
import com.ljy.devring.DevRing;

import io.reactivex.Observable;

import java.util.Map;

public class ChatCreateModel implements IChatCreateModel {

    @Override
    public Observable createCommunity(Map<String, Object> head, Map<String, Object> params) {
        return DevRing.httpManager().getService(CircleApiService.class).createCommunity(head, params);
    }

}
