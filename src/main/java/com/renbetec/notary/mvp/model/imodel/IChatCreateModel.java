/*
 * Declares one request, createCommunity, which ChatCreatePresenter calls with ParamsBase.getHead()
 * and a body map.
 */
package com.renbetec.notary.mvp.model.imodel;

import com.renbetec.notary.mvp.model.imodel.base.IBaseModel;

import io.reactivex.Observable;

import java.util.Map;

public interface IChatCreateModel extends IBaseModel {

    Observable createCommunity(Map<String, Object> head, Map<String, Object> params);
}
