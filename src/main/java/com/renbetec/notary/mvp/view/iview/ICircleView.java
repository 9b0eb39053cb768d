package com.renbetec.notary.mvp.view.iview;

import com.renbetec.notary.mvp.model.entity.res.AllCommunityVar;
import com.renbetec.notary.mvp.view.iview.base.IBaseView;

public interface ICircleView extends IBaseView {

    /**
     * Success carries its page; failure carries neither a page nor a message.
     */
    void getAllCommunitySuccess(AllCommunityVar allCommunityVar, int page);

    void getAllCommunityFail();
}
