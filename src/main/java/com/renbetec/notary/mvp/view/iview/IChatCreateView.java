/*
 * Reports community creation to a view: response JSON on success, a message on failure.
 */
package com.renbetec.notary.mvp.view.iview;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.view.iview.base.IBaseView;

public interface IChatCreateView extends IBaseView {
    void createCommunitySuccess(JSONObject jsonObject);

    void createCommunityFail(String msg);
}
