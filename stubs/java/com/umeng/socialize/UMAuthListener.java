package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Stand-in for the Umeng share SDK (com.umeng.socialize), not served by any registry: the outcome
 * of UMShareAPI.getPlatformInfo, reported on the main thread.
 */
public interface UMAuthListener {
    void onStart(SHARE_MEDIA share_media);

    void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data);

    void onError(SHARE_MEDIA share_media, int action, Throwable t);

    void onCancel(SHARE_MEDIA share_media, int action);
}
