/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), not served by any registry:
 * the location action; the app sends no location, so it only says so.
 */
package com.netease.nim.uikit.business.session.actions;

import android.widget.Toast;

public class LocationAction extends BaseAction {

    public LocationAction() {
        super("位置");
    }

    @Override
    public void onClick() {
        Toast.makeText(getActivity(), "暂不支持发送位置", Toast.LENGTH_SHORT).show();
    }
}
