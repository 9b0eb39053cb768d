/*
 * Feeds the home screen with four requests: the home page list, the message-centre count, the
 * unread message count, and the communities a user has joined. A successful home page load chains
 * straight into the message count request. So one call from the view yields the list callback
 * first and the count callback later. A login-key failure code is singled out and sent to
 * loginOverdue instead of the generic failure. The unread count and joined-community requests
 * report only success. Any failure of those two, including request errors, produces no view
 * callback.
 */
package com.renbetec.notary.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.model.entity.res.HttpResult;
import com.renbetec.notary.mvp.model.http.ParamsBase;
import com.renbetec.notary.mvp.model.imodel.IHomeModel;
import com.renbetec.notary.mvp.presenter.base.BasePresenter;
import com.renbetec.notary.mvp.view.iview.IHomeView;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;

import java.util.Map;

public class HomePresenter extends BasePresenter<IHomeView, IHomeModel> {

    public HomePresenter(IHomeView iView, IHomeModel iModel) {
        super(iView, iModel);
    }

    /**
     * 查询首页商品列表
     */
    public void getHomePageData(Map<String, Object> param) {
        // The reply body is a raw JSONObject that is passed through to the view unchanged.
        DevRing.httpManager().commonRequest(
                mIModel.getHomePageData(ParamsBase.getHead(),param),
                new CommonObserver<HttpResult<JSONObject>>() {
                    @Override
                    public void onResult(HttpResult<JSONObject> result) {
                        try {
                            // A null code throws into the catch, which reports list failure.
                            if (result != null && mIView != null && result.getCode().equalsIgnoreCase("S_OK")) {
                                mIView.getCommodityListSuccess(result.getVar());
                                // Runs only after getCommodityListSuccess returns. If that view
                                // call throws, the count request is never made and the catch
                                // reports list failure instead.
                                getNewMsgNum(result.getVar());
                            } else if (result != null && result.getCode().equalsIgnoreCase("FA_USER_LOGINKEY_AUTH_FAILED")) {
                                if (mIView != null) {
                                    mIView.loginOverdue();
                                }
                            } else {
                                // Reached for any other code or a null result. It is also reached
                                // for S_OK when there is no view, in which case nothing is called.
                                if (mIView != null) {
                                    mIView.getCommodityListFail();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (mIView != null) {
                                mIView.getCommodityListFail();
                            }
                        }
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        // Writes a fixed line to standard output; the throwable's details are not
                        // printed.
                        System.out.println("queryCommodityListForHomePage失败");
                        if (mIView != null) {
                            mIView.getCommodityListFail();
                        }
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }


    /**
     * 获取消息中心消息数目
     */
    public void getNewMsgNum(JSONObject object) {
        // The request carries only the header values, so no caller parameters are sent.
        DevRing.httpManager().commonRequest(
                mIModel.getNewMsgNum(ParamsBase.getHead()),
                new CommonObserver<HttpResult<JSONObject>>() {
                    @Override
                    public void onResult(HttpResult<JSONObject> result) {
                        try {
                            if (result != null && mIView != null && result.getCode().equalsIgnoreCase("S_OK")) {
                                mIView.getNewMsgNumSuccess(result.getVar());
                            } else {
                                if (mIView != null) {
                                    mIView.getNewMsgNumFail();
                                }
                            }
                        } catch (Exception e) {
                            // An exception inside getNewMsgNumSuccess also ends in
                            // getNewMsgNumFail.
                            e.printStackTrace();
                            if (mIView != null) {
                                mIView.getNewMsgNumFail();
                            }
                        }
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        if (mIView != null) {
                            mIView.getNewMsgNumFail();
                        }
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }

    /**
     * 查询未读消息数量
     */
    public void queryUnReadMessageCount(Map<String, Object> param) {
        DevRing.httpManager().commonRequest(
                mIModel.queryUnReadMessageCount(ParamsBase.getHead(),param),
                new CommonObserver<HttpResult<JSONObject>>() {
                    @Override
                    public void onResult(HttpResult<JSONObject> result) {
                        try {
                            // Only an S_OK reply reaches the view. Another code, a null result or
                            // an exception leaves the view uncalled.
                            if (result != null && mIView != null && result.getCode().equalsIgnoreCase("S_OK")) {
                                mIView.getUnReadMsgCountSuccess(result.getVar());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Request errors are dropped here, so the view gets no signal that the unread
                    // count failed.
                    @Override
                    public void onError(HttpThrowable throwable) {
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }

    /**
     * 根据userId查询所加入的圈子
     */
    public void getCommunityByUid(Map<String, Object> param) {
        DevRing.httpManager().commonRequest(
                mIModel.getCommunityByUid(ParamsBase.getHead(), param),
                new CommonObserver<HttpResult<JSONObject>>() {
                    @Override
                    public void onResult(HttpResult<JSONObject> result) {
                        try {
                            if (result != null && mIView != null && result.getCode().equalsIgnoreCase("S_OK")) {
                                // Same pattern: only an S_OK reply calls the view, and failures of
                                // any kind, including those caught below, produce no callback.
                                mIView.getCommunityByUidSuccess(result.getVar());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Errors produce no callback and are not logged.
                    @Override
                    public void onError(HttpThrowable throwable) {
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }

}
