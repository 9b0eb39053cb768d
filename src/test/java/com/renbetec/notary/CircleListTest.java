/*
 * Checks the community list screen against the server's own list by driving a real CircleActivity
 * under Robolectric. The first test creates 25 communities, scrolls to the end, refreshes, and
 * then loads one more page. The second test taps a row and its join button, first as a visitor and
 * then as a signed-in user. Both tests use the adapter's data list, read through names, rather
 * than the views on screen. They also create data on the server through the base class's call
 * helper, so expected values come from what the server returns.
 */
package com.renbetec.notary;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.model.entity.res.AllCommunityVar;
import com.renbetec.notary.mvp.view.activity.ChatRoomActivity;
import com.renbetec.notary.mvp.view.activity.CircleActivity;
import com.renbetec.notary.mvp.view.activity.ThirdLoginActivity;
import com.renbetec.notary.mvp.view.adapter.CircleAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The community list (CircleActivity + CircleAdapter) paged to its end, refreshed, and its row
 * and join taps. Load-more must go on with page 2, not page 1 again, and a refresh sets the footer
 * back.
 */
public class CircleListTest extends AppTest {

    @Test
    public void scrollingToTheEndShowsEveryCommunityOnceAndRefreshStartsOver() {
        // The nanoTime suffix gives this run's names their own prefix, so they can't collide with
        // communities left on the server by earlier runs.
        String tag = "圈" + System.nanoTime() % 100000 + "-";
        // 25 communities is more than two pages of 10 (the refresh below waits for 10 rows, then
        // 20), so reaching the end needs several load-more steps.
        for (int i = 1; i <= 25; i++) {
            call(newUser(), "community/createCommunity.do", "name", tag + i);
        }
        // setup() drives the activity through create, start and resume, which starts the first
        // page load.
        CircleActivity list = Robolectric.buildActivity(CircleActivity.class).setup().get();
        final RecyclerView rv = list.findViewById(R.id.rv_movie);
        scrollToEnd(rv);
        List<String> names = names(rv);
        // Comparing against the whole server list in order fails on any repeat: if load-more
        // fetched page 1 again, names would hold duplicates and be longer than all().
        assertEquals(all(), names);
        for (int i = 1; i <= 25; i++) {
            assertTrue(tag + i, names.contains(tag + i));
        }

        // This community is created after the list was read, so only a refresh can bring it in;
        // the assertion below expects it at the top.
        call(newUser(), "community/createCommunity.do", "name", tag + "new");
        // Returns to the top of the list before the pull.
        rv.scrollBy(0, -100000);
        pull((SwipeRefreshLayout) list.findViewById(R.id.srl_movie));
        // Waiting for exactly 10 rows shows that the refresh replaced the list with its first page
        // rather than appending to the 25+ rows already held.
        waitUntil(rows(rv, 10));
        assertEquals(tag + "new", names(rv).get(0));
        // After the refresh the footer offers more again.
        rv.scrollToPosition(10);
        // With 10 rows, adapter position 10 is the footer, so this waits until that holder is
        // bound and its text can be read.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return footer(rv) != null;
            }
        });
        assertEquals("上拉加载更多", footer(rv));
        // Going up and then back down triggers load-more again from the refreshed state.
        rv.scrollBy(0, -100000);
        rv.scrollBy(0, 100000);
        waitUntil(rows(rv, 20));
        // The first 20 server entries in order prove that the second load after the refresh asked
        // for page 2; a repeated page 1 would give the first 10 names twice.
        assertEquals(all().subList(0, 20), names(rv));
    }

    @Test
    public void aRowOpensTheRoomAndJoinJoinsItOrAsksAVisitorToLogIn() {
        // The response's roomid and cmuid are what the row click must pass on as extras.
        final JSONObject room = call(newUser(), "community/createCommunity.do", "name", "近邻");
        // Signs in with the visitor-login response's var object, so the join tap below takes the
        // visitor path.
        signIn(post("user/visitorLogin.do").getJSONObject("var"));
        CircleActivity list = Robolectric.buildActivity(CircleActivity.class).setup().get();
        final RecyclerView rv = list.findViewById(R.id.rv_movie);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.findViewHolderForAdapterPosition(0) != null;
            }
        });
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // Position 0 is expected to hold the community just created.
        assertEquals("近邻", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        row.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(room.getString("roomid"), open.getStringExtra("ROOM_ID"));
        assertEquals(room.getString("cmuid"), open.getStringExtra("cmuid"));
        assertEquals("近邻", open.getStringExtra("name"));
        // A plain row tap opens the room without the join extra.
        assertFalse(open.hasExtra("join"));

        // A visitor's join tap opens the login screen instead of joining.
        row.findViewById(R.id.tv_join).performClick();
        open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ThirdLoginActivity.class.getName(), open.getComponent().getClassName());

        final JSONObject user = signIn(newUser());
        row.findViewById(R.id.tv_join).performClick();
        // The intent started by the join tap is launched here, and then the server is polled until
        // it reports this user as a member.
        start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppTest.call(user, "community/getCommunity.do", "cmuid", room.getString("cmuid")).getBoolean("isJoin");
            }
        });
    }

    /**
     * Builds a condition for waitUntil that holds once the adapter's data list has exactly count
     * entries. Data rows are counted, not the footer.
     */
    private static Callable<Boolean> rows(final RecyclerView rv, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return names(rv).size() == count;
            }
        };
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (AllCommunityVar.Community c : ((CircleAdapter) rv.getAdapter()).getDataList()) {
            names.add(c.getName());
        }
        return names;
    }

    /** Every community's name, as the server lists them. */
    private static List<String> all() {
        // A single page of 10000 is taken as the whole list, in the order the server returns it.
        JSONArray list = post("community/getAllCommunity.do", "pageNum", 1, "pageSize", 10000).getJSONObject("var").getJSONArray("list");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            names.add(list.getJSONObject(i).getString("name"));
        }
        return names;
    }
}
