/*
 * Shared base that holds a presenter's view and model. destroy() clears only the view, so
 * callbacks that arrive later must check mIView for null.
 */
package com.renbetec.notary.mvp.presenter.base;

import com.renbetec.notary.mvp.model.imodel.base.IBaseModel;
import com.renbetec.notary.mvp.view.iview.base.IBaseView;

public abstract class BasePresenter<V extends IBaseView, M extends IBaseModel> {

    protected V mIView;
    protected M mIModel;

    public BasePresenter(V iView, M iModel) {
        mIView = iView;
        mIModel = iModel;
    }

    public BasePresenter(V iView){
        mIView = iView;
    }

    public BasePresenter(){

    }

    public void destroy() {

        mIView = null;
    }
}
