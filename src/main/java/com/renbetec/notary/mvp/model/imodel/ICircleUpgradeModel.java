/*
 * Declares one request, applyUpgradeCommunity, which takes header and body maps and returns an
 * untyped RxJava Observable.
 */
package com.renbetec.notary.mvp.model.imodel;

import com.renbetec.notary.mvp.model.imodel.base.IBaseModel;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 圈子升级
 */

public interface ICircleUpgradeModel extends IBaseModel {

    Observable applyUpgradeCommunity(Map<String, Object> head, Map<String, Object> body);
}
