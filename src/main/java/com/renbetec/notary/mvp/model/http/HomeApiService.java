/*
 * Declares the home-page endpoints, some with request headers and some without.
 */
package com.renbetec.notary.mvp.model.http;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.model.entity.res.CommodityListForHomePageVar;
import com.renbetec.notary.mvp.model.entity.res.HttpResult;
import com.renbetec.notary.mvp.model.entity.res.OpsVar;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface HomeApiService {

    /**
     * Takes no header map, so no uid or token headers go with this request.
     */
    @POST("ops/getOpsList.do")
    Observable<HttpResult<List<OpsVar>>> getOpsList(@Body Map<String, Object> body);

    /**
     * Like getOpsList, it sends only a body; the payload is read into CommodityListForHomePageVar.
     */
    @POST("commodity/queryCommodityListForHomePage.do")
    Observable<HttpResult<CommodityListForHomePageVar>> queryCommodityListForHomePage(@Body Map<String, Object> body);

    @POST("pageData/getHomePageData.do")
    Observable<HttpResult<JSONObject>> getHomePageData(@HeaderMap Map<String, Object> head, @Body Map<String, Object> body);

    /**
     * Sends headers only with no body, so the user comes from the header values alone.
     */
    @POST("pageData/getNewMsgNum.do")
    Observable<HttpResult<JSONObject>> getNewMsgNum(@HeaderMap Map<String, Object> head);

}
