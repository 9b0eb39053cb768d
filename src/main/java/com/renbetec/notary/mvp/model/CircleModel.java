/*
 * Forwards one call to the circle HTTP service from DevRing's manager.
 */
package com.renbetec.notary.mvp.model;

import com.renbetec.notary.mvp.model.http.CircleApiService;
import com.renbetec.notary.mvp.model.imodel.ICircleModel;
import com.ljy.devring.DevRing;

import io.reactivex.Observable;

import java.util.Map;

public class CircleModel implements ICircleModel {

    @Override
    public Observable getAllCommunity(Map<String, Object> param,Map<String, Object> headers) {
        // Parameter map comes first and headers second, opposite to the other models, and both
        // pass on in that order.
        return DevRing.httpManager().getService(CircleApiService.class).getAllCommunity(param, headers);
    }
}
