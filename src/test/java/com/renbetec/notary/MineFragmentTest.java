/*
 * Runs HomeActivity for a user logged in through the app, switches to the mine tab and reads its
 * views, with the hbab disk cache showing what the page loaded and what logout removed. The badge
 * check puts the activity through pause, stop, restart, start and resume after the reward is
 * posted, since the page is expected to load again only on coming back. The visitor test sets the
 * cache type to 2 before the screen is built.
 */
package com.renbetec.notary;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ljy.devring.DevRing;
import com.ljy.devring.cache.DiskCache;
import com.renbetec.notary.mvp.view.activity.HomeActivity;
import com.renbetec.notary.mvp.view.activity.ThirdLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine page of a phone user: the name from the server, the wallet badge once another
 * user rewards one of the user's messages (seen on coming back to the page), a row's web page and
 * logout; a visitor's rows lead to login.
 */
public class MineFragmentTest extends AppTest {

    @Test
    public void minePageShowsTheUserAndBadgesOpensPagesAndLogsOut() {
        final JSONObject a = appLogin("13800820005"), b = serverLogin("13800820006");
        // a's message in room r0005 supplies the uuid that b rewards later.
        JSONObject msg = post("im/send.do", "account", a.getString("uid"), "token", a.getString("imtoken"), "msg",
                new JSONObject().fluentPut("roomId", "r0005").fluentPut("msgType", "text").fluentPut("content", "好文")).getJSONObject("var");

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        final HomeActivity home = controller.get();
        home.findViewById(R.id.rb_mine).performClick();
        final DiskCache hbab = DevRing.cacheManager().diskCache("hbab");
        // The cached nickname matching the server's shows the user info has loaded.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.getString("nickname").equals(hbab.getString("nickname"));
            }
        });
        assertEquals(a.getString("nickname"), ((TextView) home.findViewById(R.id.tv_username)).getText().toString());
        // No reward yet, so the wallet badge is INVISIBLE.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.tv_newtran).getVisibility());

        post("msg/addChatroomMsgReward.do", "uid", b.getString("uid"), "loginkey", b.getString("loginkey"), "msgid", msg.getString("uuid"));
        home.findViewById(R.id.rl_wallet).performClick();
        assertEquals("mine/wallet", shadowOf(home).getNextStartedActivity().getStringExtra("page"));
        // The page is left and shown again so it loads the user's state again and can see the
        // reward.
        controller.pause().stop().restart().start().resume();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.tv_newtran).getVisibility() == View.VISIBLE;
            }
        });
        // Only a reward arrived, so the message badge stays INVISIBLE.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.tv_newmsg).getVisibility());

        // Quit clears uid, finishes home and starts the login choice.
        home.findViewById(R.id.btn_quit).performClick();
        assertNull(hbab.getString("uid"));
        assertTrue(home.isFinishing());
        assertTrue(next(home) instanceof ThirdLoginActivity);
    }

    @Test
    public void aVisitorIsAskedToLogIn() {
        DevRing.cacheManager().diskCache("hbab").put("type", "2");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A visitor's name row reads click_login, and the order row leads to ThirdLoginActivity.
        assertEquals(home.getString(R.string.click_login), ((TextView) home.findViewById(R.id.tv_username)).getText().toString());
        home.findViewById(R.id.rl_order).performClick();
        assertEquals(ThirdLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
