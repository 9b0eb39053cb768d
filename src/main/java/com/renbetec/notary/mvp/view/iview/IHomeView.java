/*
 * Callbacks carrying JSON for unread counts, community lookup, the commodity list and new-message
 * count; only the last two have failure callbacks.
 */
package com.renbetec.notary.mvp.view.iview;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.view.iview.base.IBaseView;

public interface IHomeView extends IBaseView {

    void getUnReadMsgCountSuccess(JSONObject jsonObject);

    void getCommunityByUidSuccess(JSONObject jsonObject);

    void loginOverdue();

    void getCommodityListSuccess(JSONObject jsonObject);

    void getCommodityListFail();

    void getNewMsgNumSuccess(JSONObject jsonObject);

    void getNewMsgNumFail();
}
