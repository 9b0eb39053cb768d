/*
 * Declares two requests, wxLogin and wxclilogin, each taking header and parameter maps and
 * returning an untyped RxJava Observable.
 */
package com.renbetec.notary.mvp.model.imodel;

import com.renbetec.notary.mvp.model.imodel.base.IBaseModel;

import io.reactivex.Observable;

import java.util.Map;

public interface IThirdLoginModel extends IBaseModel {

    Observable wxLogin(Map<String, Object> head, Map<String, Object> params);

    Observable wxclilogin(Map<String, Object> head, Map<String, Object> params);

}
