package com.renbetec.notary.mvp.view.iview;

import com.renbetec.notary.mvp.model.entity.res.AllCommunityVar;
import com.renbetec.notary.mvp.view.iview.base.IBaseView;

public interface ICircleView extends IBaseView {

    /**
     * Success carries its load type; failure carries neither a load type nor a message.
     */
    void getAllCommunitySuccess(AllCommunityVar allCommunityVar, int loadType);

    void getAllCommunityFail();
}
