/*
 * Serves MinePresenter, which receives it through MineFragmentModule: user info, unread counts and
 * version checks each go to a different HTTP service from DevRing's manager.
 */
package com.renbetec.notary.mvp.model;

import com.renbetec.notary.mvp.model.http.ConfigApiService;
import com.renbetec.notary.mvp.model.http.MessageApiService;
import com.renbetec.notary.mvp.model.http.UserApiService;
import com.renbetec.notary.mvp.model.imodel.IMineModel;
import com.ljy.devring.DevRing;

import io.reactivex.Observable;

import java.util.Map;

public class MineModel implements IMineModel {

    @Override
    public Observable getUserInfo(Map<String, Object> map) {
        // Takes one map and no header map, unlike the other two calls here.
        return DevRing.httpManager().getService(UserApiService.class).getUserInfo(map);
    }

    @Override
    public Observable queryUnReadMessageCount(Map<String, Object> head, Map<String,Object> params) {
        return DevRing.httpManager().getService(MessageApiService.class).queryUnReadMessageCount(head, params);
    }

    @Override
    public Observable checkVersion(Map<String, Object> head, Map<String, Object> params) {
        return DevRing.httpManager().getService(ConfigApiService.class).checkVersion(head, params);
    }
}
