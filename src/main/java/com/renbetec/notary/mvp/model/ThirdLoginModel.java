/*
 * Forwards two user-service calls, both with header and parameter maps, through DevRing's HTTP
 * manager.
 */
package com.renbetec.notary.mvp.model;

import com.renbetec.notary.mvp.model.http.UserApiService;
import com.renbetec.notary.mvp.model.imodel.IThirdLoginModel;
import com.ljy.devring.DevRing;

import io.reactivex.Observable;

import java.util.Map;

public class ThirdLoginModel implements IThirdLoginModel {

    @Override
    public Observable wxclilogin(Map<String, Object> head, Map<String, Object> params) {
        return DevRing.httpManager().getService(UserApiService.class).wxclilogin(head, params);
    }

    @Override
    public Observable wxLogin(Map<String, Object> head, Map<String, Object> params) {
        // Identical to WXEntryModel.wxLogin, so either model reaches the same service method.
        return DevRing.httpManager().getService(UserApiService.class).wxLogin(head, params);
    }

}
