/*
 * Declares five login-related requests that return untyped Observables. Four take a single map
 * with no header, and only vistorLogin takes both a header map and a parameter map.
 */
package com.renbetec.notary.mvp.model.imodel;

import com.renbetec.notary.mvp.model.imodel.base.IBaseModel;

import io.reactivex.Observable;

import java.util.Map;

public interface ILoginModel extends IBaseModel {

    Observable login(Map<String, Object> map);

    Observable getSmsVcode(Map<String, Object> map);

    Observable getSmsVcodeNoImg(Map<String, Object> map);

    Observable getImageCode(Map<String, Object> map);

    Observable vistorLogin(Map<String, Object> head, Map<String, Object> map);

}
