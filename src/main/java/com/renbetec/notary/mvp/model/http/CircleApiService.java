/*
 * Declares the community endpoints as a Retrofit interface, each a POST to a path resolved against
 * the client's base URL. Every call takes a header map, such as the one ParamsBase.getHead builds,
 * and a body map. Each returns an RxJava Observable of HttpResult. Only getAllCommunity has a
 * typed payload, AllCommunityVar; the rest hand back a fastjson JSONObject that the caller must
 * read by key. With Retrofit's RxJava adapter, a request is made only when the Observable is
 * subscribed.
 */
package com.renbetec.notary.mvp.model.http;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.model.entity.res.AllCommunityVar;
import com.renbetec.notary.mvp.model.entity.res.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Retrofit turns each header map entry into a header by calling its toString, so a null value in
 * the map makes the call fail instead of sending an empty header.
 */
public interface CircleApiService {

    //分页获取所有社群
    @POST("community/getAllCommunity.do")
    Observable<HttpResult<AllCommunityVar>> getAllCommunity(@HeaderMap Map<String, Object> head, @Body Map<String, Object> body);

    //申请升级接口
    @POST("community/applyUpgradeCommunity.do")
    Observable<HttpResult<JSONObject>> applyUpgradeCommunity(@HeaderMap Map<String, Object> head, @Body Map<String, Object> body);

    //获取邀请加入接口需要的数据
    @POST("community/getInvitationJoinData.do")
    Observable<HttpResult<JSONObject>> getInvitationJoinData(@HeaderMap Map<String, Object> head, @Body Map<String, Object> body);

    //创建社群接口
    @POST("community/createCommunity.do")
    Observable<HttpResult<JSONObject>> createCommunity(@HeaderMap Map<String, Object> head, @Body Map<String, Object> body);

    //根据用户id获取用户所属群信息
    @POST("community/getCommunityByUid.do")
    Observable<HttpResult<JSONObject>> getCommunityByUid(@HeaderMap Map<String, Object> head, @Body Map<String, Object> body);

    //详情接口
    @POST("community/getCommunity.do")
    Observable<HttpResult<JSONObject>> getCommunity(@HeaderMap Map<String, Object> head, @Body Map<String, Object> body);

    //根据社群id获取社群成员列表
    @POST("community/getCommunityMembers.do")
    Observable<HttpResult<JSONObject>> getCommunityMembers(@HeaderMap Map<String, Object> head, @Body Map<String, Object> body);

    //获取用户加入的社群列表
    @POST("community/getMyJoinCommunity.do")
    Observable<HttpResult<JSONObject>> getMyJoinCommunity(@HeaderMap Map<String, Object> head, @Body Map<String, Object> body);

    //加入社群
    @POST("community/joinCommunity.do")
    Observable<HttpResult<JSONObject>> joinCommunity(@HeaderMap Map<String, Object> head, @Body Map<String, Object> body);

    //退出社群
    @POST("community/quitCommunity.do")
    Observable<HttpResult<JSONObject>> quitCommunity(@HeaderMap Map<String, Object> head, @Body Map<String, Object> body);

    //vip每日排行榜
    @POST("community/getCommunityUpgradeRanking.do")
    Observable<HttpResult<JSONObject>> getCommunityUpgradeRanking(@HeaderMap Map<String, Object> head, @Body Map<String, Object> body);

    //离开聊天群
    @POST("community/leaveRoom.do")
    Observable<HttpResult<JSONObject>> leaveRoom(@HeaderMap Map<String, Object> head, @Body Map<String, Object> body);
}
