/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), not served by any registry:
 * the SDK entry. init takes the stub server's base URL (the app's server_url) instead of an
 * app key; getService hands out the chat-room services, which talk to that server.
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;

public class NIMClient {

    private static volatile ChatRoomService sChatRoomService = new ChatRoomService();
    private static volatile ChatRoomServiceObserver sChatRoomServiceObserver = new ChatRoomServiceObserver();

    /**
     * A start with fresh services: no entered rooms, no observers (an earlier receive thread ends).
     */
    public static void init(Context context, String baseUrl) {
        NimServer.init(context, baseUrl);
        sChatRoomService = new ChatRoomService();
        sChatRoomServiceObserver = new ChatRoomServiceObserver();
    }

    public static <T> T getService(Class<T> clazz) {
        if (clazz == ChatRoomService.class) {
            return clazz.cast(sChatRoomService);
        }
        if (clazz == ChatRoomServiceObserver.class) {
            return clazz.cast(sChatRoomServiceObserver);
        }
        throw new IllegalArgumentException("no stand-in for " + clazz.getName());
    }
}
