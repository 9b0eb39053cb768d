/*
 * Sends a create-community request through the model with the shared request head and routes the
 * outcome to the view. A reply counts as success only when its code equals S_OK, ignoring case,
 * and its var payload then goes to createCommunitySuccess. Any other reply, an exception while
 * reading the reply, or a transport error ends in createCommunityFail with a message. The
 * subscription is bound to the view's lifetime through bindUntilDestroy.
 */
package com.renbetec.notary.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.model.entity.res.HttpResult;
import com.renbetec.notary.mvp.model.http.ParamsBase;
import com.renbetec.notary.mvp.model.imodel.IChatCreateModel;
import com.renbetec.notary.mvp.presenter.base.BasePresenter;
import com.renbetec.notary.mvp.view.iview.IChatCreateView;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.Map;

public class ChatCreatePresenter extends BasePresenter<IChatCreateView, IChatCreateModel> {

    public ChatCreatePresenter(IChatCreateView iView, IChatCreateModel iModel) {
        super(iView, iModel);
    }

    public void createCommunity(Map<String, Object> body) {
        DevRing.httpManager().commonRequest(mIModel.createCommunity(ParamsBase.getHead(), body),
                new CommonObserver<HttpResult<JSONObject>>() {
                    @Override
                    public void onResult(HttpResult<JSONObject> result) {
                        try {
                            if (result != null && mIView != null && result.getCode().equalsIgnoreCase("S_OK")) {
                                mIView.createCommunitySuccess(result.getVar());
                            } else if (mIView != null) {
                                // A null or empty server message is replaced by a fixed
                                // creation-failure text. A null result makes getMsg throw here,
                                // and the catch below turns that into the same fixed text.
                                mIView.createCommunityFail(StringUtil.isEmpty(result.getMsg()) ? "创建失败" : result.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (mIView != null) {
                                mIView.createCommunityFail("创建失败");
                            }
                        }
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        if (mIView != null) {
                            // Transport errors get their own fixed request-failed text; no server
                            // message is available on this path.
                            mIView.createCommunityFail("请求失败");
                        }
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }

}
