/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), not served by any registry:
 * the video action; the app sends no video, so it only says so.
 */
package com.netease.nim.uikit.business.session.actions;

import android.widget.Toast;

public class VideoAction extends BaseAction {

    public VideoAction() {
        super("视频");
    }

    @Override
    public void onClick() {
        Toast.makeText(getActivity(), "暂不支持发送视频", Toast.LENGTH_SHORT).show();
    }
}
