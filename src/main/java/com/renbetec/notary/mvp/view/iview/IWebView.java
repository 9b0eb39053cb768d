package com.renbetec.notary.mvp.view.iview;

import com.renbetec.notary.mvp.view.iview.base.IBaseView;

public interface IWebView extends IBaseView {

    /**
     * Six strings arrive in a fixed order; swapping two of them still compiles.
     */
    void getInviteShareImageInfoSuccess(String title, String content, String imgUrl, String linkUrl , String qrcodeUrl, String channelLevel);

    void getInviteShareImageInfoFail(String msg);
}
