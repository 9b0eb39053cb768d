/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), not served by any registry:
 * picks a picture from the gallery; the result comes back to the container activity with request
 * code 2 (ChatRoomFragment's REQUEST_CODE_LOCAL).
 */
package com.netease.nim.uikit.business.session.actions;

import android.content.Intent;
import android.provider.MediaStore;

public class ImageAction extends BaseAction {

    private static final int REQUEST_CODE_LOCAL = 2;

    public ImageAction() {
        super("图片");
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        getActivity().startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }
}
