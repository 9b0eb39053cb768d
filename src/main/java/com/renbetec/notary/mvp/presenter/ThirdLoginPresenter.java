/*
 * Completes a third-party sign-in through one of two server requests, wxLogin and wxclilogin,
 * which differ only in the model call they use. For an "S_OK" result, the profile and session
 * fields are written to the "hbab" disk cache. The same uid and imtoken then log in to the
 * NimUIKit messaging SDK, and wxLoginSuccess is reported only when that succeeds. Each failure
 * path shown in both methods, including network errors and exceptions, calls wxLoginFail.
 */
package com.renbetec.notary.mvp.presenter;

import com.renbetec.notary.mvp.model.entity.res.HttpResult;
import com.renbetec.notary.mvp.model.entity.res.WxLoginVar;
import com.renbetec.notary.mvp.model.http.ParamsBase;
import com.renbetec.notary.mvp.model.imodel.IThirdLoginModel;
import com.renbetec.notary.mvp.presenter.base.BasePresenter;
import com.renbetec.notary.mvp.view.iview.IThirdLoginView;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.orhanobut.logger.Logger;

import java.util.Map;

/**
 * Describe:Presenter
 */
public class ThirdLoginPresenter extends BasePresenter<IThirdLoginView, IThirdLoginModel> {

    public ThirdLoginPresenter(IThirdLoginView iView, IThirdLoginModel iModel) {
        super(iView, iModel);
    }
    /**
     * Sends params with ParamsBase.getHead() through the model's wxLogin request.
     */
    public void wxLogin(Map<String, Object> params) {
        DevRing.httpManager().commonRequest(mIModel.wxLogin(ParamsBase.getHead(), params),
                new CommonObserver<HttpResult<WxLoginVar>>() {
                    @Override
                    public void onResult(HttpResult<WxLoginVar> result) {
                        try {
                            // log only the result code, the payload carries login keys and tokens
                            Logger.e(String.valueOf(result == null ? null : result.getCode()));
                            // A result passes when it is non-null and its code equals "S_OK"
                            // ignoring case. A null code throws here and is reported by the outer
                            // catch.
                            if (result == null || !result.getCode().equalsIgnoreCase("S_OK")) {
                                mIView.wxLoginFail();
                            } else {

                                // Eight keys are written: uid, loginkey, imtoken, nickname, sex,
                                // province, image and type. They are written before the messaging
                                // login, so they remain cached if that login fails.
                                DevRing.cacheManager().diskCache("hbab").put("uid", result.getVar().getUid());
                                DevRing.cacheManager().diskCache("hbab").put("loginkey", result.getVar().getLoginkey());
                                DevRing.cacheManager().diskCache("hbab").put("imtoken", result.getVar().getImtoken());
                                DevRing.cacheManager().diskCache("hbab").put("nickname", result.getVar().getNickname());
                                DevRing.cacheManager().diskCache("hbab").put("sex", result.getVar().getSex());
                                DevRing.cacheManager().diskCache("hbab").put("province", result.getVar().getProvince());
                                DevRing.cacheManager().diskCache("hbab").put("image", result.getVar().getImage());
                                // A missing type is stored as "0", so the type entry written here
                                // is never null.
                                DevRing.cacheManager().diskCache("hbab").put("type", result.getVar().getType() == null
                                        ? "0" : result.getVar().getType());

                                try {
                                    // Uses the uid and imtoken just cached. The asynchronous
                                    // callbacks re-check mIView, and onFailed and onException both
                                    // end in wxLoginFail.
                                    NimUIKit.login(new LoginInfo(result.getVar().getUid(), result.getVar().getImtoken()), new RequestCallback<LoginInfo>() {
                                        @Override
                                        public void onSuccess(LoginInfo param) {
                                            if(mIView != null)
                                                mIView.wxLoginSuccess();
                                        }

                                        @Override
                                        public void onFailed(int code) {
                                            if(mIView != null)
                                                mIView.wxLoginFail();
                                        }

                                        @Override
                                        public void onException(Throwable exception) {
                                            if(mIView != null)
                                                mIView.wxLoginFail();
                                        }
                                    });
                                } catch (Exception e) {
                                    // Here, unlike LoginPresenter, a synchronous throw from
                                    // NimUIKit.login is also reported as a failure.
                                    e.printStackTrace();
                                    mIView.wxLoginFail();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Also covers exceptions from the cache writes, such as one from a
                            // null getVar().
                            mIView.wxLoginFail();
                        }

                    }

                    @Override
                    public void onError(HttpThrowable error) {
                        // Network errors end in the same wxLoginFail as a rejected result.
                        mIView.wxLoginFail();
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }
    /**
     * Same flow and same view callbacks as wxLogin, but built from the model's wxclilogin request.
     * Changes to the caching or login steps need to be made in both methods.
     */
    public void wxclilogin(Map<String, Object> params) {
        DevRing.httpManager().commonRequest(mIModel.wxclilogin(ParamsBase.getHead(), params),
                new CommonObserver<HttpResult<WxLoginVar>>() {
                    @Override
                    public void onResult(HttpResult<WxLoginVar> result) {
                        try {
                            // log only the result code, the payload carries login keys and tokens
                            Logger.e(String.valueOf(result == null ? null : result.getCode()));
                            if (result == null || !result.getCode().equalsIgnoreCase("S_OK")) {
                                mIView.wxLoginFail();
                            } else {

                                // The same eight cache keys as in wxLogin, with type again
                                // defaulting to "0".
                                DevRing.cacheManager().diskCache("hbab").put("uid", result.getVar().getUid());
                                DevRing.cacheManager().diskCache("hbab").put("loginkey", result.getVar().getLoginkey());
                                DevRing.cacheManager().diskCache("hbab").put("imtoken", result.getVar().getImtoken());
                                DevRing.cacheManager().diskCache("hbab").put("nickname", result.getVar().getNickname());
                                DevRing.cacheManager().diskCache("hbab").put("sex", result.getVar().getSex());
                                DevRing.cacheManager().diskCache("hbab").put("province", result.getVar().getProvince());
                                DevRing.cacheManager().diskCache("hbab").put("image", result.getVar().getImage());
                                DevRing.cacheManager().diskCache("hbab").put("type", result.getVar().getType() == null
                                        ? "0" : result.getVar().getType());

                                try {
                                    // As in wxLogin, success reaches the view only from the
                                    // messaging login's onSuccess.
                                    NimUIKit.login(new LoginInfo(result.getVar().getUid(), result.getVar().getImtoken()), new RequestCallback<LoginInfo>() {
                                        @Override
                                        public void onSuccess(LoginInfo param) {
                                            if(mIView != null)
                                                mIView.wxLoginSuccess();
                                        }

                                        @Override
                                        public void onFailed(int code) {
                                            if(mIView != null)
                                                mIView.wxLoginFail();
                                        }

                                        @Override
                                        public void onException(Throwable exception) {
                                            if(mIView != null)
                                                mIView.wxLoginFail();
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mIView.wxLoginFail();
                                }


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mIView.wxLoginFail();
                        }

                    }

                    @Override
                    public void onError(HttpThrowable error) {
                        // As in wxLogin, network errors and rejected results call the same
                        // wxLoginFail.
                        mIView.wxLoginFail();
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }
}
