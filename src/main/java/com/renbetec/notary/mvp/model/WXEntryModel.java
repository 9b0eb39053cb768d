/*
 * Sends wxLogin with header and parameter maps to the user service, as ThirdLoginModel does,
 * returning the Observable unchanged.
 */
package com.renbetec.notary.mvp.model;

import com.renbetec.notary.mvp.model.http.UserApiService;
import com.renbetec.notary.mvp.model.imodel.IWXEntryModel;
import com.ljy.devring.DevRing;

import io.reactivex.Observable;

import java.util.Map;

public class WXEntryModel implements IWXEntryModel {

    @Override
    public Observable wxLogin(Map<String, Object> head, Map<String, Object> params) {
        return DevRing.httpManager().getService(UserApiService.class).wxLogin(head, params);
    }

}
