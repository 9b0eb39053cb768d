/*
 * Forwards each call to the user HTTP service from DevRing's HTTP manager and returns the
 * resulting Observable as is, with no caching or transformation.
 */
package com.renbetec.notary.mvp.model;

import com.renbetec.notary.mvp.model.http.UserApiService;
import com.renbetec.notary.mvp.model.imodel.ILoginModel;
import com.ljy.devring.DevRing;

import io.reactivex.Observable;

import java.util.Map;

public class LoginModel implements ILoginModel {
    @Override
    public Observable getImageCode(Map<String, Object> params) {
        return DevRing.httpManager().getService(UserApiService.class).getImageCode(params);
    }

    @Override
    public Observable getSmsVcode(Map<String, Object> params) {
        return DevRing.httpManager().getService(UserApiService.class).getSmsVcode(params);
    }

    @Override
    public Observable login(Map<String, Object> params) {
        return DevRing.httpManager().getService(UserApiService.class).login(params);
    }

    @Override
    public Observable vistorLogin(Map<String, Object> head, Map<String, Object> params) {
        // The only call here that also sends a header map; StartModel makes the identical request.
        return DevRing.httpManager().getService(UserApiService.class).vistorLogin(head, params);
    }

    @Override
    public Observable getSmsVcodeNoImg(Map<String, Object> params) {
        // Like getSmsVcode it sends one parameter map, to a separate service method.
        return DevRing.httpManager().getService(UserApiService.class).getSmsVcodeNoImg(params);
    }

}
