/*
 * Drives a community settings screen through three independent requests: reading a community's
 * details, leaving the community, and fetching data for sharing it. Each request sends the shared
 * header from ParamsBase.getHead() with the caller's map. Each is bound to the view's destroy
 * event and reports to a matching success or failure method on the view. The detail and leave
 * requests pass no failure text to the view. The share request does pass one, preferring the
 * server's message over a localized default. The view is null-checked before every call, so a
 * missing view receives nothing.
 */
package com.renbetec.notary.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.R;
import com.renbetec.notary.mvp.model.entity.res.HttpResult;
import com.renbetec.notary.mvp.model.http.ParamsBase;
import com.renbetec.notary.mvp.model.imodel.ICircleSetupModel;
import com.renbetec.notary.mvp.presenter.base.BasePresenter;
import com.renbetec.notary.mvp.view.iview.ICircleSetupView;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.Map;

public class CircleSetupPresenter extends BasePresenter<ICircleSetupView, ICircleSetupModel> {

    public CircleSetupPresenter(ICircleSetupView iView, ICircleSetupModel iModel) {
        super(iView, iModel);
    }

    /**
     * 查询圈子信息
     */
    public void getCommunity(Map<String, Object> param) {
        // The community details arrive as a raw fastjson JSONObject, and reading their fields is
        // left to the view.
        DevRing.httpManager().commonRequest(
                mIModel.getCommunity(ParamsBase.getHead(),param),
                new CommonObserver<HttpResult<JSONObject>>() {
                    @Override
                    public void onResult(HttpResult<JSONObject> result) {
                        try {
                            // A null code throws here and reaches the catch, which reports failure
                            // just as a non-S_OK code does.
                            if (result != null && mIView != null && result.getCode().equalsIgnoreCase("S_OK")) {
                                mIView.getCommunitySuccess(result.getVar());
                            } else {
                                if (mIView != null) {
                                    mIView.getCommunityFail();
                                }
                            }
                        } catch (Exception e) {
                            // This catch also covers exceptions from getCommunitySuccess itself,
                            // so the view may get a fail call after its success handler has begun.
                            e.printStackTrace();
                            if (mIView != null) {
                                mIView.getCommunityFail();
                            }
                        }
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        if (mIView != null) {
                            mIView.getCommunityFail();
                        }
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }

    /**
     * 退出圈子
     */
    public void quitCommunity(Map<String, Object> param) {
        // Leaving the community reports only an outcome, because the body in result.getVar() is
        // not read. Success or failure is all the view learns.
        DevRing.httpManager().commonRequest(
                mIModel.quitCommunity(ParamsBase.getHead(),param),
                new CommonObserver<HttpResult<JSONObject>>() {
                    @Override
                    public void onResult(HttpResult<JSONObject> result) {
                        try {
                            if (result != null && mIView != null && result.getCode().equalsIgnoreCase("S_OK")) {
                                mIView.quitCommunitySuccess();
                            } else {
                                if (mIView != null) {
                                    mIView.quitCommunityFail();
                                }
                            }
                        } catch (Exception e) {
                            // An exception thrown inside quitCommunitySuccess is turned into
                            // quitCommunityFail here.
                            e.printStackTrace();
                            if (mIView != null) {
                                mIView.quitCommunityFail();
                            }
                        }
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        // Request errors give the same quitCommunityFail as a rejected reply.
                        if (mIView != null) {
                            mIView.quitCommunityFail();
                        }
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }

    /**
     * 获取分享数据
     */
    public void getShareData(Map<String, Object> param) {
        DevRing.httpManager().commonRequest(
                mIModel.getShareData(ParamsBase.getHead(), param),
                new CommonObserver<HttpResult<JSONObject>>() {
                    @Override
                    public void onResult(HttpResult<JSONObject> result) {
                        try {
                            if (result != null && mIView != null && result.getCode().equalsIgnoreCase("S_OK")) {
                                mIView.getShareDataSuccess(result.getVar());
                            } else {
                                if (mIView != null) {
                                    // A non-empty server msg is shown as it is, and an empty one
                                    // falls back to the share_fail string resource. If result
                                    // itself is null, result.getMsg() throws, and the catch sends
                                    // the default text instead.
                                    mIView.getShareDataFail(StringUtil.isEmpty(result.getMsg()) ? DevRing.application().getString(R.string.share_fail) : result.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (mIView != null) {
                                // An exception carries no server message, so the localized
                                // share_fail text is used.
                                mIView.getShareDataFail(DevRing.application().getString(R.string.share_fail));
                            }
                        }
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        if (mIView != null) {
                            // Request errors also get the default text; the HttpThrowable's own
                            // details are not passed on.
                            mIView.getShareDataFail(DevRing.application().getString(R.string.share_fail));
                        }
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }

}
