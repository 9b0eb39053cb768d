package com.renbetec.notary.mvp.view.iview;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.view.iview.base.IBaseView;

public interface ICircleMemberView extends IBaseView {
    /**
     * Success and failure both carry the load type (first load, refresh or load-more) the request
     * was for.
     */
    void getCommunityMembersSuccess(JSONObject jsonObject, int loadType);

    void getCommunityMembersFail(int loadType);
}
