/*
 * Empty model type; it adds no requests beyond the shared base marker.
 */
package com.renbetec.notary.mvp.model.imodel;

import com.renbetec.notary.mvp.model.imodel.base.IBaseModel;

public interface IUserInfoModel extends IBaseModel {
}
