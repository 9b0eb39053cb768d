package com.renbetec.notary.mvp.model.imodel;

import com.renbetec.notary.mvp.model.imodel.base.IBaseModel;

import io.reactivex.Observable;

import java.util.Map;

/**
 * queryCommodityListForHomePage and getOpsList take one map with no head, getNewMsgNum the head
 * alone; the other three take head and map.
 */
public interface IHomeModel extends IBaseModel {

    Observable getNewMsgNum(Map<String, Object> head);

    Observable getCommunityByUid(Map<String, Object> head, Map<String, Object> map);

    Observable getHomePageData(Map<String, Object> head, Map<String, Object> map);

    Observable queryCommodityListForHomePage(Map<String, Object> map);

    Observable queryUnReadMessageCount(Map<String, Object> head, Map<String, Object> map);

    Observable getOpsList(Map<String, Object> map);

}
