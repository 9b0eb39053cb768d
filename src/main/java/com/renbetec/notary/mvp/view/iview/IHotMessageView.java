package com.renbetec.notary.mvp.view.iview;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.view.iview.base.IBaseView;

public interface IHotMessageView extends IBaseView {

    /**
     * Success carries the page it belongs to; failure carries neither page nor message.
     */
    void getHotChatroomMsgListSuccess(JSONObject jsonObject, int page);

    void getHotChatroomMsgListFail();
}
