/*
 * Loads data for the personal page: the user profile, the unread message count and the latest
 * version info. Each is one DevRing request bound to the view until its destroy event. Only
 * getUserInfo reports failures, and it separates a rejected login key from other failures. The
 * other two requests do nothing on a non-"S_OK" code, an exception or a network error, and pass
 * their JSON payload on only when the request succeeds.
 */
package com.renbetec.notary.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.model.entity.res.HttpResult;
import com.renbetec.notary.mvp.model.entity.res.UserInfoVar;
import com.renbetec.notary.mvp.model.http.ParamsBase;
import com.renbetec.notary.mvp.model.imodel.IMineModel;
import com.renbetec.notary.mvp.presenter.base.BasePresenter;
import com.renbetec.notary.mvp.view.iview.IMineView;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;

import java.util.Map;

/**
 * Describe:Presenter
 */
public class MinePresenter extends BasePresenter<IMineView, IMineModel> {

    public MinePresenter(IMineView iView, IMineModel iModel) {
        super(iView, iModel);
    }


    /**
     * Fetches the user info for params and passes the UserInfoVar to the view when the code equals
     * "S_OK" ignoring case.
     */
    public void getUserInfo(Map<String, Object> params) {
        DevRing.httpManager().commonRequest(mIModel.getUserInfo(params),
                new CommonObserver<HttpResult<UserInfoVar>>() {
                    @Override
                    public void onResult(HttpResult<UserInfoVar> result) {
                        try {
                            if(result == null || mIView == null || !result.getCode().equalsIgnoreCase("S_OK")) {
                                // A non-success result with code FA_USER_LOGINKEY_AUTH_FAILED,
                                // also compared ignoring case, goes to loginOverdue. A null
                                // result, a null view or any other code goes to getUserInfoFail,
                                // provided a view exists.
                                if(result != null && result.getCode().equalsIgnoreCase("FA_USER_LOGINKEY_AUTH_FAILED")) {
                                    if(mIView != null)
                                        mIView.loginOverdue();
                                } else {
                                    if(mIView != null)
                                        mIView.getUserInfoFail();
                                }
                            } else {
                                mIView.getUserInfoSuccess(result.getVar());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if(mIView != null)
                                mIView.getUserInfoFail();
                        }
                    }

                    @Override
                    public void onError(HttpThrowable error) {
                        // Network errors print a line and report getUserInfoFail, never
                        // loginOverdue, because no result code is available here.
                        System.out.println("getUserInfo失败");
                        if(mIView != null)
                            mIView.getUserInfoFail();
                    }
                },RxLifecycleUtil.bindUntilDestroy(mIView));
    }


    public void queryUnReadMessageCount(Map<String, Object> params) {
        // Unlike getUserInfo, this request also carries ParamsBase.getHead(). The raw JSONObject
        // payload is handed to getUnReadMsgCountSuccess without parsing.
        DevRing.httpManager().commonRequest(mIModel.queryUnReadMessageCount(ParamsBase.getHead(),params),
                new CommonObserver<HttpResult<JSONObject>>() {
                    @Override
                    public void onResult(HttpResult<JSONObject> result) {
                        try {
                            // A null result, a null view or a non-"S_OK" code leads to no view
                            // call at all.
                            if(result == null || mIView == null || !result.getCode().equalsIgnoreCase("S_OK")) {

                            } else {
                                mIView.getUnReadMsgCountSuccess(result.getVar());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Network errors are ignored as well.
                    @Override
                    public void onError(HttpThrowable error) {

                    }
                },RxLifecycleUtil.bindUntilDestroy(mIView));
    }

    /**
     * Same pattern as queryUnReadMessageCount: the version payload reaches the view only on
     * "S_OK", and every other outcome is silent.
     */
    public void checkVersion(Map<String, Object> params) {
        DevRing.httpManager().commonRequest(mIModel.checkVersion(ParamsBase.getHead(),params),
                new CommonObserver<HttpResult<JSONObject>>() {
                    @Override
                    public void onResult(HttpResult<JSONObject> result) {
                        try {
                            if(result == null || mIView == null || !result.getCode().equalsIgnoreCase("S_OK")) {

                            } else {
                                mIView.checkVersion(result.getVar());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(HttpThrowable error) {

                    }
                },RxLifecycleUtil.bindUntilDestroy(mIView));
    }
}
