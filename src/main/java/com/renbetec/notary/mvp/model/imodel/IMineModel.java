/*
 * Declares three requests that return untyped Observables. getUserInfo takes one map only, while
 * checkVersion and queryUnReadMessageCount also take a header map.
 */
package com.renbetec.notary.mvp.model.imodel;

import com.renbetec.notary.mvp.model.imodel.base.IBaseModel;

import io.reactivex.Observable;

import java.util.Map;

/**
 * desc   :我的
 */

public interface IMineModel extends IBaseModel {

    Observable checkVersion(Map<String, Object> head, Map<String, Object> map);

    Observable getUserInfo(Map<String, Object> map);

    Observable queryUnReadMessageCount(Map<String, Object> head, Map<String, Object> map);
}
