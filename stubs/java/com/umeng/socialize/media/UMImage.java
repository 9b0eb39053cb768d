package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the Umeng share SDK (com.umeng.socialize), not served by any registry: an image to
 * share or to use as a thumbnail, from a URL, a Bitmap or a resource id. It only holds its source.
 */
public class UMImage {
    private Object mSource;

    public UMImage(Context context, String url) {
        mSource = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        mSource = bitmap;
    }

    public UMImage(Context context, int resId) {
        mSource = resId;
    }

    @Override
    public String toString() {
        return "UMImage{" + mSource + "}";
    }
}
