/*
 * Callbacks carrying unread-count and version-check JSON, UserInfoVar results and a loginOverdue
 * signal; only user info has a failure callback.
 */
package com.renbetec.notary.mvp.view.iview;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.model.entity.res.UserInfoVar;
import com.renbetec.notary.mvp.view.iview.base.IBaseView;

public interface IMineView extends IBaseView {
    void getUnReadMsgCountSuccess(JSONObject jsonObject);

    void checkVersion(JSONObject jsonObject);

    void getUserInfoSuccess(UserInfoVar userInfoVar);

    void getUserInfoFail();

    void loginOverdue();

}
