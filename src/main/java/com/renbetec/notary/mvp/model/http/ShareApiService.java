/*
 * Declares the share-data and invite-image endpoints, plus three int constants.
 */
package com.renbetec.notary.mvp.model.http;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.model.entity.res.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ShareApiService {

    /**
     * Interface fields are implicitly public static final; the three values 0, 1 and 2 are
     * distinct.
     */
    int BIZ_CIRCLE = 0;
    int BIZ_VOTE = 1;
    int BIZ_COMMODITY = 2;
    /*
    * 接口名称：分享数据查询
    * 接口地址：/share/getShareData.do
    * */
    @POST("share/getShareData.do")
    Observable<HttpResult<JSONObject>> getShareData(@HeaderMap Map<String, Object> head, @Body Map<String, Object> body);
    /*
    * 接口名称：生成二维码分享图片数据
    * 接口地址：/share/getInviteShareImageInfo.do
    * */
    @POST("share/getInviteShareImageInfo.do")
    Observable<HttpResult<JSONObject>> getInviteShareImageInfo(@HeaderMap Map<String, Object> head, @Body Map<String, Object> body);



}
