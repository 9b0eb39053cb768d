/*
 * Presenter for the full-size image screen. It adds no requests and only hands its view and model
 * to BasePresenter.
 */
package com.renbetec.notary.mvp.presenter;

import com.renbetec.notary.mvp.model.imodel.IShowBigImageModel;
import com.renbetec.notary.mvp.presenter.base.BasePresenter;
import com.renbetec.notary.mvp.view.iview.IShowBigImageView;

/**
 * Describe:Presenter
 */
public class ShowBigImagePresenter extends BasePresenter<IShowBigImageView, IShowBigImageModel> {

    public ShowBigImagePresenter(IShowBigImageView iView, IShowBigImageModel iModel) {
        super(iView, iModel);
    }

}
