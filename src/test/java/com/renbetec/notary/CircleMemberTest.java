/*
 * Checks the member list of a community through CircleMemberActivity, opened with cmuid and type
 * extras. The first test pages 12 members to the end, refreshes, and pages again, comparing names
 * with the join order. The second test checks the owner's tag text for type 0 and type 1 and the
 * tag being hidden on other rows, then opens an unknown cmuid. Members are created on the server
 * beforehand, so expected names come from newUser's nicknames.
 */
package com.renbetec.notary;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.view.activity.CircleMemberActivity;
import com.renbetec.notary.mvp.view.adapter.CircleMemberAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * The member list (CircleMemberActivity + CircleMemberAdapter) paged to its end, refreshed,
 * the owner's tag by the community's type, and a failed first load.
 */
public class CircleMemberTest extends AppTest {

    @Test
    public void membersPageToTheEndOnceAndRefreshStartsOver() {
        // The owner is expected first, then the 11 joiners in join order, for 12 names in all;
        // that is two pages if a page holds 10.
        JSONObject owner = newUser();
        String cmuid = call(owner, "community/createCommunity.do", "name", "跑团").getString("cmuid");
        List<String> all = new ArrayList<>();
        all.add(owner.getString("nickname"));
        for (int i = 0; i < 11; i++) {
            JSONObject member = newUser();
            call(member, "community/joinCommunity.do", "cmuid", cmuid);
            all.add(member.getString("nickname"));
        }
        // Type 0 here only selects the owner's tag text, which this test does not check.
        CircleMemberActivity members = open(cmuid, 0);
        final RecyclerView rv = members.findViewById(R.id.rv_member);
        scrollToEnd(rv);
        assertEquals(all, names(rv));

        rv.scrollBy(0, -100000);
        pull((SwipeRefreshLayout) members.findViewById(R.id.srl_member));
        // Only the first page of 10 is expected after the refresh; count adds one for the extra
        // item the adapter reports beyond its data, so this waits for 11 items.
        waitUntil(count(rv, 10));
        rv.scrollBy(0, 100000);
        // Scrolling down loads the remaining two names: 12 data rows, so 13 adapter items.
        waitUntil(count(rv, 12));
        assertEquals(all, names(rv));
    }

    @Test
    public void theOwnerIsTaggedByTheCommunityTypeAndAFailedLoadShows() {
        String cmuid = call(newUser(), "community/createCommunity.do", "name", "棋社").getString("cmuid");
        call(newUser(), "community/joinCommunity.do", "cmuid", cmuid);
        // Indexed by the type extra: type 0 expects the first tag and type 1 the second.
        String[] tags = {"群主", "社区长"};
        for (int type = 0; type < 2; type++) {
            final RecyclerView rv = open(cmuid, type).findViewById(R.id.rv_member);
            // Waits for row 1 (the joined member), which also means row 0 (the owner) is bound.
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return rv.findViewHolderForAdapterPosition(1) != null;
                }
            });
            TextView ownerTag = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_group);
            assertEquals(View.VISIBLE, ownerTag.getVisibility());
            assertEquals(tags[type], ownerTag.getText().toString());
            // Only the owner's row shows a tag; a plain member's tag view is GONE.
            assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_group).getVisibility());
        }

        // An unknown cmuid makes the first load fail, and the test waits for the refresh layout
        // that holds the list to become GONE.
        final View content = open("nosuch", 0).findViewById(R.id.srl_member);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return content.getVisibility() == View.GONE;
            }
        });
    }

    private static CircleMemberActivity open(String cmuid, int type) {
        Intent intent = new Intent().putExtra("cmuid", cmuid).putExtra("type", type);
        return Robolectric.buildActivity(CircleMemberActivity.class, intent).setup().get();
    }

    /**
     * getItemCount is count + 1 because the adapter holds one item beyond its data rows; the null
     * check covers the time before an adapter is set.
     */
    private static Callable<Boolean> count(final RecyclerView rv, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter() != null && rv.getAdapter().getItemCount() == count + 1;
            }
        };
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        // The adapter's data list holds fastjson JSONObjects, and each one's name key is read.
        for (Object member : ((CircleMemberAdapter) rv.getAdapter()).getDataList()) {
            names.add(((JSONObject) member).getString("name"));
        }
        return names;
    }
}
