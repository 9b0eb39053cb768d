/*
 * Declares one request, getAllCommunity, which takes header and entity maps and returns an untyped
 * Observable.
 */
package com.renbetec.notary.mvp.model.imodel;

import com.renbetec.notary.mvp.model.imodel.base.IBaseModel;

import io.reactivex.Observable;

import java.util.Map;

public interface ICircleModel extends IBaseModel {

    Observable getAllCommunity(Map<String, Object> head, Map<String, Object> entity);

}
