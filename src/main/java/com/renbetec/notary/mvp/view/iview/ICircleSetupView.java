/*
 * Callbacks for fetching a community, quitting it and fetching share data, where only the
 * share-data failure carries a message.
 */
package com.renbetec.notary.mvp.view.iview;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.view.iview.base.IBaseView;

public interface ICircleSetupView extends IBaseView {
    void getCommunityFail();
    void getCommunitySuccess(JSONObject jsonObject);
    void quitCommunityFail();

    void quitCommunitySuccess();

    void getShareDataSuccess(JSONObject jsonObject);
    void getShareDataFail(String errorMsg);
}
