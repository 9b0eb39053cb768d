/*
 * The setters only store values for chaining; share() without a callback stops after the log,
 * unlike the Umeng SDK, which still sends the share to the platform.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Stand-in for the Umeng share SDK (com.umeng.socialize), not served by any registry. The share
 * service itself is not rebuilt: open() shows a plain board (an AlertDialog listing the platforms'
 * labels) whose tap calls the board callback, and share() logs what it would send (tag
 * "ShareAction") and reports onStart then onResult for the chosen platform on the main thread.
 */
public class ShareAction {
    private static final String TAG = "ShareAction";

    private Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private ShareBoardlistener mBoardListener;
    private Object mMedia;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public void open() {
        final String[] labels = new String[mDisplayList.length];
        for (int i = 0; i < mDisplayList.length; i++) {
            labels[i] = label(mDisplayList[i]);
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("分享到")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mBoardListener != null) {
                            SnsPlatform platform = new SnsPlatform();
                            platform.mShowWord = labels[which];
                            mBoardListener.onclick(platform, mDisplayList[which]);
                        }
                    }
                })
                .show();
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        Log.i(TAG, "share " + mPlatform + " " + mMedia);
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener listener = mListener;
        if (listener == null) {
            return;
        }
        // Success is always reported; onError and onCancel never come from here, unlike the Umeng
        // SDK, which reports a failed or cancelled share through them.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onResult(platform);
            }
        });
    }

    private static String label(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.WEIXIN) {
            return "微信";
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return "微信朋友圈";
        }
        return platform.name();
    }
}
