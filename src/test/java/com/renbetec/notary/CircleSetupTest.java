/*
 * Drives the community settings screen three ways. The first test opens it from a chat room as a
 * joined member and follows each of its links, then quits. The second joins a seeded type-1
 * community as a new user and checks its description, hot page and share board. The third feeds
 * hand-built community objects into one CircleSetupActivity through getCommunitySuccess and
 * compares which views are visible against a table. Screens started by taps are read from
 * Robolectric's started-activity queue, and dialogs and toasts are read from their shadows.
 */
package com.renbetec.notary;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.view.activity.ChatRoomActivity;
import com.renbetec.notary.mvp.view.activity.CircleMemberActivity;
import com.renbetec.notary.mvp.view.activity.CircleSetupActivity;
import com.renbetec.notary.mvp.view.activity.CircleUpgradeActivity;
import com.renbetec.notary.mvp.view.activity.FunctionActivity;
import com.renbetec.notary.mvp.view.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Community settings (CircleSetupActivity) opened from a member's chat room: details, share
 * (share/getShareData.do, board, share), members, hot page, function screen, the vote link, and
 * quit, which closes the chat room too; a new user's way into the seeded type-1 community's
 * settings, its hot page and share board; then its visibility rules by type, owner and
 * canApplyUpgrade.
 */
public class CircleSetupTest extends AppTest {

    @Test
    public void aMemberSharesOpensThePagesAndQuits() {
        JSONObject owner = newUser();
        final String cmuid = call(owner, "community/createCommunity.do", "name", "茶友会").getString("cmuid");
        call(owner, "community/applyUpgradeCommunity.do", "desc", "升级", "phone", "13800000000");
        // The member is signed in and joined before the room opens, so the room shows its share
        // entry.
        final JSONObject member = signIn(newUser());
        call(member, "community/joinCommunity.do", "cmuid", cmuid);
        String roomId = call(member, "community/getCommunity.do", "cmuid", cmuid).getString("roomid");
        final ChatRoomActivity room = (ChatRoomActivity) start(new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class)
                .putExtra("ROOM_ID", roomId).putExtra("cmuid", cmuid).putExtra("name", "茶友会"));
        waitUntil(visible(room.findViewById(R.id.shareTv)));
        room.findViewById(R.id.shareTv).performClick();
        // next(room) gives the settings activity that the share tap started from the room.
        final CircleSetupActivity setup = next(room);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the member count, owner plus member, which shows that the details have
                // loaded.
                return "2人".equals(text(setup, R.id.tv_group_member));
            }
        });
        assertEquals("茶友会", text(setup, R.id.tv_tick_title));
        assertEquals(View.VISIBLE, setup.findViewById(R.id.tv_quit).getVisibility());

        setup.findViewById(R.id.ll_share).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        // Picks the first item on the share board.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "分享成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The first log entry under the ShareAction tag must carry the community's h5 path with
        // its cmuid and its name as the title.
        String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        assertTrue(shared, shared.contains("h5/community/" + cmuid) && shared.contains("title=茶友会"));

        setup.findViewById(R.id.rl_member).performClick();
        Intent members = shadowOf(setup).getNextStartedActivity();
        assertEquals(CircleMemberActivity.class.getName(), members.getComponent().getClassName());
        assertEquals(cmuid, members.getStringExtra("cmuid"));
        setup.findViewById(R.id.ll_hot).performClick();
        // The hot page opens as a page path built from the room id.
        assertEquals("circle/" + roomId + "/hot", shadowOf(setup).getNextStartedActivity().getStringExtra("page"));
        setup.findViewById(R.id.rl_function).performClick();
        assertEquals(FunctionActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
        setup.findViewById(R.id.iv_gopro).performClick();
        assertEquals("ranking", shadowOf(setup).getNextStartedActivity().getStringExtra("page"));

        // Quitting must finish both this screen and the chat room under it, and the server must
        // then report the member as not joined.
        setup.findViewById(R.id.tv_quit).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return setup.isFinishing() && room.isFinishing();
            }
        });
        assertFalse(call(member, "community/getCommunity.do", "cmuid", cmuid).getBoolean("isJoin"));
    }

    @Test
    public void aNewUserJoinsTheTypeOneCommunityAndOpensItsHotPageAndShareBoard() {
        JSONObject seed = null;
        JSONArray all = post("community/getAllCommunity.do", "pageNum", 1, "pageSize", 10000).getJSONObject("var").getJSONArray("list");
        for (int i = 0; i < all.size(); i++) {
            // Keeps the last type-1 community in the server list; if there is none, seed stays
            // null and the test fails when it builds the intent.
            seed = all.getJSONObject(i).getIntValue("type") == 1 ? all.getJSONObject(i) : seed;
        }
        signIn(newUser());
        final ChatRoomActivity room = (ChatRoomActivity) start(new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class)
                .putExtra("ROOM_ID", seed.getString("roomid")).putExtra("cmuid", seed.getString("cmuid")).putExtra("name", seed.getString("name")));
        // A new user is not a member, so the room offers join before share.
        waitUntil(visible(room.findViewById(R.id.tv_join)));
        room.findViewById(R.id.tv_join).performClick();
        waitUntil(visible(room.findViewById(R.id.shareTv)));
        room.findViewById(R.id.shareTv).performClick();
        CircleSetupActivity setup = next(room);
        // The hot entry becoming visible is the sign that this type-1 community's details have
        // loaded.
        waitUntil(visible(setup.findViewById(R.id.ll_hot)));
        assertEquals(seed.getString("desc"), text(setup, R.id.tv_desc));
        assertEquals(View.VISIBLE, setup.findViewById(R.id.tv_desc).getVisibility());

        setup.findViewById(R.id.ll_hot).performClick();
        Intent hot = shadowOf(setup).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals("circle/" + seed.getString("roomid") + "/hot", hot.getStringExtra("page"));
        setup.findViewById(R.id.ll_share).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    @Test
    public void visibilityFollowsTypeOwnerAndCanApplyUpgrade() {
        String me = signIn(newUser()).getString("uid");
        // No such community exists, so the share request fails.
        final CircleSetupActivity setup = Robolectric.buildActivity(CircleSetupActivity.class,
                new Intent().putExtra("cmuid", "nosuch")).setup().get();
        // A failing share request shows the server's message (the community does not exist).
        setup.findViewById(R.id.ll_share).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "社群不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // type, owner, canApplyUpgrade -> shown (desc+circle, tick name, quit, picture, KOL share; "." left
        // as it was) and the screen the picture opens
        Object[][] cases = {
                {0, me, true, "01011", CircleUpgradeActivity.class},
                {0, me, false, "01011", WebActivity.class},
                {0, "other", true, "00100", null},
                {0, "other", false, "00110", WebActivity.class},
                {1, me, true, "1.000", null},
                {1, "other", false, "1.100", null},
        };
        // The views are in the same order as the characters of each case's pattern: '1' means
        // VISIBLE, '0' means not, and '.' skips the view. For example, {0, me, true, "01011"}
        // expects ll_circle hidden, tick name shown, quit hidden, picture shown and KOL share
        // shown, and expects the picture to open the upgrade screen.
        int[] ids = {R.id.ll_circle, R.id.tv_tick_name, R.id.tv_quit, R.id.iv_gopro, R.id.tv_kol_share};
        // Every case reuses the same activity, so a view marked '.' keeps whatever state the
        // previous case left it in.
        for (Object[] c : cases) {
            JSONObject community = new JSONObject();
            community.put("type", c[0]);
            community.put("uid", c[1]);
            community.put("canApplyUpgrade", c[2]);
            // Called directly with the built object, with no server involved.
            setup.getCommunitySuccess(community);
            String shown = "";
            for (int i = 0; i < ids.length; i++) {
                shown += ((String) c[3]).charAt(i) == '.' ? "." : setup.findViewById(ids[i]).getVisibility() == View.VISIBLE ? "1" : "0";
            }
            assertEquals(c[0] + " " + c[1] + " " + c[2], c[3], shown);
            // tv_desc follows ll_circle: in "1.000" the first character is '1', so it is VISIBLE;
            // every type-0 case starts with '0', so it is GONE.
            assertEquals(shown.charAt(0) == '1' ? View.VISIBLE : View.GONE, setup.findViewById(R.id.tv_desc).getVisibility());
            // A null screen means the picture is hidden, so it is not tapped.
            if (c[4] != null) {
                setup.findViewById(R.id.iv_gopro).performClick();
                assertEquals(((Class<?>) c[4]).getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    private static String text(CircleSetupActivity setup, int id) {
        return ((TextView) setup.findViewById(id)).getText().toString();
    }

    /**
     * Builds a condition for waitUntil that holds while the view is VISIBLE; it is read again on
     * each call, so the condition tracks later changes.
     */
    private static Callable<Boolean> visible(final View view) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getVisibility() == View.VISIBLE;
            }
        };
    }
}
