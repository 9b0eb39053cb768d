/*
 * Sends vistorLogin with header and parameter maps to the user service, exactly as LoginModel
 * does, returning the Observable unchanged.
 */
package com.renbetec.notary.mvp.model;

import com.renbetec.notary.mvp.model.http.UserApiService;
import com.renbetec.notary.mvp.model.imodel.IStartModel;
import com.ljy.devring.DevRing;

import io.reactivex.Observable;

import java.util.Map;

public class StartModel implements IStartModel {

    @Override
    public Observable vistorLogin(Map<String, Object> head, Map<String, Object> params) {
        return DevRing.httpManager().getService(UserApiService.class).vistorLogin(head, params);
    }
}
