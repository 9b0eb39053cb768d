/*
 * Callbacks that chat rows send to their host for avatar and bubble long presses and reward taps.
 */
package com.renbetec.notary.mvp.view.adapter.chatrow;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

public interface MessageListItemClickListener {
    void onUserAvatarLongClick(ChatRoomMessage chatRoomMessage);

    void onBubbleLongClick(ChatRoomMessage chatRoomMessage);

    void onRewardClick(ChatRoomMessage chatRoomMessage);
}
