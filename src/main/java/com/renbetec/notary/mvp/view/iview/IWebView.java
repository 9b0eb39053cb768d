/*
 * Delivers invite share image data to a view as six strings on success, or a message on failure.
 */
package com.renbetec.notary.mvp.view.iview;

import com.renbetec.notary.mvp.view.iview.base.IBaseView;

public interface IWebView extends IBaseView {

    void getInviteShareImageInfoSuccess(String name, String avatarUrl, String desc, String backgroundUrl, String qrcodeUrl, String qrcodeDesc);

    void getInviteShareImageInfoFail(String msg);
}
