/*
 * Exercises the community chat room end to end and its parts on their own. The first test prepares
 * a room and history at the stub server, signs the app in as a member, and then joins, sends,
 * receives, rewards, plays and opens rows. It then leaves and checks that the IM service and the
 * unread count see the departure. The other two tests build ChatRoomMsgAdapter rows from hand-made
 * messages and check DateUtils' timestamp text and 30-second grouping. The helpers at the end read
 * the screen under test through mList and reach stub server state by reflection.
 */
package com.renbetec.notary;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.module.input.IMModuleProxy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.renbetec.notary.mvp.view.activity.ChatRoomActivity;
import com.renbetec.notary.mvp.view.activity.CircleSetupActivity;
import com.renbetec.notary.mvp.view.activity.ShowBigImageActivity;
import com.renbetec.notary.mvp.view.adapter.ChatRoomMsgAdapter;
import com.renbetec.notary.mvp.view.adapter.base.ViewHolder;
import com.renbetec.notary.mvp.view.adapter.chatrow.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat room (ChatRoomActivity, ChatRoomFragment, ChatRoomMsgAdapter, the chat rows) against the
 * stub server, with other clients writing and rewarding over HTTP and the IM protocol; then the
 * adapter's row for each kind of message and the chat times (DateUtils).
 */
public class ChatRoomTest extends AppTest {

    /**
     * The message list of the room screen currently under test; count, row and extension all read
     * it, so it is reassigned whenever a new ChatRoomActivity is built.
     */
    private RecyclerView mList;

    @Test
    public void aMemberReadsSendsReceivesRewardsAndLeaves() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // owner and third exist only at the server; the app's own session (me) is signed in after
        // the history is in place.
        JSONObject owner = serverLogin("13900090001"), third = serverLogin("13900090003");
        JSONObject room = post("community/createCommunity.do", "uid", owner.get("uid"),
                "loginkey", owner.get("loginkey"), "name", "读书会").getJSONObject("var");
        // Upgraded before the welcome is sent, so the welcome is a message that can take rewards.
        upgrade(room.getString("cmuid"));
        String welcome = imSend(owner, room, "欢迎");
        // The owner rewards the welcome, which gives the reward count of 1 asserted on the second
        // row.
        reward(owner, welcome);
        JSONObject me = appLogin("13900090002");

        Intent intent = new Intent(app, ChatRoomActivity.class).putExtra("ROOM_ID", room.getString("roomid"))
                .putExtra("cmuid", room.getString("cmuid")).putExtra("name", "读书会");
        ActivityController<ChatRoomActivity> controller = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup();
        final ChatRoomActivity activity = controller.get();
        mList = activity.findViewById(R.id.rl_message);
        final View join = activity.findViewById(R.id.tv_join), input = activity.findViewById(R.id.view_input);
        // The history shows two rows (creation notice and welcome), and the join button is offered
        // while the input bar stays hidden until joining.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count() == 2 && join.getVisibility() == View.VISIBLE;
            }
        });
        // History: the creation notice, then the owner's text with its reward count.
        assertEquals("读书会", text(row(0), R.id.tv_title));
        assertEquals("欢迎", text(row(1), R.id.tv_chatcontent));
        // 书友 is the nickname imSend puts in remoteExt.fromUser, so the sender's name shown comes
        // from the message extension.
        assertEquals("书友", text(row(1), R.id.tv_userid));
        assertEquals("1", text(row(1), R.id.tv_reward));
        assertEquals(View.GONE, input.getVisibility());

        // Joining swaps the join button for the input bar, which the later sends need.
        join.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return input.getVisibility() == View.VISIBLE && join.getVisibility() == View.GONE;
            }
        });

        // Text through the input bar, a picture through the gallery pick, a recording through the proxy.
        ((EditText) activity.findViewById(R.id.editTextMessage)).setText("大家好");
        activity.findViewById(R.id.buttonSendMessage).performClick();
        // Each send appends exactly one row, so the count marks each step: 3 after the text, 4
        // after the picture, 5 after the voice.
        waitForCount(3);
        ((ViewGroup) activity.findViewById(R.id.actionsLayout)).getChildAt(0).performClick();
        // The intent is kept so the same request can be answered twice, once with a file and once
        // with a provider uri.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // file() wrote a real PNG into the cache dir, so the picture has a path and is sent.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("pic.png"))));
        waitForCount(4);
        // A provider that gives no file path: the screen says so and sends nothing.
        Robolectric.setupContentProvider(NoPathProvider.class, "picker");
        // NoPathProvider answers with a cursor that has no path column and no rows; the next wait
        // for 5 rows after one voice send shows this answer added none.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picker/1")));
        assertEquals("图片不存在", ShadowToast.getTextOfLatestToast());
        // The fragment in fl_chat_room serves as the IMModuleProxy through which a finished
        // recording is sent.
        IMModuleProxy proxy = (IMModuleProxy) activity.getSupportFragmentManager().findFragmentById(R.id.fl_chat_room);
        // 2500 ms of AAC; the row below shows 2s, so the half second is dropped rather than
        // rounded up.
        proxy.sendMessage(file("voice.aac"), 2500, RecordType.AAC);
        waitForCount(5);
        assertEquals("", text(activity.findViewById(R.id.root), R.id.editTextMessage));
        assertEquals("大家好", text(row(2), R.id.tv_chatcontent));
        assertEquals("2s", text(row(4), R.id.tv_audiolength));
        for (int i = 2; i < 5; i++) {
            // Only rows of one's own messages carry msg_status, so its presence shows all three
            // were drawn as sent rows.
            assertNotNull("sent row " + i, row(i).findViewById(R.id.msg_status));
        }
        // The server's last three messages come newest first, so index 0 is the voice, 1 the
        // picture and 2 the text, as the later lookups assume.
        JSONObject stored = post("im/history.do", "account", me.get("uid"), "token", me.get("imtoken"),
                "roomId", room.get("roomid"), "limit", 3).getJSONObject("var");
        assertEquals("audio", stored.getJSONArray("list").getJSONObject(0).getString("msgType"));
        assertEquals("大家好", stored.getJSONArray("list").getJSONObject(2).getString("content"));

        // Another client's message arrives as a received row; rewarding it brings the tip and the count.
        String fresh = imSend(owner, room, "新消息");
        waitForCount(6);
        assertEquals("新消息", text(row(5), R.id.tv_chatcontent));
        // Received messages in an upgraded community show the reward button.
        assertEquals(View.VISIBLE, row(5).findViewById(R.id.ll_reward).getVisibility());
        row(5).findViewById(R.id.ll_reward).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rewarding adds a tip row (7 rows) and shows the success toast; both are awaited
                // since the reply is asynchronous.
                return count() == 7 && "打赏成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("用户0002打赏了用户0001的消息", text(row(6), R.id.tv_reward));
        assertEquals("1", text(row(5), R.id.tv_reward));
        // The local extension marks the message as rewarded by this user, which the count alone
        // does not tell.
        assertEquals(1, extension(5).get("isReward"));
        // A third user's rewards: the counts come from the tips, and isReward stays as it was.
        reward(third, welcome);
        reward(third, fresh);
        // Each of the third user's rewards brings one tip row: 7 + 2 = 9.
        waitForCount(9);
        assertEquals("2", text(row(1), R.id.tv_reward));
        // The welcome was rewarded only by owner and third, so its count rises to 2 while isReward
        // stays 0.
        assertEquals(0, extension(1).get("isReward"));
        assertEquals("2", text(row(5), R.id.tv_reward));
        assertEquals(1, extension(5).get("isReward"));

        // The voice row plays its file; the picture row opens the big image; the title bar opens the settings.
        final String voiceUrl = stored.getJSONArray("list").getJSONObject(0).getJSONObject("attach").getString("url");
        // Registers the voice url with a 2500 ms duration and no preparation delay, so the shadow
        // player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voiceUrl), new ShadowMediaPlayer.MediaInfo(2500, 0));
        final MediaPlayer[] player = new MediaPlayer[1];
        // Captures the player the voice row creates, so its playing state can be polled.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer created, ShadowMediaPlayer shadow) {
                player[0] = created;
            }
        });
        row(4).findViewById(R.id.iv_voice).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player[0] != null && player[0].isPlaying();
            }
        });
        row(3).findViewById(R.id.image).performClick();
        // The big-image start is read from the application's shadow, not the activity's.
        Intent big = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowBigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(stored.getJSONArray("list").getJSONObject(1).getJSONObject("attach").getString("url"), big.getStringExtra("url"));
        activity.findViewById(R.id.shareTv).performClick();
        Intent setup = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleSetupActivity.class.getName(), setup.getComponent().getClassName());
        assertEquals(room.getString("cmuid"), setup.getStringExtra("cmuid"));
        assertEquals(room.getString("roomid"), setup.getStringExtra("roomId"));
        // Brings the last tip row into view before the screenshot, which draws only in NATIVE
        // graphics mode.
        row(7);
        screenshot(activity, "chat-room");

        // Back leaves the room; closing the screen tells the server, whose unread count starts afresh,
        // and takes the screen's receiver off the IM service.
        Object receiver = field(field(proxy, "mPresenter"), "incomingChatRoomMsg");
        activity.findViewById(R.id.tv_back).performClick();
        assertTrue(activity.isFinishing());
        // tv_back only finishes the activity; the controller drives pause, stop and destroy, where
        // the leave and unregistering happen.
        controller.pause().stop().destroy();
        assertFalse(((List<?>) field(NIMClient.getService(ChatRoomServiceObserver.class), "mObservers")).contains(receiver));
        // Leaving reaches the server asynchronously, so the unread count is polled until it resets
        // to 0.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return newMsgNum(me) == 0;
            }
        });
        imSend(owner, room, "还在吗");
        // One message after leaving gives exactly 1, so the count restarted at the moment of
        // leaving.
        assertEquals(1, newMsgNum(me));

        // The system Back key leaves the IM room too: the next room opened shows none of its messages.
        controller = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup();
        mList = controller.get().findViewById(R.id.rl_message);
        // The room must show rows, and so have been entered, before Back is pressed.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count() > 0;
            }
        });
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // A second community, owned by third, gives a room whose history holds only its creation
        // notice.
        JSONObject other = post("community/createCommunity.do", "uid", third.get("uid"),
                "loginkey", third.get("loginkey"), "name", "书画社").getJSONObject("var");
        mList = Robolectric.buildActivity(ChatRoomActivity.class, new Intent(app, ChatRoomActivity.class)
                .putExtra("ROOM_ID", other.getString("roomid")).putExtra("cmuid", other.getString("cmuid"))
                .putExtra("name", "书画社")).setup().get().findViewById(R.id.rl_message);
        waitForCount(1);
        imSend(owner, room, "一");
        imSend(owner, room, "二");
        imSend(third, other, "三");
        // Two messages go to the left room and one to the open one; only the latter may arrive,
        // and settle(2500) gives stray deliveries time to show up before the count is checked.
        waitForCount(2);
        settle(2500);
        assertEquals(2, count());
        assertEquals("三", text(row(1), R.id.tv_chatcontent));
    }

    @Test
    public void eachKindOfMessageGetsItsRow() {
        // Makes me the current account, so cases from me get the sent view types (odd numbers for
        // text, audio and custom).
        NimServer.setLogin("me", "token");
        // msgType, from, ctype, view type, id of the text shown (0: none checked), that text
        Object[][] cases = {
                {"text", "other", null, 0, R.id.tv_chatcontent, "c0"}, {"text", "me", null, 1, R.id.tv_chatcontent, "c1"},
                {"image", "me", null, 2, 0, null}, {"image", "other", null, 3, 0, null},
                {"audio", "other", null, 6, R.id.tv_audiolength, "12s"}, {"audio", "me", null, 7, R.id.tv_audiolength, "12s"},
                {"custom", "system", "1001", 15, R.id.tv_title, "c6"}, {"custom", "other", "1002", 16, R.id.tv_title, "c7"},
                {"custom", "me", "1002", 17, R.id.tv_title, "c8"}, {"custom", "other", "1003", 18, R.id.tv_chatcontent, "c9"},
                {"custom", "me", "1003", 19, R.id.tv_chatcontent, "c10"}, {"custom", "other", "9", 14, R.id.tv_noti, ""},
                {"tip", "system", "1004", 20, R.id.tv_reward, "c12"}, {"notification", "other", null, 14, R.id.tv_noti, "阿明离开群聊"}};
        List<ChatRoomMessage> messages = new ArrayList<>();
        for (int i = 0; i < cases.length; i++) {
            // Every case carries the same attach: dur 12000 gives 12s on audio rows, and type
            // ChatRoomMemberExit with fromNick 阿明 gives 阿明离开群聊 on the notification.
            JSONObject json = new JSONObject().fluentPut("uuid", "u" + i).fluentPut("msgType", cases[i][0])
                    .fluentPut("fromAccount", cases[i][1]).fluentPut("fromNick", "阿明").fluentPut("time", 1000L * i)
                    .fluentPut("content", "c" + i).fluentPut("attach", "{\"url\":\"http://127.0.0.1/a\",\"dur\":12000,\"type\":\"ChatRoomMemberExit\"}");
            // Only custom and tip cases get a remoteExt, whose ctype picks the row and whose
            // attach title is the text checked.
            if (cases[i][2] != null) {
                json.put("remoteExt", new JSONObject().fluentPut("ctype", cases[i][2])
                        .fluentPut("attach", new JSONObject().fluentPut("title", "c" + i)));
            }
            messages.add(ChatRoomMessage.fromJson(json));
        }
        // Rows are created and bound directly, as RecyclerView would, without an activity or a
        // list.
        ChatRoomMsgAdapter adapter = new ChatRoomMsgAdapter(messages, null);
        for (int i = 0; i < cases.length; i++) {
            assertEquals("view type of case " + i, cases[i][3], adapter.getItemViewType(i));
            ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // A 0 in column 4 means the row has no text to check, as for pictures.
            if ((int) cases[i][4] != 0) {
                assertEquals("text of case " + i, cases[i][5], text(holder.itemView, (int) cases[i][4]));
            }
        }
        // A picture row reused for a picture without url drops the last picture's tap.
        messages.add(ChatRoomMessage.fromJson(new JSONObject().fluentPut("msgType", "image").fluentPut("fromAccount", "other").fluentPut("attach", "{}")));
        // View type 3 is the received-picture row, first bound to case 3, which has a url and so
        // gets a tap.
        ViewHolder picture = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 3);
        adapter.bindViewHolder(picture, 3);
        assertTrue(picture.itemView.findViewById(R.id.image).hasOnClickListeners());
        adapter.bindViewHolder(picture, cases.length);
        assertFalse(picture.itemView.findViewById(R.id.image).hasOnClickListeners());
    }

    @Test
    public void chatTimesReadByDayAndShowOncePer30Seconds() {
        // Today at 09:05 shows time only.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 5);
        assertEquals("09:05", DateUtils.getTimestampString(c.getTime()));
        c.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals("昨天 09:05", DateUtils.getTimestampString(c.getTime()));
        // A day of this year that is neither today nor yesterday: 1 January, or 31 December early in January.
        boolean early = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) <= 2;
        c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), early ? 11 : 0, early ? 31 : 1, 9, 5);
        assertEquals(early ? "12月31日 09:05" : "1月1日 09:05", DateUtils.getTimestampString(c.getTime()));
        // Month 1 is February; a date of another year shows the year too.
        c.set(2001, 1, 3, 4, 5);
        assertEquals("2001年2月3日 04:05", DateUtils.getTimestampString(c.getTime()));
        // Order does not matter, and close means under 30000 ms apart: 29999 passes, 30000 fails.
        assertTrue(DateUtils.isCloseEnough(1000, 30999));
        assertTrue(DateUtils.isCloseEnough(30999, 1000));
        assertFalse(DateUtils.isCloseEnough(1000, 31000));
    }

    /**
     * Sends a text as another IM client over im/send.do, with 书友 as sender nickname, and returns
     * the uuid used as msgid for rewards; nanoTime keeps uuids of back-to-back calls apart.
     */
    private String imSend(JSONObject user, JSONObject room, String text) {
        JSONObject fromUser = new JSONObject();
        fromUser.put("nickname", "书友");
        JSONObject msg = new JSONObject();
        msg.put("uuid", "m" + System.nanoTime());
        msg.put("roomId", room.getString("roomid"));
        msg.put("msgType", "text");
        msg.put("content", text);
        msg.put("remoteExt", new JSONObject().fluentPut("fromUser", fromUser));
        post("im/send.do", "account", user.get("uid"), "token", user.get("imtoken"), "msg", msg);
        return msg.getString("uuid");
    }

    /** Makes the community an upgraded one (type 1), the kind whose messages take rewards. */
    private static void upgrade(String cmuid) throws Exception {
        // StubServer.start returns the server, whose community records are then reached by
        // reflection.
        Object state = field(StubServer.start(Uri.parse(serverUrl()).getPort()), "mState");
        Object community = ((Map<?, ?>) field(state, "mCommunities")).get(cmuid);
        Field type = community.getClass().getDeclaredField("mType");
        type.setAccessible(true);
        type.setInt(community, 1);
    }

    /**
     * Walks up from the object's class until a class declares the field, so inherited private
     * fields are found; NoSuchFieldException is rethrown once the top class also lacks it.
     */
    private static Object field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); ; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    /** A gallery provider whose pictures have no file path column, and no rows. */
    public static class NoPathProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The only column is _display_name and there are no rows, so no file path can be read.
            return new MatrixCursor(new String[]{"_display_name"});
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Rewards a message at the server as the given user, asserting S_OK.
     */
    private static void reward(JSONObject user, String msgid) {
        assertEquals("S_OK", post("msg/addChatroomMsgReward.do", "uid", user.get("uid"), "loginkey", user.get("loginkey"),
                "msgid", msgid).getString("code"));
    }

    private static int newMsgNum(JSONObject user) {
        // The first entry of listCommunityNewMsgNum is read, the one community this member belongs
        // to.
        return post("pageData/getNewMsgNum.do", "uid", user.get("uid"), "loginkey", user.get("loginkey"))
                .getJSONObject("var").getJSONArray("listCommunityNewMsgNum").getJSONObject(0).getIntValue("new_msg_num");
    }

    /**
     * Writes a 40x40 PNG under the name given; the voice test reuses these bytes as its recording
     * file and checks only the row and stored type.
     */
    private static File file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF4C8BF5);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private Map<String, Object> extension(int position) {
        return ((ChatRoomMsgAdapter) mList.getAdapter()).getItem(position).getLocalExtension();
    }

    private int count() {
        // 0 before the adapter is set, so waits can poll before the screen has loaded.
        return mList.getAdapter() == null ? 0 : mList.getAdapter().getItemCount();
    }

    private void waitForCount(final int n) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count() == n;
            }
        });
    }

    /** The row at the position as shown, scrolled into view. */
    private View row(final int position) {
        // scrollToPosition only requests a layout, so the wait lasts until that layout is done and
        // the row's holder exists.
        mList.scrollToPosition(position);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !mList.isLayoutRequested() && mList.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return mList.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
