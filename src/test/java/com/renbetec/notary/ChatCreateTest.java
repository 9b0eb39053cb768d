/*
 * Drives community creation through the creation screen and checks the outcome both on screen and
 * in the stub server's records. Each test signs a fresh user into the app, builds
 * ChatCreateActivity through create, start and resume, and clicks the create button. The success
 * test then follows the started room screen with next(). The refusal test instead waits for the
 * toast. Server-side results are read back with call(), which adds the user's uid and loginkey and
 * asserts S_OK.
 */
package com.renbetec.notary;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ljy.devring.DevRing;
import com.renbetec.notary.mvp.view.activity.ChatCreateActivity;
import com.renbetec.notary.mvp.view.activity.ChatRoomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in user creates a community (ChatCreateActivity, community/createCommunity.do) and
 * lands in its chat room; a refusal of the server shows its message and opens nothing.
 */
public class ChatCreateTest extends AppTest {

    @Test
    public void createOpensTheNewRoom() {
        // newUser draws a random 13-prefixed phone, so each run gets an account that has never
        // created a community.
        JSONObject user = signIn(newUser());
        // Cached by the mine page, which Home loads beside the feed.
        DevRing.cacheManager().diskCache("hbab").put("nickname", user.getString("nickname"));
        // setup() runs the whole start-up, so the name field already holds its default when it is
        // read.
        ChatCreateActivity create = Robolectric.buildActivity(ChatCreateActivity.class).setup().get();
        EditText name = create.findViewById(R.id.et_name);
        assertEquals(user.getString("nickname") + "的群聊", name.getText().toString());

        // The surrounding spaces test trimming: the server is later shown to hold 读书会 without
        // them.
        name.setText(" 读书会 ");
        create.findViewById(R.id.btn_create).performClick();
        // next() waits for the started intent and builds the room from it, so the extras checked
        // below are the ones the create screen passed.
        ChatRoomActivity room = next(create);
        JSONObject mine = call(user, "community/getCommunityByUid.do");
        assertEquals("读书会", mine.getString("name"));
        assertEquals(mine.getString("roomid"), room.getIntent().getStringExtra("ROOM_ID"));
        assertEquals(mine.getString("cmuid"), room.getIntent().getStringExtra("cmuid"));
        assertTrue(create.isFinishing());
    }

    @Test
    public void aSecondCommunityIsRefusedWithTheServerMessage() {
        JSONObject user = signIn(newUser());
        // The first community is made straight at the server, so the screen's request is this
        // user's second.
        call(user, "community/createCommunity.do", "name", "第一个");
        final ChatCreateActivity create = Robolectric.buildActivity(ChatCreateActivity.class).setup().get();
        create.findViewById(R.id.btn_create).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The refusal arrives over HTTP after the click returns, so the latest toast is
                // polled rather than read once.
                return "您已创建过社区".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(shadowOf(create).getNextStartedActivity());
        // The stored community still carries the first name, so the refused request changed
        // nothing.
        assertEquals("第一个", call(user, "community/getCommunityByUid.do").getString("name"));
    }
}
