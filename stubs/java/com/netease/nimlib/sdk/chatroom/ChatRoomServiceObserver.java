/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), not served by any registry:
 * delivers the others' new messages of the entered rooms. While an observer is registered, a
 * daemon thread polls im/receive.do about once a second per room and hands each batch, newest
 * first, to the observers on the main thread. NIMClient.init starts afresh and ends the thread.
 */
package com.netease.nimlib.sdk.chatroom;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomServiceObserver {

    private static final long POLL_INTERVAL = 1000;

    private final List<Observer<List<ChatRoomMessage>>> mObservers = new ArrayList<>();
    /**
     * Entered room -> highest seq seen (-1 until the pulled history or the first poll gives the start).
     */
    private final Map<String, Long> mRooms = new HashMap<>();
    private Thread mThread;

    public synchronized void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        if (!register) {
            mObservers.remove(observer);
            return;
        }
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
        if (mThread == null) {
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    poll();
                }
            }, "nim-receive");
            mThread.setDaemon(true);
            mThread.start();
        }
    }

    synchronized void enter(String roomId) {
        if (roomId != null && !mRooms.containsKey(roomId)) {
            mRooms.put(roomId, -1L);
        }
    }

    /** Receiving starts after the history just pulled, when no poll has set the start yet. */
    synchronized void start(String roomId, long last) {
        if (Long.valueOf(-1L).equals(mRooms.get(roomId))) {
            mRooms.put(roomId, last);
        }
    }

    synchronized void exit(String roomId) {
        mRooms.remove(roomId);
    }

    private void poll() {
        while (true) {
            Map<String, Long> rooms;
            synchronized (this) {
                if (mObservers.isEmpty() || NIMClient.getService(ChatRoomServiceObserver.class) != this) {
                    mThread = null;
                    return;
                }
                rooms = new HashMap<>(mRooms);
            }
            for (Map.Entry<String, Long> room : rooms.entrySet()) {
                try {
                    JSONObject body = new JSONObject();
                    body.put("roomId", room.getKey());
                    body.put("after", room.getValue());
                    JSONObject var = (JSONObject) NimServer.post("im/receive.do", body);
                    List<ChatRoomMessage> messages = ChatRoomService.toMessages(var.getJSONArray("list"));
                    boolean entered;
                    synchronized (this) {
                        entered = mRooms.containsKey(room.getKey());
                        if (entered) {
                            mRooms.put(room.getKey(), var.getLongValue("last"));
                        }
                    }
                    // A room exited while its poll was under way delivers nothing.
                    if (entered && !messages.isEmpty()) {
                        Collections.reverse(messages);
                        deliver(messages);
                    }
                } catch (Exception e) {
                    // Not logged in or the server is away: try again at the next round.
                }
            }
            try {
                Thread.sleep(POLL_INTERVAL);
            } catch (InterruptedException e) {
                synchronized (this) {
                    mThread = null;
                }
                return;
            }
        }
    }

    private void deliver(final List<ChatRoomMessage> messages) {
        NimServer.runOnMain(new Runnable() {
            @Override
            public void run() {
                List<Observer<List<ChatRoomMessage>>> observers;
                synchronized (ChatRoomServiceObserver.this) {
                    observers = new ArrayList<>(mObservers);
                }
                for (Observer<List<ChatRoomMessage>> observer : observers) {
                    observer.onEvent(new ArrayList<>(messages));
                }
            }
        });
    }
}
