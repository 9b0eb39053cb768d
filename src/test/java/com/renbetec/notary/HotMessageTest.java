/*
 * Seeds a room through the server: the poster creates a community and sends 23 messages at
 * one-second steps, and the fan rewards each one. HotMessageActivity is then opened on that room
 * and checked through its RecyclerView rows, whose positions count from the oldest shown. The
 * MediaPlayer shadow's create listener collects every player the voice row starts, which lets the
 * test see that a second tap ends the first player and that destroying the screen ends the last
 * one.
 */
package com.renbetec.notary;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.view.activity.HotMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hot messages of a room (HotMessageActivity + HotMsgListAdapter), which are its rewarded
 * messages: users post text, picture and audio messages over the IM protocol and another rewards
 * them; the screen shows the newest 20, oldest on top, and a refresh puts the older ones above.
 */
public class HotMessageTest extends AppTest {

    @Test
    public void rewardedMessagesShowByTypeAndRefreshPrependsOlderOnes() {
        JSONObject poster = newUser();
        String roomId = call(poster, "community/createCommunity.do", "name", "热聊").getString("roomid");
        JSONObject fan = newUser();
        // Starting 100 s back with 1 s steps keeps all 23 times in the past and ordered by i.
        long time = System.currentTimeMillis() - 100000;
        for (int i = 0; i < 23; i++) {
            JSONObject msg = new JSONObject();
            msg.put("roomId", roomId);
            msg.put("time", time + i * 1000);
            msg.put("remoteExt", JSONObject.parseObject("{\"fromUser\":{\"icon\":\"\",\"nickname\":\"发帖人\"}}"));
            // Only the newest 20 (i = 3 to 22) show first: i = 20, the picture, lands at position
            // 17, i = 21, the audio, at 18, and i = 22 at 19.
            if (i == 20) {
                msg.put("msgType", "image");
                msg.put("attach", "{\"url\":\"" + poster.getString("image") + "\",\"name\":\"a.png\",\"size\":1}");
            } else if (i == 21) {
                msg.put("msgType", "audio");
                // dur is in milliseconds, and 12500 is shown as 12s.
                msg.put("attach", "{\"url\":\"http://127.0.0.1/a.aac\",\"dur\":12500}");
            } else {
                msg.put("msgType", "text");
                msg.put("content", "消息" + i);
            }
            JSONObject sent = post("im/send.do", "account", poster.getString("uid"), "token", poster.getString("imtoken"), "msg", msg);
            // The reward targets the uuid the send reply returns, so every message becomes hot.
            call(fan, "msg/addChatroomMsgReward.do", "msgid", sent.getJSONObject("var").getString("uuid"));
        }

        ActivityController<HotMessageActivity> controller = Robolectric.buildActivity(HotMessageActivity.class,
                new Intent().putExtra("roomId", roomId)).setup();
        HotMessageActivity hot = controller.get();
        final RecyclerView rv = hot.findViewById(R.id.rv_message);
        waitUntil(row(rv, 19));
        // Only 20 of the 23 come on the first load.
        assertEquals(20, rv.getAdapter().getItemCount());
        assertEquals("消息22", text(rv, 19, R.id.tv_chatcontent));
        assertEquals("发帖人", text(rv, 19, R.id.tv_userid));
        assertEquals("12s", text(rv, 18, R.id.tv_audiolength));
        assertNotNull(rv.findViewHolderForAdapterPosition(17).itemView.findViewById(R.id.iv_pic));

        // One voice at a time: a second tap stops the first, leaving the screen the second.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/a.aac"), new ShadowMediaPlayer.MediaInfo(12500, 0));
        // The URL was registered above with a 12500 ms duration and no preparation delay so
        // playback can start; this list collects every player created.
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        View voice = rv.findViewHolderForAdapterPosition(18).itemView.findViewById(R.id.iv_voice);
        voice.performClick();
        voice.performClick();
        assertEquals(2, players.size());
        // The first player at END shows it was released when the second tap started another.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertNotEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());

        pull((SwipeRefreshLayout) hot.findViewById(R.id.srl_message));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter().getItemCount() == 23;
            }
        });
        // The three prepended rows sit above the visible part, so the list is scrolled to the top
        // before reading them.
        rv.scrollToPosition(0);
        for (int i = 0; i < 4; i++) {
            waitUntil(row(rv, i));
            assertEquals("消息" + i, text(rv, i, R.id.tv_chatcontent));
        }
        // Destroying the screen must end the player that is still running.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
    }

    /**
     * True once the row at that position has a laid-out holder.
     */
    private static Callable<Boolean> row(final RecyclerView rv, final int position) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.findViewHolderForAdapterPosition(position) != null;
            }
        };
    }

    private static String text(RecyclerView rv, int position, int id) {
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
