/*
 * Sends a login request and writes the response or error to standard output. wxLogin pairs the
 * common header from ParamsBase with the caller's parameters, hands the model's request to
 * DevRing's HTTP manager, and ties the subscription to the view's lifecycle so it ends when the
 * view is destroyed.
 */
package com.renbetec.notary.mvp.presenter;

import com.renbetec.notary.mvp.model.entity.res.HttpResult;
import com.renbetec.notary.mvp.model.entity.res.WxLoginVar;
import com.renbetec.notary.mvp.model.http.ParamsBase;
import com.renbetec.notary.mvp.model.imodel.IWXEntryModel;
import com.renbetec.notary.mvp.presenter.base.BasePresenter;
import com.renbetec.notary.mvp.view.iview.IWXEntryView;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;

import java.util.Map;

public class WXEntryPresenter extends BasePresenter<IWXEntryView, IWXEntryModel> {

    public WXEntryPresenter(IWXEntryView iView, IWXEntryModel iModel) {
        super(iView, iModel);
    }

    /**
     * The caller's map goes to the model unchanged, next to a freshly built header. The callbacks
     * below only log, so the view gets no result from this method.
     */
    public void wxLogin(Map<String, Object> params) {
        DevRing.httpManager().commonRequest(
                mIModel.wxLogin(ParamsBase.getHead(), params),
                new CommonObserver<HttpResult<WxLoginVar>>() {
                    @Override
                    public void onResult(HttpResult<WxLoginVar> result) {
                        System.out.println("微信登录=====》"+result.toString());
                        try{

                            System.out.println("微信登录=====》"+result.toString());

                            if (null != result) {
                                result.getCode().equalsIgnoreCase("S_OK");
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // Transport and server errors are printed by message only and are not passed
                    // on.
                    @Override
                    public void onError(HttpThrowable e) {
                        System.out.println("微信登录=====》"+e.getMessage());
                    }
                },
                RxLifecycleUtil.bindUntilDestroy(mIView));
    }
}
