/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), not served by any registry:
 * login checks the account and token with the stub server (im/login.do); after a success the
 * SDK stand-in's calls act as that account.
 */
package com.netease.nim.uikit.api;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.concurrent.Callable;

public class NimUIKit {

    public static void login(final LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        NimServer.submit(new Callable<LoginInfo>() {
            @Override
            public LoginInfo call() throws Exception {
                JSONObject body = new JSONObject();
                body.put("account", loginInfo.getAccount());
                body.put("token", loginInfo.getToken());
                NimServer.post("im/login.do", body);
                NimServer.setLogin(loginInfo.getAccount(), loginInfo.getToken());
                return loginInfo;
            }
        }).setCallback(callback);
    }

    /**
     * The UI kit keeps no room state here; ChatRoomService.exitChatRoom stops the receiving.
     */
    public static void exitedChatRoom(String roomId) {
    }
}
