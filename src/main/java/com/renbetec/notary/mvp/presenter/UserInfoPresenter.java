/*
 * Presenter for the user info screen. It defines no requests and passes its view and model
 * straight to BasePresenter.
 */
package com.renbetec.notary.mvp.presenter;

import com.renbetec.notary.mvp.model.imodel.IUserInfoModel;
import com.renbetec.notary.mvp.presenter.base.BasePresenter;
import com.renbetec.notary.mvp.view.iview.IUserInfoView;

/**
 * Describe:Presenter
 */
public class UserInfoPresenter extends BasePresenter<IUserInfoView, IUserInfoModel> {

    public UserInfoPresenter(IUserInfoView iView, IUserInfoModel iModel) {
        super(iView, iModel);
    }

}
