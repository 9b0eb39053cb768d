/*
 * Builds the common request maps: getParams wraps a body with the user fields, and getHead gives
 * the header map.
 */
package com.renbetec.notary.mvp.model.http;

import com.renbetec.notary.utils.UIUtils;
import com.ljy.devring.DevRing;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/*
* 统一获取基础参数的方法
*
* */
public class ParamsBase {


    /**
     * Sent as the chn value by both getParams and getHead.
     */
    private static String chn = "103";      //当前版本渠道号chn=103
    /**
     * uid and tk are put as read from the "hbab" disk cache, so a missing value goes into the map
     * as null; the caller's body map is nested under the "body" key, not merged.
     */
    public static Map<String,Object> getParams(Map<String,Object> body) {
        Map<String, Object> map = new HashMap<String, Object>();
        String uid = DevRing.cacheManager().diskCache("hbab").getString("uid");
        String loginkey = DevRing.cacheManager().diskCache("hbab").getString("loginkey");
        map.put("uid", uid);
        map.put("tk", loginkey);
        // Milliseconds since the epoch, read anew on each call.
        map.put("ts", System.currentTimeMillis());
        map.put("app", "android");
        map.put("ver", UIUtils.getVersionName());
        map.put("seq", UIUtils.getVersionCode());
        map.put("did", UIUtils.getDeviceUniqID());
        map.put("chn", chn);

        map.put("body", body);
        return map;
    }

    /**
     * Builds a fresh map on every call, with the cached uid and key and the current time.
     */
    public static Map<String,Object> getHead() {
        Map<String, Object> map = new HashMap<String, Object>();
        String uid = DevRing.cacheManager().diskCache("hbab").getString("uid");
        String loginkey = DevRing.cacheManager().diskCache("hbab").getString("loginkey");
        // Null is replaced with "" so the header map never holds null here.
        map.put("uid", uid==null?"":uid);
        map.put("tk", loginkey==null?"":loginkey);
        map.put("ts", System.currentTimeMillis());
        map.put("app", "android");
        map.put("ver", UIUtils.getVersionName());
        map.put("seq", UIUtils.getVersionCode());
        // Falls back to a new random UUID on each call, so the device id changes between requests
        // when it is null.
        map.put("did", UIUtils.getDeviceUniqID() == null?UUID.randomUUID():UIUtils.getDeviceUniqID());
        map.put("chn", chn);
        return map;
    }

}
