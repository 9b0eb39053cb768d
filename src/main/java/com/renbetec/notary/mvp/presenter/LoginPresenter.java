/*
 * Drives the login screen: it fetches an image captcha as a file download, requests SMS
 * verification codes, and performs phone and visitor logins through DevRing's HTTP manager,
 * reporting each outcome back to the view. Every request is bound to the view until its destroy
 * event, and every callback checks mIView for null before touching it. A successful SMS request
 * starts the shared 60-second TimeCount, whose ticks and finish are forwarded to the view. A
 * successful phone login writes the session fields into the "hbab" disk cache and reports success
 * only after the NimUIKit messaging login also succeeds; visitor login stops after the cache
 * writes.
 */
package com.renbetec.notary.mvp.presenter;

import android.os.CountDownTimer;

import com.renbetec.notary.mvp.model.entity.res.HttpResult;
import com.renbetec.notary.mvp.model.entity.res.LoginVar;
import com.renbetec.notary.mvp.model.entity.res.VistorLoginVar;
import com.renbetec.notary.mvp.model.http.ParamsBase;
import com.renbetec.notary.mvp.model.imodel.ILoginModel;
import com.renbetec.notary.mvp.presenter.base.BasePresenter;
import com.renbetec.notary.mvp.view.iview.ILoginView;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.body.ProgressInfo;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.observer.DownloadObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.Map;

/**
 * Describe:Presenter
 */
public class LoginPresenter extends BasePresenter<ILoginView, ILoginModel> {

    //下载监听
    private DownloadObserver mDownloadObserver;
    /**
     * One countdown shared by both SMS methods: 60000 ms in total with a tick every 1000 ms, so
     * the view sees roughly sixty ticks before onFinish. It is created with the presenter and only
     * started after the server confirms an SMS send.
     */
    private TimeCount timeCount = new TimeCount(60000, 1000);

    public LoginPresenter(ILoginView iView, ILoginModel iModel) {
        super(iView, iModel);
    }

    /**
     * Downloads the captcha image into file, using the request the model builds from params. The
     * observer is built on the first call and reused afterwards, so later calls deliver to the
     * same callbacks, and only a completed download passes its file path to getImageCodeSuccess.
     */
    public void getImageCode(File file, Map<String, Object> params) {
        if(mDownloadObserver == null) {
            mDownloadObserver = new DownloadObserver() {

                @Override
                public void onResult(boolean done, String filePath) {
                    // Each callback returns early when there is no view, so a download that ends
                    // with no view attached is ignored.
                    if(mIView == null) {
                        return;
                    }
                    // done false means the download did not complete. The view gets no call in
                    // that case, and onError only prints a line.
                    if (done) {
                        mIView.getImageCodeSuccess(filePath);
                    }
                }

                @Override
                public void onError(long downloadId, HttpThrowable error) {
                    if(mIView == null) {
                        return;
                    }
                    System.out.println("========下载失败1=====>");
                }

                @Override
                public void onProgress(ProgressInfo progressInfo) {
                    // Progress is not reported to the view, so the null check is the only work
                    // done here.
                    if(mIView == null) {
                        return;
                    }
                }

            };
        }
        // The last argument binds the download to the view until its destroy event.
        DevRing.httpManager().downloadRequest(file,
                mIModel.getImageCode(params),
                mDownloadObserver,
                RxLifecycleUtil.bindUntilDestroy(mIView));
    }

    //************************注册/登录************************/

    public void getSmsVcode(Map<String, Object> params) {
        // Asks the server to send an SMS code. Success needs a non-null result whose code equals
        // "S_OK" ignoring case, so "s_ok" also passes. Any other code, a network error, or an
        // exception such as one from a null code ends in getSmsVcodeFail instead.
        DevRing.httpManager().commonRequest(mIModel.getSmsVcode(params),
                new CommonObserver<HttpResult>() {
                    @Override
                    public void onResult(HttpResult result) {
                        try {
                            if(result == null || mIView == null || !result.getCode().equalsIgnoreCase("S_OK")) {
                                if(mIView != null)
                                    mIView.getSmsVcodeFail();
                            } else {
                                mIView.getSmsVcodeSuccess();
                                // The countdown starts only after success is reported, so a failed
                                // request leaves the resend timer idle.
                                timeCount.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if(mIView != null)
                                mIView.getSmsVcodeFail();
                        }
                    }

                    @Override
                    public void onError(HttpThrowable error) {
                        if(mIView != null)
                            mIView.getSmsVcodeFail();
                    }
                },RxLifecycleUtil.bindUntilDestroy(mIView));
    }

    /**
     * Same flow as getSmsVcode, but the request comes from the model's no-image variant. Both
     * methods share the one timer.
     */
    public void getSmsVcodeNoImg(Map<String, Object> params) {
        DevRing.httpManager().commonRequest(mIModel.getSmsVcodeNoImg(params),
                new CommonObserver<HttpResult>() {
                    @Override
                    public void onResult(HttpResult result) {
                        try {
                            // Logging runs before the null check, so a null result throws here and
                            // is handled by the catch below, which still reports failure.
                            Logger.json(result.toString());
                            if(result == null || mIView == null || !result.getCode().equalsIgnoreCase("S_OK")) {
                                if(mIView != null)
                                    mIView.getSmsVcodeFail();
                            } else {
                                mIView.getSmsVcodeSuccess();
                                timeCount.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if(mIView != null)
                                mIView.getSmsVcodeFail();
                        }
                    }

                    @Override
                    public void onError(HttpThrowable error) {
                        if(mIView != null)
                            mIView.getSmsVcodeFail();
                    }
                },RxLifecycleUtil.bindUntilDestroy(mIView));
    }

    /**
     * Phone login: a valid result is first written to the cache and then used to sign in to the
     * messaging SDK. The view learns of success only once that second login succeeds.
     */
    public void login(Map<String, Object> params) {
        DevRing.httpManager().commonRequest(mIModel.login(params),
                new CommonObserver<HttpResult<LoginVar>>() {
                    @Override
                    public void onResult(HttpResult<LoginVar> result) {
                        try {
                            if(result == null || mIView == null || !result.getCode().equalsIgnoreCase("S_OK")) {
                                if(mIView != null)
                                    mIView.loginFail();
                            } else {
                                // The four fields go into the "hbab" disk cache under the keys
                                // uid, loginkey, type and imtoken. This happens before the
                                // messaging login runs, so the values stay cached even when that
                                // login later fails.
                                DevRing.cacheManager().diskCache("hbab").put("uid", result.getVar().getUid());
                                DevRing.cacheManager().diskCache("hbab").put("loginkey", result.getVar().getLoginkey());
                                DevRing.cacheManager().diskCache("hbab").put("type", result.getVar().getType());
                                DevRing.cacheManager().diskCache("hbab").put("imtoken", result.getVar().getImtoken());

                                try {
                                    // The messaging login uses the uid and imtoken just cached.
                                    // Its callbacks arrive later, so each one re-checks mIView.
                                    // onSuccess passes the LoginVar on to loginSuccess, and both
                                    // onFailed and onException map to loginFail.
                                    NimUIKit.login(new LoginInfo(result.getVar().getUid(), result.getVar().getImtoken()), new RequestCallback<LoginInfo>() {
                                        @Override
                                        public void onSuccess(LoginInfo param) {
                                            if(mIView != null)
                                                mIView.loginSuccess(result.getVar());
                                        }

                                        @Override
                                        public void onFailed(int code) {
                                            if(mIView != null)
                                                mIView.loginFail();
                                        }

                                        @Override
                                        public void onException(Throwable exception) {
                                            if(mIView != null)
                                                mIView.loginFail();
                                        }
                                    });
                                } catch (Exception e) {
                                    // If NimUIKit.login throws synchronously, only the trace is
                                    // printed, and the view receives neither success nor failure.
                                    e.printStackTrace();
                                }

                            }
                        } catch (Exception e) {
                            // Any exception from the outer block ends as loginFail, for example
                            // one from a null getVar() while writing the cache.
                            e.printStackTrace();
                            if(mIView != null)
                                mIView.loginFail();
                        }
                    }

                    @Override
                    public void onError(HttpThrowable error) {
                        if(mIView != null)
                            mIView.loginFail();
                    }
                },RxLifecycleUtil.bindUntilDestroy(mIView));
    }
    /**
     * Countdown that forwards each tick and its end to the view, checking mIView on every
     * callback.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            if(mIView != null)
                mIView.onFinish();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // millisUntilFinished counts down from about 60000 in steps of about 1000.
            if(mIView != null)
                mIView.onTick(millisUntilFinished);
        }
    }

    /**
     * Visitor login: sends ParamsBase.getHead() along with params. On success it caches uid,
     * loginkey and type only, with no imtoken and no messaging login, and then calls
     * vistroLoginSuccess directly.
     */
    public void vistorLogin(Map<String, Object> params) {
        DevRing.httpManager().commonRequest(mIModel.vistorLogin(ParamsBase.getHead(),params),
                new CommonObserver<HttpResult<VistorLoginVar>>() {
                    @Override
                    public void onResult(HttpResult<VistorLoginVar> result) {
                        try {
                            if(result == null || mIView == null || !result.getCode().equalsIgnoreCase("S_OK")) {
                                if(mIView != null)
                                    mIView.vistroLoginFail();
                            } else {
                                DevRing.cacheManager().diskCache("hbab").put("uid", result.getVar().getUid());
                                DevRing.cacheManager().diskCache("hbab").put("loginkey", result.getVar().getLoginkey());
                                DevRing.cacheManager().diskCache("hbab").put("type", result.getVar().getType());
                                mIView.vistroLoginSuccess();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if(mIView != null)
                                mIView.vistroLoginFail();
                        }

                    }

                    @Override
                    public void onError(HttpThrowable error) {
                        if(mIView != null)
                            mIView.vistroLoginFail();
                    }
                },RxLifecycleUtil.bindUntilDestroy(mIView));
    }

}
