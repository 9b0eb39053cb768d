/*
 * Uses two services: community lookup and quitting go to the circle service, share data to the
 * share service, each looked up afresh from DevRing's HTTP manager on every call.
 */
package com.renbetec.notary.mvp.model;

import com.renbetec.notary.mvp.model.http.CircleApiService;
import com.renbetec.notary.mvp.model.http.ShareApiService;
import com.renbetec.notary.mvp.model.imodel.ICircleSetupModel;
import com.ljy.devring.DevRing;

import io.reactivex.Observable;

import java.util.Map;

public class CircleSetupModel implements ICircleSetupModel {

    @Override
    public Observable getCommunity(Map<String, Object> head, Map<String, Object> params) {
        // Same request as ChatRoomModel.getCommunity, with head before params.
        return DevRing.httpManager().getService(CircleApiService.class).getCommunity(head, params);
    }

    @Override
    public Observable quitCommunity(Map<String, Object> head, Map<String, Object> params) {
        return DevRing.httpManager().getService(CircleApiService.class).quitCommunity(head, params);
    }

    @Override
    public Observable getShareData(Map<String, Object> head, Map<String, Object> params) {
        return DevRing.httpManager().getService(ShareApiService.class).getShareData(head, params);
    }

}
