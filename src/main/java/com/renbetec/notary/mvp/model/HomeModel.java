package com.renbetec.notary.mvp.model;

import com.renbetec.notary.mvp.model.http.CircleApiService;
import com.renbetec.notary.mvp.model.http.HomeApiService;
import com.renbetec.notary.mvp.model.http.MessageApiService;
import com.renbetec.notary.mvp.model.imodel.IHomeModel;
import com.ljy.devring.DevRing;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Uses three services. getOpsList, queryCommodityListForHomePage and getNewMsgNum send no headers
 * map; the other calls send one.
 */
public class HomeModel implements IHomeModel {

    @Override
    public Observable getOpsList(Map<String, Object> map) {
        return DevRing.httpManager().getService(HomeApiService.class).getOpsList(map);
    }

    @Override
    public Observable queryCommodityListForHomePage(Map<String, Object> map) {
        return DevRing.httpManager().getService(HomeApiService.class).queryCommodityListForHomePage(map);
    }

    @Override
    public Observable getHomePageData(Map<String, Object> map, Map<String, Object> headers) {
        return DevRing.httpManager().getService(HomeApiService.class).getHomePageData(map, headers);
    }

    @Override
    public Observable getNewMsgNum(Map<String, Object> map) {
        return DevRing.httpManager().getService(HomeApiService.class).getNewMsgNum(map);
    }

    /**
     * The same call as MineModel.queryUnReadMessageCount; both go to MessageApiService.
     */
    @Override
    public Observable queryUnReadMessageCount(Map<String, Object> params, Map<String, Object> headers) {
        return DevRing.httpManager().getService(MessageApiService.class).queryUnReadMessageCount(params,headers);
    }

    /**
     * This is the only call here that goes to CircleApiService.
     */
    @Override
    public Observable getCommunityByUid(Map<String, Object> params, Map<String, Object> headers) {
        return DevRing.httpManager().getService(CircleApiService.class).getCommunityByUid(params, headers);
    }
}
