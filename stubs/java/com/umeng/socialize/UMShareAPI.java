package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Umeng share SDK (com.umeng.socialize), not served by any registry. The sign-in
 * service is not rebuilt: getPlatformInfo answers onStart then onComplete on the main thread with
 * the profile of one fixed local stand-in WeChat account, so that signing in twice is the same user.
 */
public class UMShareAPI {
    private static UMShareAPI sInstance;

    private Set<SHARE_MEDIA> mAuthorized = new HashSet<>();

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return mAuthorized.contains(platform);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> info = new HashMap<>();
        info.put("openid", "standin_wx_openid_0001");
        info.put("unionid", "standin_wx_unionid_0001");
        info.put("name", "微信用户");
        info.put("iconurl", "");
        info.put("gender", "男");
        info.put("province", "广东");
        info.put("city", "深圳");
        info.put("country", "中国");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mAuthorized.add(platform);
                listener.onStart(platform);
                listener.onComplete(platform, 0, info);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
