/*
 * Concrete implementation that declares no members of its own.
 */
package com.renbetec.notary.mvp.model;

import com.renbetec.notary.mvp.model.imodel.IUserInfoModel;

public class UserInfoModel implements IUserInfoModel{

}
