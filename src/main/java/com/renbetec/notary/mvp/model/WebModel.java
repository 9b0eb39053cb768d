/*
 * Forwards two share-service requests, each with header and parameter maps, and returns the
 * service's Observable unchanged.
 */
package com.renbetec.notary.mvp.model;

import com.renbetec.notary.mvp.model.http.ShareApiService;
import com.renbetec.notary.mvp.model.imodel.IWebModel;
import com.ljy.devring.DevRing;

import io.reactivex.Observable;

import java.util.Map;

public class WebModel implements IWebModel {

    @Override
    public Observable getShareData(Map<String, Object> head, Map<String, Object> params) {
        // Same request CircleSetupModel.getShareData makes; both models look the service up per
        // call.
        return DevRing.httpManager().getService(ShareApiService.class).getShareData(head, params);
    }

    @Override
    public Observable getInviteShareImageInfo(Map<String, Object> head, Map<String, Object> params) {
        return DevRing.httpManager().getService(ShareApiService.class).getInviteShareImageInfo(head, params);
    }

}
