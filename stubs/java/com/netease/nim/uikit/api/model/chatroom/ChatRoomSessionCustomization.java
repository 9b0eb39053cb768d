/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), not served by any registry:
 * extra input-panel actions of a chat room.
 */
package com.netease.nim.uikit.api.model.chatroom;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.util.List;

public class ChatRoomSessionCustomization {
    public List<BaseAction> actions;
}
