/*
 * Declares the version-check endpoint for Retrofit.
 */
package com.renbetec.notary.mvp.model.http;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.model.entity.res.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ConfigApiService {

    /**
     * The header and body maps are sent as given, and the reply is read as an untyped JSONObject.
     */
    @POST("version/checkVersion.do")
    Observable<HttpResult<JSONObject>> checkVersion(@HeaderMap Map<String, Object> head,@Body Map<String, Object> body);
}
