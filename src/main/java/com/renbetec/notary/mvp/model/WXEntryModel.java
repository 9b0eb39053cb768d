package com.renbetec.notary.mvp.model;

import com.renbetec.notary.mvp.model.http.UserApiService;
import com.renbetec.notary.mvp.model.imodel.IWXEntryModel;
import com.ljy.devring.DevRing;

import io.reactivex.Observable;

import java.util.Map;

public class WXEntryModel implements IWXEntryModel {

    /**
     * The same call ThirdLoginModel.wxLogin makes, with both maps passed straight through.
     */
    @Override
    public Observable wxLogin(Map<String, Object> params, Map<String, Object> headers) {
        return DevRing.httpManager().getService(UserApiService.class).wxLogin(params, headers);
    }

}
