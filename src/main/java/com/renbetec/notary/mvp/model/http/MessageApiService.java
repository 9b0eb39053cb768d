/*
 * Declares the chatroom message and unread-count endpoints, each posting a header map and a body
 * map and getting back a JSONObject payload.
 */
package com.renbetec.notary.mvp.model.http;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.model.entity.res.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface MessageApiService {

    /**
     * Nothing happens until the returned Observable is subscribed; each subscription sends a new
     * request.
     */
    @POST("msg/getHotChatroomMsgList.do")
    Observable<HttpResult<JSONObject>> getHotChatroomMsgList(@HeaderMap Map<String, Object> head, @Body Map<String, Object> body);

    @POST("msg/getChatroomMsgList.do")
    Observable<HttpResult<JSONObject>> getChatroomMsgList(@HeaderMap Map<String, Object> head, @Body Map<String, Object> body);

    /**
     * Re-subscribing to a reused Observable posts the reward request again.
     */
    @POST("msg/addChatroomMsgReward.do")
    Observable<HttpResult<JSONObject>> addChatroomMsgReward(@HeaderMap Map<String, Object> head, @Body Map<String, Object> body);

    @POST("msg/getChatroomMsgRewardList.do")
    Observable<HttpResult<JSONObject>> getChatroomMsgRewardList(@HeaderMap Map<String, Object> head, @Body Map<String, Object> body);

    /**
     * Uses the message/ path prefix rather than msg/ like the other calls here.
     */
    @POST("message/queryUnReadMessageCount.do")
    Observable<HttpResult<JSONObject>> queryUnReadMessageCount(@HeaderMap Map<String, Object> head, @Body Map<String, Object> body);

}
