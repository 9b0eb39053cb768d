/*
 * Binds a function view to its model through the base presenter and adds no requests of its own;
 * only the constructor is defined.
 */
package com.renbetec.notary.mvp.presenter;

import com.renbetec.notary.mvp.model.imodel.IFunctionModel;
import com.renbetec.notary.mvp.presenter.base.BasePresenter;
import com.renbetec.notary.mvp.view.iview.IFunctionView;

public class FunctionPresenter extends BasePresenter<IFunctionView, IFunctionModel> {

    public FunctionPresenter(IFunctionView iView, IFunctionModel iModel) {
        super(iView, iModel);
    }
}
