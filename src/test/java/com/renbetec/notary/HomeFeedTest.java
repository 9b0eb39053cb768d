/*
 * Runs HomeActivity under Robolectric against the server that the AppTest login and post helpers
 * reach, then reads the feed's RecyclerView rows by adapter position to check what is shown and
 * which screen each tap starts. The flows share the static HomeFragment.newMsgMap and the disk
 * cache named hbab, so a test clears or fills them before it relies on them. The section test
 * builds HomeListAdapter straight from parsed JSON and binds single positions into throwaway
 * holders, so section order is checked without a screen. row, myCommunity and opened are the
 * lookups the flows reuse, and opened takes the next started intent, so each check must follow its
 * own tap.
 */
package com.renbetec.notary;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ljy.devring.DevRing;
import com.ljy.devring.cache.DiskCache;
import com.renbetec.notary.mvp.view.activity.ChatCreateActivity;
import com.renbetec.notary.mvp.view.activity.ChatRoomActivity;
import com.renbetec.notary.mvp.view.activity.CircleActivity;
import com.renbetec.notary.mvp.view.activity.HomeActivity;
import com.renbetec.notary.mvp.view.activity.ThirdLoginActivity;
import com.renbetec.notary.mvp.view.activity.WebActivity;
import com.renbetec.notary.mvp.view.adapter.HomeListAdapter;
import com.renbetec.notary.mvp.view.adapter.base.ViewHolder;
import com.renbetec.notary.mvp.view.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home feed of a phone user who owns a community, with a recommended one, the courses,
 * the new-message mark after a pull to refresh, the rows' screens; the share button by user and
 * an expired loginkey; the rules of the new-message merge and of HomeListAdapter's sections.
 */
@Config(qualifiers = "h1600dp")
public class HomeFeedTest extends AppTest {

    @Test
    public void feedShowsSectionsMarksNewMessagesAndOpensRows() {
        // a is the user the app runs as, and b exists only on the server; each creates a
        // community, so the server holds a community besides a's own.
        JSONObject a = appLogin("13800820001"), b = serverLogin("13800820002");
        // Only the var object is kept; its cmuid and roomid are what the new-message map and the
        // room intent are later checked against.
        final JSONObject mine = post("community/createCommunity.do", "uid", a.getString("uid"),
                "loginkey", a.getString("loginkey"), "name", "甲社区").getJSONObject("var");
        post("community/createCommunity.do", "uid", b.getString("uid"), "loginkey", b.getString("loginkey"), "name", "乙社区");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RecyclerView feed = home.findViewById(R.id.rv_movie);
        // Both parts are needed: the rows can be laid out before the new-message counts arrive,
        // and the mark check below relies on a's cmuid being in the static map.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feed.getChildCount() == 8 && HomeFragment.newMsgMap.containsKey(mine.getString("cmuid"));
            }
        });
        // The eight rows trace as 0 banner, 1 my communities, 2 recommended, 3 the 即将开课 title, 4
        // and 5 ongoing courses, 6 the 往期回顾 title and 7 one ending course.
        assertEquals("即将开课", ((TextView) row(feed, 3).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("社群学院 王老师", ((TextView) row(feed, 4).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("往期回顾", ((TextView) row(feed, 6).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("社群学院 赵老师", ((TextView) row(feed, 7).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("甲社区", ((TextView) myCommunity(feed).findViewById(R.id.tv_name)).getText().toString());
        // With no message in a's room yet, the new-message mark stays GONE.
        assertEquals(View.GONE, myCommunity(feed).findViewById(R.id.tv_read).getVisibility());

        // B writes in A's room; A pulls the feed down and sees the mark.
        post("im/send.do", "account", b.getString("uid"), "token", b.getString("imtoken"),
                "msg", new JSONObject().fluentPut("roomId", mine.getString("roomid")).fluentPut("msgType", "text").fluentPut("content", "你好"));
        // The refresh fetches the counts again, and the mark is read from the nested list as it is
        // drawn again, hence a wait rather than a direct check.
        pull((SwipeRefreshLayout) home.findViewById(R.id.srl_movie));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // May be null while the nested list in row 1 is being laid out again after the
                // refresh.
                View item = myCommunity(feed);
                return item != null && item.findViewById(R.id.tv_read).getVisibility() == View.VISIBLE;
            }
        });

        // a already owns a community, so share shows the circle_repeat toast instead of opening a
        // screen.
        home.findViewById(R.id.shareTv).performClick();
        assertEquals(home.getString(R.string.circle_repeat), ShadowToast.getTextOfLatestToast());

        myCommunity(feed).performClick();
        // opened takes the next started intent, so each check has to follow its own tap in order.
        Intent room = opened(home, ChatRoomActivity.class);
        assertEquals(mine.getString("cmuid"), room.getStringExtra("cmuid"));
        assertEquals(mine.getString("roomid"), room.getStringExtra("ROOM_ID"));
        row(feed, 2).findViewById(R.id.tv_more).performClick();
        opened(home, CircleActivity.class);
        row(feed, 4).findViewById(R.id.rl_on).performClick();
        assertEquals("product-detail/m1001", opened(home, WebActivity.class).getStringExtra("page"));
        ((ViewGroup) ((ViewGroup) row(feed, 0).findViewById(R.id.rp_banner)).getChildAt(0)).getChildAt(0).performClick();
        // The tap above reaches the first page view inside the banner widget through two
        // getChildAt(0) steps; its intent carries isBanner "1".
        Intent banner = opened(home, WebActivity.class);
        assertEquals("1", banner.getStringExtra("isBanner"));
        assertTrue(banner.getStringExtra("page").contains("h5/ops/"));
    }

    @Test
    public void shareSendsVisitorsToLoginAndMembersToCreateAndAnExpiredKeyLogsOut() {
        // Type 2 in hbab with no login makes the app treat the user as a visitor, whose share tap
        // starts ThirdLoginActivity.
        DiskCache hbab = DevRing.cacheManager().diskCache("hbab");
        hbab.put("type", "2");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.shareTv).performClick();
        opened(home, ThirdLoginActivity.class);

        // Cleared before each new login, so values left by the previous user can't decide the next
        // branch.
        hbab.clear();
        appLogin("13800820003");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.shareTv).performClick();
        // A logged-in user who has no community is sent to ChatCreateActivity.
        assertTrue(next(home) instanceof ChatCreateActivity);

        // Logging the same user in again elsewhere makes the cached loginkey stale.
        hbab.clear();
        appLogin("13800820004");
        serverLogin("13800820004");
        // The first request made with the stale key ends in logout: the login choice starts, uid
        // and loginkey leave hbab, and home finishes.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(next(home) instanceof ThirdLoginActivity);
        assertNull(hbab.getString("uid"));
        assertNull(hbab.getString("loginkey"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void newMessageCountsMergeAndAMissingListClearsThem() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().getFragments().get(0);
        // The map is static, so entries left by other tests are cleared first.
        HomeFragment.newMsgMap.clear();
        fragment.getNewMsgNumSuccess(JSON.parseObject("{listCommunityNewMsgNum:[{cmuid:'x',new_msg_num:2},{cmuid:'y',new_msg_num:1}]}"));
        fragment.getNewMsgNumSuccess(JSON.parseObject("{listCommunityNewMsgNum:[{cmuid:'y',new_msg_num:0}]}"));
        // Trace: the first reply sets x=2 and y=1, the second updates only y to 0 and keeps x, and
        // the null reply changes nothing, giving x=2 and y=0.
        fragment.getNewMsgNumSuccess(null);
        assertEquals(2, (int) HomeFragment.newMsgMap.get("x"));
        assertEquals(0, (int) HomeFragment.newMsgMap.get("y"));
        // A reply without listCommunityNewMsgNum empties the whole map.
        fragment.getNewMsgNumSuccess(new JSONObject());
        assertTrue(HomeFragment.newMsgMap.isEmpty());
    }

    /** View types: 0 banner, 1 my communities, 2 recommended, 3 title, 4 ongoing item, 5 ending item. */
    @Test
    public void listSectionsGiveViewTypesAndItemOffsets() {
        assertTypes("{}", 0);
        // A missing list drops its section and that section's title: no my-communities row, no
        // 即将开课 title, and three ending items after the 往期回顾 title.
        assertTypes("{listRcdCommunity:[{}],endingList:[{},{},{}]}", 0, 2, 3, 5, 5, 5);
        // An empty listRcdCommunity gives no type 2 row, the same as a missing one.
        assertTypes("{listMyCommunity:[{}],listRcdCommunity:[],ongoingList:[{},{}]}", 0, 1, 3, 4, 4);
        String all = "{listMyCommunity:[{}],listRcdCommunity:[{}],ongoingList:[{name:'a'},{name:'b'}],endingList:[{name:'c'},{name:'d'}]}";
        // With every list present, ongoing items start at position 4 and ending items at 7, so
        // position 7 binds endingList[0], 'c'.
        HomeListAdapter adapter = assertTypes(all, 0, 1, 2, 3, 4, 4, 3, 5, 5);
        assertEquals("即将开课", text(adapter, 3, R.id.tv_title));
        assertEquals("当前话题：a", text(adapter, 4, R.id.tv_commodity));
        assertEquals("当前话题：b", text(adapter, 5, R.id.tv_commodity));
        assertEquals("往期回顾", text(adapter, 6, R.id.tv_title));
        assertEquals("当前话题：c", text(adapter, 7, R.id.tv_commodity));
        assertEquals("当前话题：d", text(adapter, 8, R.id.tv_commodity));
        adapter = assertTypes("{endingList:[{name:'c'}]}", 0, 3, 5);
        // The title text follows the section, not the position: with only the ending list, its
        // title sits at position 1.
        assertEquals("往期回顾", text(adapter, 1, R.id.tv_title));
        assertEquals("当前话题：c", text(adapter, 2, R.id.tv_commodity));
    }

    /**
     * Reads the type at every position and passes the JSON as the failure message, so a mismatch
     * names the input that caused it.
     */
    private static HomeListAdapter assertTypes(String data, int... types) {
        HomeListAdapter adapter = new HomeListAdapter();
        adapter.setCommodityData(JSON.parseObject(data));
        int[] found = new int[adapter.getItemCount()];
        for (int i = 0; i < found.length; i++) {
            found[i] = adapter.getItemViewType(i);
        }
        assertArrayEquals(data, types, found);
        return adapter;
    }

    private static String text(HomeListAdapter adapter, int position, int id) {
        // Runs the adapter's own create and bind for one position outside any RecyclerView; the
        // FrameLayout only serves as a parent for inflation.
        ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView feed, int position) {
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out; the h1600dp
        // height in @Config gives room for the feed's eight rows.
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View myCommunity(RecyclerView feed) {
        // The first child of the nested list in row 1 is a's own community.
        return ((RecyclerView) row(feed, 1).findViewById(R.id.rl_circle)).getChildAt(0);
    }

    private static Intent opened(HomeActivity home, Class<?> screen) {
        // Fails with a NullPointerException when nothing was started, since the intent is then
        // null.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
