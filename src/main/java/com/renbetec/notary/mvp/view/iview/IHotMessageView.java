package com.renbetec.notary.mvp.view.iview;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.view.iview.base.IBaseView;

public interface IHotMessageView extends IBaseView {

    /**
     * Success carries the load type it belongs to; failure carries neither load type nor message.
     */
    void getHotChatroomMsgListSuccess(JSONObject jsonObject, int loadType);

    void getHotChatroomMsgListFail();
}
