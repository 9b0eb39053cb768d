/*
 * Loads a community's member list for the member view. The caller's map is sent with the shared
 * header values to the model's request. The outcome goes back to the view as either a success
 * carrying the returned JSON or a failure. The integer type is passed unchanged to both callbacks,
 * so the view can match each reply to the call that caused it. Each callback checks that the view
 * is present before using it.
 */
package com.renbetec.notary.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.model.entity.res.HttpResult;
import com.renbetec.notary.mvp.model.http.ParamsBase;
import com.renbetec.notary.mvp.model.imodel.ICircleMemberModel;
import com.renbetec.notary.mvp.presenter.base.BasePresenter;
import com.renbetec.notary.mvp.view.iview.ICircleMemberView;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;

import java.util.Map;

public class CircleMemberPresenter extends BasePresenter<ICircleMemberView, ICircleMemberModel> {

    public CircleMemberPresenter(ICircleMemberView iView, ICircleMemberModel iModel) {
        super(iView, iModel);
    }

    /**
     * 查询社区成员列表
     *
     * @param type 原样传回给视图
     */
    public void getCommunityMembers(Map<String, Object> param, final int type) {
        // commonRequest subscribes this observer to the model's request, and the transformer from
        // bindUntilDestroy binds the call to the view's destroy event.
        DevRing.httpManager().commonRequest(
                mIModel.getCommunityMembers(ParamsBase.getHead(),param),
                new CommonObserver<HttpResult<JSONObject>>() {
                    @Override
                    public void onResult(HttpResult<JSONObject> result) {
                        try {
                            // Success needs all three of these: a non-null result, a present view,
                            // and the code S_OK in any letter case. A null code throws here and
                            // lands in the catch, which also reports failure.
                            if (result != null && mIView != null && result.getCode().equalsIgnoreCase("S_OK")) {
                                mIView.getCommunityMembersSuccess(result.getVar(),type);
                            } else {
                                if (mIView != null) {
                                    mIView.getCommunityMembersFail(type);
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions thrown by getCommunityMembersSuccess are caught here too,
                            // so the view can get a fail call after its success handler has
                            // started.
                            e.printStackTrace();
                            if (mIView != null) {
                                mIView.getCommunityMembersFail(type);
                            }
                        }
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        // Library-reported request errors end in the same failure callback, still
                        // carrying type.
                        if (mIView != null) {
                            mIView.getCommunityMembersFail(type);
                        }
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }

}
