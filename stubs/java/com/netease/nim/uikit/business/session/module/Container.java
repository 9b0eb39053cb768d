/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), not served by any registry:
 * what the input panel and its actions work with: the screen, the room id, the session kind and
 * the screen's proxy that sends.
 */
package com.netease.nim.uikit.business.session.module;

import android.app.Activity;

import com.netease.nim.uikit.business.session.module.input.IMModuleProxy;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class Container {
    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;
    public final IMModuleProxy proxy;

    public Container(Activity activity, String account, SessionTypeEnum sessionType, IMModuleProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }
}
