/*
 * Loads the chat history list of popular community chat rooms and returns the JSON body to the
 * view together with the caller's type value. Failures from a bad code, a thrown exception or a
 * request error all collapse into one no-argument fail callback. That callback does not carry
 * type.
 */
package com.renbetec.notary.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.model.entity.res.HttpResult;
import com.renbetec.notary.mvp.model.http.ParamsBase;
import com.renbetec.notary.mvp.model.imodel.IHotMessageModel;
import com.renbetec.notary.mvp.presenter.base.BasePresenter;
import com.renbetec.notary.mvp.view.iview.IHotMessageView;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;

import java.util.Map;

public class HotMessagePresenter extends BasePresenter<IHotMessageView, IHotMessageModel> {

    public HotMessagePresenter(IHotMessageView iView, IHotMessageModel iModel) {
        super(iView, iModel);
    }

    /**
     * 查询热门圈子聊天记录列表
     *
     * @param type 原样传回给视图
     */
    public void getHotChatroomMsgList(Map<String, Object> param, final int type) {
        // The header from ParamsBase.getHead() is sent with the caller's map. The call is bound to
        // the view's destroy event through bindUntilDestroy.
        DevRing.httpManager().commonRequest(
                mIModel.getHotChatroomMsgList(ParamsBase.getHead(),param),
                new CommonObserver<HttpResult<JSONObject>>() {
                    @Override
                    public void onResult(HttpResult<JSONObject> result) {
                        try {
                            // S_OK is compared ignoring case. A null code throws and is handled by
                            // the catch.
                            if (result != null && mIView != null && result.getCode().equalsIgnoreCase("S_OK")) {
                                mIView.getHotChatroomMsgListSuccess(result.getVar(),type);
                            } else {
                                if (mIView != null) {
                                    mIView.getHotChatroomMsgListFail();
                                }
                            }
                        } catch (Exception e) {
                            // Also reached when getHotChatroomMsgListSuccess throws, so the view
                            // can get a fail call after its success handler started.
                            e.printStackTrace();
                            if (mIView != null) {
                                mIView.getHotChatroomMsgListFail();
                            }
                        }
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        // Request errors end in the same fail call as rejected replies, and the
                        // type value is not passed on.
                        if (mIView != null) {
                            mIView.getHotChatroomMsgListFail();
                        }
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }

}
