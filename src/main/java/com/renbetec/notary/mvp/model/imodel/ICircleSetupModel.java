/*
 * Declares three requests: read a community, quit it and fetch share data. Each takes header and
 * body maps and returns an untyped RxJava Observable.
 */
package com.renbetec.notary.mvp.model.imodel;

import com.renbetec.notary.mvp.model.imodel.base.IBaseModel;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 圈子设置
 */

public interface ICircleSetupModel extends IBaseModel {

    Observable getCommunity(Map<String, Object> head, Map<String, Object> body);

    Observable quitCommunity(Map<String, Object> head, Map<String, Object> body);

    Observable getShareData(Map<String, Object> head, Map<String, Object> body);
}
