package com.renbetec.notary.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity;
import com.renbetec.notary.mvp.view.fragment.ChatRoomFragment;

/**
 * Hosts ChatRoomFragment for one room. The room comes from the extras ROOM_ID, cmuid, name and join
 * that the caller puts on the intent it hands to start.
 */
public class ChatRoomActivity extends BaseActivity {

    private ChatRoomFragment mChatRoomFragment;

    /**
     * Opens the room described by the intent's extras. A non-activity context needs
     * FLAG_ACTIVITY_NEW_TASK, so it is added then.
     */
    public static void start(Context context, Intent intent) {
        intent.setClass(context, ChatRoomActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_chat_room;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String roomId = intent.getStringExtra("ROOM_ID");
        String cmuid = intent.getStringExtra("cmuid");
        String name = intent.getStringExtra("name");
        // Only the join label of the community list puts "join"; every other caller leaves it out.
        boolean join = intent.getBooleanExtra("join", false);

        mChatRoomFragment = new ChatRoomFragment();
        // Must come before the fragment is added: its initView and initData read the room info.
        mChatRoomFragment.setRoomInfo(roomId, cmuid, name, join);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_chat_room, mChatRoomFragment)
                .commit();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests the fragment started itself carry its index in the upper bits and were already
        // delivered by super; the ones the activity started (the gallery pick) are passed on here.
        if ((requestCode >> 16) == 0 && mChatRoomFragment != null) {
            mChatRoomFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
