/*
 * Fetches the data for an invite share image and passes it to the view. getInviteShareImageInfo
 * sends the common header and the caller's parameters through the model. On an "S_OK" response it
 * reads six string fields from the JSON payload and calls the view's success method. Every other
 * outcome calls the fail method: a non-OK code gives the server's message, and a null result, a
 * thrown exception or a transport error gives one fixed message. Each callback checks mIView
 * first, because BasePresenter.destroy() may have cleared it.
 */
package com.renbetec.notary.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.model.entity.res.HttpResult;
import com.renbetec.notary.mvp.model.http.ParamsBase;
import com.renbetec.notary.mvp.model.imodel.IWebModel;
import com.renbetec.notary.mvp.presenter.base.BasePresenter;
import com.renbetec.notary.mvp.view.iview.IWebView;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;

import java.util.Map;

public class WebPresenter extends BasePresenter<IWebView,IWebModel> {

    public WebPresenter(IWebView iView, IWebModel iModel) {
        super(iView, iModel);
    }

    public void getInviteShareImageInfo(Map<String, Object> params) {
        DevRing.httpManager().commonRequest(
                mIModel.getInviteShareImageInfo(ParamsBase.getHead(), params),
                new CommonObserver<HttpResult<JSONObject>>() {
                    @Override
                    public void onResult(HttpResult<JSONObject> result) {
                        try {
                            // A null result and a cleared view both go to the else branch. When
                            // the view is cleared, the check there fails again and nothing is
                            // shown.
                            if (null != result && mIView != null) {
                                // The comparison ignores case, so "s_ok" also counts as success. A
                                // null code throws here and ends in the catch block's fixed
                                // failure message.
                                if (result.getCode().equalsIgnoreCase("S_OK")) {
                                    String bgImageUrl = result.getVar().getString("bgImageUrl");
                                    String qrcodeUrl = result.getVar().getString("qrcodeUrl");
                                    String image = result.getVar().getString("image");
                                    String name = result.getVar().getString("name");
                                    String desc = result.getVar().getString("desc");
                                    String qrCodeDesc = result.getVar().getString("qrcodeDesc");
                                    if (null != mIView) {
                                        // The arguments are passed in a different order from the
                                        // reads above: name, image, desc, bgImageUrl, qrcodeUrl,
                                        // then the "qrcodeDesc" value. Missing keys arrive as
                                        // null.
                                        mIView.getInviteShareImageInfoSuccess(name, image, desc, bgImageUrl, qrcodeUrl, qrCodeDesc);
                                    }
                                } else {
                                    if (null != mIView) {
                                        mIView.getInviteShareImageInfoFail(result.getMsg());
                                    }
                                }
                            } else {
                                if (null != mIView) {
                                    mIView.getInviteShareImageInfoFail("分享失败");
                                }
                            }
                        } catch (Exception e) {
                            // This catches, for example, a null payload from getVar() on an OK
                            // response. The user sees the same message as for a null result.
                            e.printStackTrace();
                            if (null != mIView) {
                                mIView.getInviteShareImageInfoFail("分享失败");
                            }
                        }
                    }

                    @Override
                    public void onError(HttpThrowable e) {
                        if (null != mIView) {
                            mIView.getInviteShareImageInfoFail("分享失败");
                        }
                    }
                },
                RxLifecycleUtil.bindUntilDestroy(mIView));
    }
}
