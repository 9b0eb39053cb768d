/*
 * Declares the login, user-info and verification-code endpoints. Most return an Observable of
 * HttpResult with a typed payload, but the two SMS calls use a raw HttpResult and the image-code
 * call returns the bare response body.
 */
package com.renbetec.notary.mvp.model.http;

import com.renbetec.notary.mvp.model.entity.res.HttpResult;
import com.renbetec.notary.mvp.model.entity.res.LoginVar;
import com.renbetec.notary.mvp.model.entity.res.UserInfoVar;
import com.renbetec.notary.mvp.model.entity.res.VistorLoginVar;
import com.renbetec.notary.mvp.model.entity.res.WxLoginVar;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface UserApiService {

    /**
     * Sends no header map; the reply payload is read into LoginVar.
     */
    @POST("user/loginByPhoneSms.do")
    Observable<HttpResult<LoginVar>> login(@Body Map<String, Object> body);

    @POST("user/getUserInfo.do")
    Observable<HttpResult<UserInfoVar>> getUserInfo(@Body Map<String, Object> body);

    /**
     * The raw HttpResult gives an untyped payload, so callers use only its status fields.
     */
    @POST("vcode/getSmsVcodeWithoutImgCode.do")
    Observable<HttpResult> getSmsVcodeNoImg(@Body Map<String, Object> body);

    @POST("vcode/getSmsCode.do")
    Observable<HttpResult> getSmsVcode(@Body Map<String, Object> body);


    /**
     * This is the only GET here; the map becomes URL query parameters, and the ResponseBody it
     * returns must be read and closed by the caller.
     */
    @GET("vcode/getImageCode.do")
    Observable<ResponseBody> getImageCode(@QueryMap Map<String, Object> params);

    //游客登录
    @POST("user/visitorLogin.do")
    Observable<HttpResult<VistorLoginVar>> vistorLogin(@HeaderMap Map<String, Object> head, @Body Map<String, Object> body);

    /**
     * Returns the same WxLoginVar type as wxLogin but posts to a different path.
     */
    @POST("oauth/wxCliLogin.do")
    Observable<HttpResult<WxLoginVar>> wxclilogin(@HeaderMap Map<String, Object> head,@Body Map<String, Object> body);

    //微信登录
    @POST("oauth/wxThirdLogin.do")
    Observable<HttpResult<WxLoginVar>> wxLogin(@HeaderMap Map<String, Object> head,@Body Map<String, Object> body);

}
