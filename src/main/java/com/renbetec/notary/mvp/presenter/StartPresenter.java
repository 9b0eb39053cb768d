/*
 * Signs the app in as a visitor on the start screen. The request carries ParamsBase.getHead(). An
 * "S_OK" result has its uid, loginkey, type and imtoken cached in the "hbab" disk cache and is
 * then used to log in to the NimUIKit messaging SDK. The view gets vistorLoginSuccess only after
 * that second login succeeds. It gets vistorLoginFail for a bad code, a network error, an
 * exception or a failed messaging login.
 */
package com.renbetec.notary.mvp.presenter;

import com.renbetec.notary.mvp.model.entity.res.HttpResult;
import com.renbetec.notary.mvp.model.entity.res.VistorLoginVar;
import com.renbetec.notary.mvp.model.http.ParamsBase;
import com.renbetec.notary.mvp.model.imodel.IStartModel;
import com.renbetec.notary.mvp.presenter.base.BasePresenter;
import com.renbetec.notary.mvp.view.iview.IStartView;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.Map;

/**
 * Describe:Presenter
 */
public class StartPresenter extends BasePresenter<IStartView, IStartModel> {

    public StartPresenter(IStartView iView, IStartModel iModel) {
        super(iView, iModel);
    }

    /**
     * Unlike the visitor login in LoginPresenter, this one stores the imtoken and completes the
     * messaging login before reporting success.
     */
    public void vistorLogin(Map<String, Object> params) {
        DevRing.httpManager().commonRequest(mIModel.vistorLogin(ParamsBase.getHead(),params),
                new CommonObserver<HttpResult<VistorLoginVar>>() {
                    @Override
                    public void onResult(HttpResult<VistorLoginVar> result) {
                        try {
                            if(result == null || mIView == null || !result.getCode().equalsIgnoreCase("S_OK")) {
                                if(mIView != null)
                                    mIView.vistorLoginFail();
                            } else {
                                // The cache writes come before the messaging login, so they
                                // persist even when that login fails.
                                DevRing.cacheManager().diskCache("hbab").put("uid", result.getVar().getUid());
                                DevRing.cacheManager().diskCache("hbab").put("loginkey", result.getVar().getLoginkey());
                                DevRing.cacheManager().diskCache("hbab").put("type", result.getVar().getType());
                                DevRing.cacheManager().diskCache("hbab").put("imtoken", result.getVar().getImtoken());


                                try {
                                    // The callbacks arrive later and re-check mIView. onFailed and
                                    // onException both map to vistorLoginFail.
                                    NimUIKit.login(new LoginInfo(result.getVar().getUid(), result.getVar().getImtoken()), new RequestCallback<LoginInfo>() {
                                        @Override
                                        public void onSuccess(LoginInfo param) {
                                            if(mIView != null)
                                                mIView.vistorLoginSuccess();
                                        }

                                        @Override
                                        public void onFailed(int code) {
                                            if(mIView != null)
                                                mIView.vistorLoginFail();
                                        }

                                        @Override
                                        public void onException(Throwable exception) {
                                            if(mIView != null)
                                                mIView.vistorLoginFail();
                                        }
                                    });
                                } catch (Exception e) {
                                    // A synchronous throw from NimUIKit.login is only printed,
                                    // leaving the view without a callback.
                                    e.printStackTrace();
                                }


                            }
                        } catch (Exception e) {
                            // This outer catch reports failure without printing the exception, for
                            // example when getVar() is null or the code is null.
                            if(mIView != null)
                                mIView.vistorLoginFail();
                        }

                    }

                    @Override
                    public void onError(HttpThrowable error) {
                        if(mIView != null)
                            mIView.vistorLoginFail();
                    }
                },RxLifecycleUtil.bindUntilDestroy(mIView));
    }

}
