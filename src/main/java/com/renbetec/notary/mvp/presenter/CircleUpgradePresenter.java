/*
 * Submits a request to upgrade a community and tells the upgrade view only whether it succeeded.
 * The returned body is not read. A rejected code, a null result, a thrown exception and a request
 * error all lead to the same applyUpgradeCommunityFail call.
 */
package com.renbetec.notary.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.model.entity.res.HttpResult;
import com.renbetec.notary.mvp.model.http.ParamsBase;
import com.renbetec.notary.mvp.model.imodel.ICircleUpgradeModel;
import com.renbetec.notary.mvp.presenter.base.BasePresenter;
import com.renbetec.notary.mvp.view.iview.ICircleUpgradeView;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;

import java.util.Map;

public class CircleUpgradePresenter extends BasePresenter<ICircleUpgradeView, ICircleUpgradeModel> {

    public CircleUpgradePresenter(ICircleUpgradeView iView, ICircleUpgradeModel iModel) {
        super(iView, iModel);
    }

    /**
     * 申请升级圈子
     */
    public void applyUpgradeCommunity(Map<String, Object> param) {
        // The shared header from ParamsBase.getHead() goes with the caller's map. bindUntilDestroy
        // binds the request to the view's destroy event.
        DevRing.httpManager().commonRequest(
                mIModel.applyUpgradeCommunity(ParamsBase.getHead(),param),
                new CommonObserver<HttpResult<JSONObject>>() {
                    @Override
                    public void onResult(HttpResult<JSONObject> result) {
                        try {
                            // The code is compared to S_OK ignoring case. A null code throws and
                            // is handled by the catch below.
                            if (result != null && mIView != null && result.getCode().equalsIgnoreCase("S_OK")) {
                                mIView.applyUpgradeCommunitySuccess();
                            } else {
                                if (mIView != null) {
                                    mIView.applyUpgradeCommunityFail();
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions from applyUpgradeCommunitySuccess are caught here as
                            // well, so the view can receive a fail call after success handling
                            // started.
                            e.printStackTrace();
                            if (mIView != null) {
                                mIView.applyUpgradeCommunityFail();
                            }
                        }
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        // Request errors get no separate callback; they share the failure path
                        // with rejected replies.
                        if (mIView != null) {
                            mIView.applyUpgradeCommunityFail();
                        }
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }

}
