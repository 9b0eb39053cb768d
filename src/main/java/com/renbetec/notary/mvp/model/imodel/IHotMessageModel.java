/*
 * Declares one request, getHotChatroomMsgList, which takes header and parameter maps and returns
 * an untyped Observable.
 */
package com.renbetec.notary.mvp.model.imodel;

import com.renbetec.notary.mvp.model.imodel.base.IBaseModel;

import io.reactivex.Observable;

import java.util.Map;

public interface IHotMessageModel extends IBaseModel {

    Observable getHotChatroomMsgList(Map<String, Object> head, Map<String, Object> params);

}
