// Stand-in for the DevRing library (com.ljy.devring), not served by any registry: its image
// manager, handing on to Glide 3.
package com.ljy.devring.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ljy.devring.image.support.ImageListener;

public class ImageManager {

    /** Loads url as a Bitmap and reports it to listener on the main thread. */
    public void getBitmap(Context context, String url, final ImageListener<Bitmap> listener) {
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                listener.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                listener.onFail(e);
            }
        });
    }
}
