/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), not served by any registry:
 * what the input panel and its actions work with: the screen, the room id and the screen's proxy
 * that sends (the session kind is taken but not kept: the app only has chat rooms).
 */
package com.netease.nim.uikit.business.session.module;

import android.app.Activity;

import com.netease.nim.uikit.business.session.module.input.IMModuleProxy;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class Container {
    public final Activity activity;
    public final String account;
    public final IMModuleProxy proxy;

    public Container(Activity activity, String account, SessionTypeEnum sessionType, IMModuleProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.proxy = proxy;
    }
}
