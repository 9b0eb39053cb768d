/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), not served by any registry:
 * image helper; decodes a drawable resource of the app (the context is the one NIMClient.init got).
 */
package com.netease.nim.uikit.common.util.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.nimlib.sdk.NimServer;

public class ImageUtil {

    public static Bitmap getBitmapFromDrawableRes(int res) {
        return BitmapFactory.decodeResource(NimServer.context().getResources(), res);
    }
}
