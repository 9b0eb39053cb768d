/*
 * Data source for HomePresenter, which gets it through HomeFragmentModule: each method looks up a
 * service interface via DevRing's HTTP manager and returns the service's Observable untouched,
 * leaving subscription, threading and errors to the caller.
 */
package com.renbetec.notary.mvp.model;

import com.renbetec.notary.mvp.model.http.CircleApiService;
import com.renbetec.notary.mvp.model.http.HomeApiService;
import com.renbetec.notary.mvp.model.http.MessageApiService;
import com.renbetec.notary.mvp.model.imodel.IHomeModel;
import com.ljy.devring.DevRing;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Uses three services. getOpsList and queryCommodityListForHomePage send no headers map,
 * getNewMsgNum sends the headers map alone; the other calls send both.
 */
public class HomeModel implements IHomeModel {

    @Override
    public Observable getOpsList(Map<String, Object> map) {
        // No service instance is kept in a field; the manager is asked again on every call.
        return DevRing.httpManager().getService(HomeApiService.class).getOpsList(map);
    }

    @Override
    public Observable queryCommodityListForHomePage(Map<String, Object> map) {
        return DevRing.httpManager().getService(HomeApiService.class).queryCommodityListForHomePage(map);
    }

    @Override
    public Observable getHomePageData(Map<String, Object> head, Map<String, Object> map) {
        return DevRing.httpManager().getService(HomeApiService.class).getHomePageData(head, map);
    }

    @Override
    public Observable getNewMsgNum(Map<String, Object> head) {
        return DevRing.httpManager().getService(HomeApiService.class).getNewMsgNum(head);
    }

    @Override
    public Observable queryUnReadMessageCount(Map<String, Object> head, Map<String, Object> params) {
        // Same message-service call as MineModel.queryUnReadMessageCount, with head and params
        // forwarded in the same order.
        return DevRing.httpManager().getService(MessageApiService.class).queryUnReadMessageCount(head, params);
    }

    @Override
    public Observable getCommunityByUid(Map<String, Object> head, Map<String, Object> params) {
        // Forwards to the circle service, the one ChatRoomModel and CircleSetupModel also use for
        // community calls.
        return DevRing.httpManager().getService(CircleApiService.class).getCommunityByUid(head, params);
    }
}
