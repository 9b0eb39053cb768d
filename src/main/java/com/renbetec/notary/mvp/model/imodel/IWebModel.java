/*
 * Declares two requests, getShareData and getInviteShareImageInfo, each taking header and
 * parameter maps and returning an untyped RxJava Observable.
 */
package com.renbetec.notary.mvp.model.imodel;

import com.renbetec.notary.mvp.model.imodel.base.IBaseModel;

import io.reactivex.Observable;

import java.util.Map;

public interface IWebModel extends IBaseModel {

    Observable getShareData(Map<String, Object> head, Map<String, Object> params);

    Observable getInviteShareImageInfo(Map<String, Object> head, Map<String, Object> params);
}
