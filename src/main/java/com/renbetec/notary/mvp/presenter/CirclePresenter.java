/*
 * Fetches the full list of communities and hands the typed AllCommunityVar payload to the circle
 * view, tagged with the caller's type value. Unlike the success callback, the failure callback
 * carries no type. Each call is independent, and nothing is kept between requests.
 */
package com.renbetec.notary.mvp.presenter;

import com.renbetec.notary.mvp.model.entity.res.AllCommunityVar;
import com.renbetec.notary.mvp.model.entity.res.HttpResult;
import com.renbetec.notary.mvp.model.http.ParamsBase;
import com.renbetec.notary.mvp.model.imodel.ICircleModel;
import com.renbetec.notary.mvp.presenter.base.BasePresenter;
import com.renbetec.notary.mvp.view.iview.ICircleView;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;

import java.util.Map;

public class CirclePresenter extends BasePresenter<ICircleView, ICircleModel> {

    public CirclePresenter(ICircleView iView, ICircleModel iModel) {
        super(iView, iModel);
    }

    /**
     * 查询全部圈子
     */
    public void getAllCommunity(Map<String, Object> param, final int type) {
        // The header from ParamsBase.getHead() is sent with the caller's map. The request is bound
        // to the view's destroy event through bindUntilDestroy.
        DevRing.httpManager().commonRequest(
                mIModel.getAllCommunity(ParamsBase.getHead(),param),
                new CommonObserver<HttpResult<AllCommunityVar>>() {
                    @Override
                    public void onResult(HttpResult<AllCommunityVar> result) {
                        try {
                            // S_OK is matched ignoring case. A missing view, a null result or any
                            // other code falls to the failure branch, and a null code throws into
                            // the catch.
                            if (result != null && mIView != null && result.getCode().equalsIgnoreCase("S_OK")) {
                                mIView.getAllCommunitySuccess(result.getVar(),type);
                            } else {
                                if (mIView != null) {
                                    mIView.getAllCommunityFail();
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions thrown by getAllCommunitySuccess are also caught here, so
                            // an error while handling the list ends in getAllCommunityFail.
                            e.printStackTrace();
                            if (mIView != null) {
                                mIView.getAllCommunityFail();
                            }
                        }
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        // Request errors and rejected replies end in the same call, so the view
                        // sees a single failure path.
                        if (mIView != null) {
                            mIView.getAllCommunityFail();
                        }
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }

}
