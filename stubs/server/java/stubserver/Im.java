/*
 * Stand-in for the chat-room side of the NetEase IM cloud (not available): the im/*.do calls of
 * the IM protocol in README.md that the NIM client stand-ins make: login with the uid and the imtoken
 * of the user's last login, send, history, receive, and file upload.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.State.Fail;
import stubserver.State.User;
import stubserver.StubServer.Req;

import java.util.List;

class Im {

    private final State mState;
    private int mNextFile;

    Im(State state) {
        mState = state;
    }

    Object call(Req r) {
        synchronized (mState) {
            if ("im/upload.do".equals(r.mPath)) {
                return upload(r);
            }
            JSONObject p = r.mParams;
            User u = mState.mUsers.get(p.getString("account"));
            if (u == null || u.mImtoken == null || !u.mImtoken.equals(p.getString("token"))) {
                throw new Fail("FA_IM_AUTH", "IM登录校验失败");
            }
            switch (r.mPath) {
                case "im/login.do":
                    return State.obj("account", u.mUid, "nick", u.mNickname, "avatar", u.mImage);
                case "im/send.do":
                    return send(u, p.getJSONObject("msg"));
                case "im/history.do":
                    return history(p);
                case "im/receive.do":
                    return receive(u, p);
                default:
                    throw new Fail(State.NO_SUCH_API, "接口不存在");
            }
        }
    }

    private JSONObject send(User u, JSONObject msg) {
        if (msg == null || State.empty(msg.getString("roomId")) || State.empty(msg.getString("msgType"))) {
            throw new Fail("FA_PARAM_ERROR", "消息不完整");
        }
        if (State.empty(msg.getString("uuid"))) {
            msg.put("uuid", mState.token());
        }
        msg.put("fromAccount", u.mUid);
        if (State.empty(msg.getString("fromNick"))) {
            msg.put("fromNick", u.mNickname);
        }
        if (State.empty(msg.getString("fromAvatar"))) {
            msg.put("fromAvatar", u.mImage);
        }
        return mState.post(msg);
    }

    /** Newest first, older than "time" (0 = now), of the asked types, at most "limit"; with "last". */
    private JSONObject history(JSONObject p) {
        long before = p.getLongValue("time") == 0 ? Long.MAX_VALUE : p.getLongValue("time");
        int limit = p.getIntValue("limit") <= 0 ? 100 : p.getIntValue("limit");
        JSONArray types = p.getJSONArray("types");
        JSONArray list = new JSONArray();
        List<JSONObject> room = mState.room(p.getString("roomId"));
        for (int i = room.size() - 1; i >= 0 && list.size() < limit; i--) {
            JSONObject m = room.get(i);
            if (m.getLongValue("time") < before && (types == null || types.contains(m.getString("msgType")))) {
                list.add(m);
            }
        }
        return State.obj("list", list, "last", last(room));
    }

    private static long last(List<JSONObject> room) {
        return room.isEmpty() ? 0L : room.get(room.size() - 1).getLongValue("seq");
    }

    /** The others' messages after seq "after", oldest first; after -1 only gives "last". */
    private JSONObject receive(User u, JSONObject p) {
        long after = p.getLongValue("after");
        List<JSONObject> room = mState.room(p.getString("roomId"));
        JSONArray list = new JSONArray();
        for (int i = 0; after >= 0 && i < room.size(); i++) {
            JSONObject m = room.get(i);
            if (m.getLongValue("seq") > after && !u.mUid.equals(m.getString("fromAccount"))) {
                list.add(m);
            }
        }
        return State.obj("list", list, "last", last(room));
    }

    /** Keeps the raw bytes under an id that carries the file name's extension. */
    private JSONObject upload(Req r) {
        if (r.mBytes == null || r.mBytes.length == 0) {
            throw new Fail("FA_PARAM_ERROR", "文件为空");
        }
        String name = r.mQuery.get("name") == null ? "" : r.mQuery.get("name");
        String ext = name.matches(".*\\.[A-Za-z0-9]{1,5}") ? name.substring(name.lastIndexOf('.')) : "";
        String id = "f" + (++mNextFile) + ext;
        mState.mFiles.put(id, r.mBytes);
        return State.obj("url", r.mBase + "im/file/" + id);
    }
}
