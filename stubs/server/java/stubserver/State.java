/*
 * Stand-in for the app's backend server (its address is not public, so no real one can be used):
 * the in-memory state (users, sessions, codes, communities, room messages, rewards, uploads) and
 * the app-side endpoints under the base URL, answered in the envelope {"code","msg","var"}.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer.Req;

import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Holds the whole backend state in memory and answers each app call by its path. `call` and `page`
 * are synchronized on this object, and `Im` locks the same object, so every read and write of
 * these maps happens under one lock. A refused call throws `Fail`, whose code and message become
 * the envelope's code and msg. `login` issues a fresh loginkey and imtoken. `auth` later checks
 * the loginkey against the uid, and `Im` checks the imtoken, so only the most recent login of a
 * user is accepted. The data file's community, its owner and its members are created on the first
 * call of any kind. Nothing is persisted, so all users, sessions, communities, messages, rewards
 * and uploads are lost when the process ends.
 */
class State {

    static final String AUTH_FAILED = "FA_USER_LOGINKEY_AUTH_FAILED";
    static final String NO_SUCH_API = "FA_NO_SUCH_API";

    /** A refused call: the envelope code and msg. */
    static class Fail extends RuntimeException {
        final String mCode;

        Fail(String code, String msg) {
            super(msg);
            mCode = code;
        }
    }

    static class User {
        String mUid, mType, mPhone, mNickname, mImage, mSex = "", mProvince = "";
        String mLoginkey, mImtoken;
    }

    static class Community {
        String mCmuid, mRoomid, mOwner, mName, mDesc, mImg;
        int mType;
        JSONObject mApply;
        /** member uid -> time (ms) the member last left the room (the join time at first). */
        final Map<String, Long> mMembers = new LinkedHashMap<>();
    }

    final Map<String, User> mUsers = new HashMap<>();
    final Map<String, User> mByPhone = new HashMap<>();
    final Map<String, User> mByOpenid = new HashMap<>();
    final Map<String, Community> mCommunities = new LinkedHashMap<>();
    /** roomid -> messages in seq order; uuid -> message; uuid -> uids that rewarded it. */
    final Map<String, List<JSONObject>> mRooms = new HashMap<>();
    final Map<String, JSONObject> mMsgs = new HashMap<>();
    final Map<String, Set<String>> mRewards = new HashMap<>();
    final Map<String, String> mImgCodes = new HashMap<>();
    final Map<String, String> mSmsCodes = new HashMap<>();
    final Map<String, byte[]> mFiles = new HashMap<>();
    final Random mRandom = new SecureRandom();
    private final JSONObject mData;
    private final JSONArray mOngoing = new JSONArray(), mEnding = new JSONArray();
    private long mSeq;
    private int mNextId = 10000;

    State() {
        // The data file is read from the class path next to this class. If it is absent,
        // construction fails with an `IllegalStateException` rather than starting with empty data.
        try (InputStream in = State.class.getResourceAsStream("home-data.json")) {
            if (in == null) {
                throw new IllegalStateException("stubserver/home-data.json not on the class path");
            }
            mData = JSON.parseObject(in, JSONObject.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // Course times are given in days from the server start; the item ends up ongoing or
        // ending by its end time.
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < mData.getJSONArray("courses").size(); i++) {
            JSONObject c = mData.getJSONArray("courses").getJSONObject(i);
            c.put("begin_time", now + c.getLongValue("begin_day") * 86400);
            c.put("end_time", now + c.getLongValue("end_day") * 86400);
            c.remove("begin_day");
            c.remove("end_day");
            (c.getLongValue("end_time") > now ? mOngoing : mEnding).add(c);
        }
    }

    // ---------------------------------------------------------------- helpers

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    String newId() {
        return String.valueOf(++mNextId);
    }

    String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    String code(int length, String chars) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(mRandom.nextInt(chars.length())));
        }
        return sb.toString();
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** The session user of a call: uid + tk headers, else uid + loginkey in the body. */
    User auth(Req r, boolean required) {
        String uid = r.header("uid"), key = r.header("tk");
        if (empty(uid) || empty(key)) {
            uid = r.mParams.getString("uid");
            key = r.mParams.getString("loginkey");
        }
        if (empty(uid) || empty(key)) {
            if (required) {
                throw new Fail(AUTH_FAILED, "请先登录");
            }
            return null;
        }
        User u = mUsers.get(uid);
        if (u == null || !key.equals(u.mLoginkey)) {
            throw new Fail(AUTH_FAILED, "登录已过期，请重新登录");
        }
        return u;
    }

    /** A logged-in user who is not a visitor. */
    User member(Req r) {
        User u = auth(r, true);
        if ("2".equals(u.mType)) {
            throw new Fail("FA_USER_VISITOR", "请先登录");
        }
        return u;
    }

    Community community(String cmuid) {
        Community c = cmuid == null ? null : mCommunities.get(cmuid);
        if (c == null) {
            throw new Fail("FA_COMMUNITY_NOT_EXIST", "社群不存在");
        }
        return c;
    }

    User newUser(String type, String nickname, String image, String base) {
        User u = new User();
        u.mUid = newId();
        u.mType = type;
        u.mNickname = empty(nickname) ? "用户" + u.mUid : nickname;
        // A user without a picture gets a URL under this server's own `img/` path, built from the
        // base URL of the call that created the user.
        u.mImage = empty(image) ? base + "img/u" + u.mUid : image;
        mUsers.put(u.mUid, u);
        return u;
    }

    JSONObject profile(User u) {
        return obj("uid", u.mUid, "type", u.mType, "name", u.mNickname, "nickname", u.mNickname,
                "image", u.mImage, "sex", u.mSex, "province", u.mProvince, "phone", u.mPhone);
    }

    /** A login: new loginkey and imtoken, so the earlier ones go stale. */
    JSONObject login(User u, boolean isNew) {
        u.mLoginkey = token();
        u.mImtoken = token();
        JSONObject v = profile(u);
        v.put("loginkey", u.mLoginkey);
        v.put("imtoken", u.mImtoken);
        v.put("is_new", isNew ? "1" : "0");
        return v;
    }

    JSONObject json(Community c) {
        return obj("cmuid", c.mCmuid, "roomid", c.mRoomid, "uid", c.mOwner, "name", c.mName,
                "desc", c.mDesc, "img", c.mImg, "type", c.mType, "member_num", c.mMembers.size());
    }

    static JSONObject page(List<?> all, Integer pageNum, Integer pageSize) {
        int num = pageNum == null || pageNum < 1 ? 1 : pageNum;
        int size = pageSize == null || pageSize < 1 ? 10 : pageSize;
        int from = Math.min(all.size(), (num - 1) * size), to = Math.min(all.size(), from + size);
        boolean more = to < all.size();
        return obj("list", new ArrayList<>(all.subList(from, to)), "pageNum", num, "pageSize", size,
                "total", all.size(), "pages", (all.size() + size - 1) / size, "hasNextPage", more,
                "nextPage", more ? num + 1 : 0);
    }

    static String phone(Req r) {
        String phone = r.mParams.getString("filter");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail("FA_PHONE_ERROR", "手机号格式错误");
        }
        return phone;
    }

    /** Stores a room message: fills seq and, when 0, time. */
    JSONObject post(JSONObject msg) {
        msg.put("seq", ++mSeq);
        if (msg.getLongValue("time") == 0) {
            msg.put("time", System.currentTimeMillis());
        }
        room(msg.getString("roomId")).add(msg);
        mMsgs.put(msg.getString("uuid"), msg);
        return msg;
    }

    List<JSONObject> room(String roomId) {
        List<JSONObject> room = mRooms.get(roomId);
        if (room == null) {
            room = new ArrayList<>();
            mRooms.put(roomId, room);
        }
        return room;
    }

    JSONObject postSystem(String roomId, String type, String content, JSONObject remoteExt) {
        return post(obj("uuid", token(), "roomId", roomId, "msgType", type, "fromAccount", "system",
                "fromNick", "系统", "fromAvatar", "", "time", 0L, "content", content, "remoteExt", remoteExt));
    }

    /** Data-file values with "{base}" turned into the base URL the caller used. */
    private static Object expand(Object o, String base) {
        return JSON.parse(JSON.toJSONString(o).replace("{base}", base));
    }

    private List<Community> joined(User u) {
        List<Community> list = new ArrayList<>();
        for (Community c : mCommunities.values()) {
            if (u != null && c.mMembers.containsKey(u.mUid)) {
                list.add(c);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- endpoints

    synchronized Object call(Req r) {
        JSONObject p = r.mParams;
        // The data file's community is made at the first call, whose base URL its pictures take.
        if (mData.containsKey("community")) {
            seed((JSONObject) mData.remove("community"), r.mBase);
        }
        switch (r.mPath) {
            case "user/visitorLogin.do": {
                User u = newUser("2", null, null, r.mBase);
                u.mNickname = "游客" + u.mUid;
                return login(u, true);
            }
            case "vcode/getSmsCode.do": {
                String phone = phone(r);
                String img = mImgCodes.remove(phone);
                if (img == null || !img.equalsIgnoreCase(p.getString("code"))) {
                    throw new Fail("FA_IMGCODE_ERROR", "图片验证码错误");
                }
                return sendSms(phone);
            }
            case "vcode/getSmsVcodeWithoutImgCode.do":
                return sendSms(phone(r));
            case "user/loginByPhoneSms.do": {
                String phone = phone(r);
                String sms = mSmsCodes.get(phone);
                if (sms == null || !sms.equals(p.getString("code"))) {
                    throw new Fail("FA_VCODE_ERROR", "验证码错误");
                }
                mSmsCodes.remove(phone);
                User u = mByPhone.get(phone);
                boolean isNew = u == null;
                if (isNew) {
                    u = newUser("1", "用户" + phone.substring(7), null, r.mBase);
                    u.mPhone = phone;
                    mByPhone.put(phone, u);
                }
                return login(u, isNew);
            }
            case "oauth/wxCliLogin.do":
            case "oauth/wxThirdLogin.do": {
                // The client login carries the WeChat profile; the callback login only its code,
                // which stands for the WeChat account here.
                String openid = r.mPath.startsWith("oauth/wxCli") ? p.getString("openid") : p.getString("code");
                if (empty(openid)) {
                    throw new Fail("FA_PARAM_ERROR", "微信授权失败");
                }
                User u = mByOpenid.get(openid);
                boolean isNew = u == null;
                if (isNew) {
                    u = newUser("1", p.getString("nickname"), p.getString("headimgurl"), r.mBase);
                    mByOpenid.put(openid, u);
                }
                if (!empty(p.getString("nickname"))) {
                    u.mNickname = p.getString("nickname");
                }
                if (!empty(p.getString("headimgurl"))) {
                    u.mImage = p.getString("headimgurl");
                }
                u.mSex = p.getString("sex") == null ? u.mSex : p.getString("sex");
                u.mProvince = p.getString("province") == null ? u.mProvince : p.getString("province");
                return login(u, isNew);
            }
            case "user/getUserInfo.do":
                return profile(auth(r, true));
            case "pageData/getHomePageData.do": {
                User u = auth(r, false);
                List<JSONObject> mine = new ArrayList<>(), rcd = new ArrayList<>();
                for (Community c : mCommunities.values()) {
                    (u != null && c.mMembers.containsKey(u.mUid) ? mine : rcd).add(json(c));
                }
                Collections.sort(rcd, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return b.getIntValue("member_num") - a.getIntValue("member_num");
                    }
                });
                return obj("opsList", expand(mData.get("opsList"), r.mBase), "listMyCommunity", mine,
                        "listRcdCommunity", rcd.subList(0, Math.min(10, rcd.size())),
                        "ongoingList", expand(mOngoing, r.mBase), "endingList", expand(mEnding, r.mBase));
            }
            case "pageData/getNewMsgNum.do": {
                User u = auth(r, true);
                JSONArray list = new JSONArray();
                for (Community c : joined(u)) {
                    int n = 0;
                    long since = c.mMembers.get(u.mUid);
                    for (JSONObject m : room(c.mRoomid)) {
                        if (m.getLongValue("time") > since && !u.mUid.equals(m.getString("fromAccount"))
                                && !"notification".equals(m.getString("msgType"))) {
                            n++;
                        }
                    }
                    list.add(obj("cmuid", c.mCmuid, "roomid", c.mRoomid, "new_msg_num", n));
                }
                return obj("listCommunityNewMsgNum", list);
            }
            case "message/queryUnReadMessageCount.do": {
                // No notices exist here; the balance count is the rewards the user's messages got.
                User u = auth(r, true);
                int rewards = 0;
                for (Map.Entry<String, Set<String>> e : mRewards.entrySet()) {
                    if (u.mUid.equals(mMsgs.get(e.getKey()).getString("fromAccount"))) {
                        rewards += e.getValue().size();
                    }
                }
                return obj("balanceNum", rewards, "noticeNum", 0);
            }
            case "version/checkVersion.do":
                return mData.getJSONObject("version");
            case "community/createCommunity.do": {
                User u = member(r);
                if (owned(u.mUid) != null) {
                    throw new Fail("FA_COMMUNITY_EXIST", "您已创建过社区");
                }
                String name = p.getString("name");
                if (empty(name)) {
                    throw new Fail("FA_PARAM_ERROR", "请输入社群名称");
                }
                return json(create(u, name.trim(), empty(p.getString("desc")) ? "欢迎来到" + name.trim() : p.getString("desc")));
            }
            case "community/getCommunityByUid.do": {
                User u = auth(r, false);
                Community c = owned(empty(p.getString("target")) ? (u == null ? null : u.mUid) : p.getString("target"));
                return c == null ? null : json(c);
            }
            case "community/getAllCommunity.do": {
                auth(r, false);
                List<JSONObject> all = new ArrayList<>();
                for (Community c : mCommunities.values()) {
                    all.add(json(c));
                }
                Collections.reverse(all);
                return page(all, p.getInteger("pageNum"), p.getInteger("pageSize"));
            }
            case "community/getCommunity.do": {
                User u = auth(r, false);
                Community c = community(p.getString("cmuid"));
                JSONObject v = json(c);
                v.put("nickname", mUsers.get(c.mOwner).mNickname);
                v.put("isJoin", u != null && c.mMembers.containsKey(u.mUid));
                v.put("canApplyUpgrade", c.mApply == null && c.mType == 0);
                return v;
            }
            case "community/getCommunityMembers.do": {
                auth(r, false);
                Community c = community(p.getString("cmuid"));
                List<JSONObject> all = new ArrayList<>();
                for (String uid : c.mMembers.keySet()) {
                    User m = mUsers.get(uid);
                    all.add(obj("uid", uid, "name", m.mNickname, "image", m.mImage, "type", uid.equals(c.mOwner) ? 1 : 0));
                }
                return page(all, p.getInteger("pageNum"), p.getInteger("pageSize"));
            }
            case "community/joinCommunity.do": {
                User u = member(r);
                Community c = community(p.getString("cmuid"));
                if (!c.mMembers.containsKey(u.mUid)) {
                    c.mMembers.put(u.mUid, System.currentTimeMillis());
                }
                return json(c);
            }
            case "community/quitCommunity.do": {
                User u = auth(r, true);
                Community c = community(p.getString("cmuid"));
                if (u.mUid.equals(c.mOwner)) {
                    throw new Fail("FA_COMMUNITY_OWNER", "群主不能退出社群");
                }
                if (c.mMembers.remove(u.mUid) == null) {
                    throw new Fail("FA_NOT_MEMBER", "您不是该社群成员");
                }
                return json(c);
            }
            case "community/leaveRoom.do": {
                User u = auth(r, true);
                Community c = community(p.getString("cmuid"));
                if (c.mMembers.containsKey(u.mUid)) {
                    c.mMembers.put(u.mUid, System.currentTimeMillis());
                }
                return null;
            }
            case "community/applyUpgradeCommunity.do": {
                User u = member(r);
                Community c = owned(u.mUid);
                if (c == null) {
                    throw new Fail("FA_COMMUNITY_NOT_EXIST", "您还没有创建社群");
                }
                if (c.mApply != null || c.mType != 0) {
                    throw new Fail("FA_APPLY_REPEAT", "您已提交过申请");
                }
                if (empty(p.getString("desc")) || (empty(p.getString("wxid")) && empty(p.getString("phone")))) {
                    throw new Fail("FA_PARAM_ERROR", "请填写申请说明和联系方式");
                }
                c.mApply = obj("wxid", p.getString("wxid"), "phone", p.getString("phone"), "desc", p.getString("desc"),
                        "time", System.currentTimeMillis());
                // In this stub, an upgrade application is only stored on the community and printed
                // to standard output. Nothing else reviews it, so the community's type never
                // changes after applying.
                System.out.println("[stubserver] upgrade application for " + c.mCmuid + ": " + c.mApply);
                return obj("cmuid", c.mCmuid);
            }
            case "msg/addChatroomMsgReward.do": {
                User u = member(r);
                JSONObject msg = mMsgs.get(p.getString("msgid"));
                if (msg == null) {
                    throw new Fail("FA_MSG_NOT_EXIST", "消息不存在");
                }
                Set<String> set = mRewards.get(msg.getString("uuid"));
                if (set == null) {
                    set = new LinkedHashSet<>();
                    mRewards.put(msg.getString("uuid"), set);
                }
                if (!set.add(u.mUid)) {
                    throw new Fail("FA_REWARD_REPEAT", "您已打赏过该消息");
                }
                postSystem(msg.getString("roomId"), "tip", u.mNickname + "打赏了" + msg.getString("fromNick") + "的消息",
                        obj("ctype", "1004", "msgid", msg.getString("uuid"), "rewardUid", u.mUid, "rewardCount", set.size()));
                return obj("msgid", msg.getString("uuid"), "rewardCount", set.size());
            }
            case "msg/getChatroomMsgRewardList.do": {
                User u = auth(r, false);
                JSONArray list = new JSONArray();
                JSONArray ids = p.getJSONArray("msgids");
                for (int i = 0; ids != null && i < ids.size(); i++) {
                    Set<String> set = mRewards.get(ids.getString(i));
                    list.add(obj("msgid", ids.getString(i), "rewardCount", set == null ? 0 : set.size(),
                            "isReward", set != null && u != null && set.contains(u.mUid) ? 1 : 0));
                }
                return obj("chatroomMsgRewardList", list);
            }
            case "msg/getHotChatroomMsgList.do": {
                auth(r, false);
                long before = p.getLongValue("timestamp") == 0 ? Long.MAX_VALUE : p.getLongValue("timestamp");
                JSONArray list = new JSONArray();
                List<JSONObject> room = room(p.getString("roomId"));
                for (int i = room.size() - 1; i >= 0 && list.size() < 20; i--) {
                    JSONObject m = room.get(i);
                    String type = m.getString("msgType");
                    if (mRewards.containsKey(m.getString("uuid")) && m.getLongValue("time") < before
                            && ("text".equals(type) || "image".equals(type) || "audio".equals(type))) {
                        JSONObject ext = new JSONObject();
                        if (m.getJSONObject("remoteExt") != null) {
                            ext.putAll(m.getJSONObject("remoteExt"));
                        }
                        // A sender without a cached profile sends blank fromUser fields.
                        JSONObject from = obj("icon", m.getString("fromAvatar"), "nickname", m.getString("fromNick"));
                        if (ext.getJSONObject("fromUser") != null) {
                            for (Map.Entry<String, Object> e : ext.getJSONObject("fromUser").entrySet()) {
                                if (!empty(String.valueOf(e.getValue()))) {
                                    from.put(e.getKey(), e.getValue());
                                }
                            }
                        }
                        ext.put("fromUser", from);
                        list.add(obj("msgid", m.getString("uuid"), "msgType", "image".equals(type) ? "PICTURE" : type.toUpperCase(),
                                "attach", "text".equals(type) ? m.getString("content") : m.getString("attach"), "ext", ext,
                                "msgTimestamp", m.getLongValue("time"), "fromAccount", m.getString("fromAccount"),
                                "rewardCount", mRewards.get(m.getString("uuid")).size()));
                    }
                }
                return obj("chatroomMsgList", list);
            }
            case "share/getShareData.do": {
                auth(r, false);
                if (p.getIntValue("biz") != 0) {
                    throw new Fail("FA_PARAM_ERROR", "暂不支持该分享");
                }
                Community c = community(p.getString("biz_id"));
                return obj("title", c.mName, "content", c.mDesc, "url", r.mBase + "h5/community/" + c.mCmuid, "image", c.mImg);
            }
            case "share/getInviteShareImageInfo.do": {
                User u = auth(r, true);
                return obj("name", u.mNickname, "image", u.mImage, "desc", "邀请你一起加入社群聊天",
                        "bgImageUrl", r.mBase + "img/poster?w=750&h=1334", "qrcodeUrl", r.mBase + "h5/invite/" + u.mUid,
                        "qrcodeDesc", "长按识别二维码加入");
            }
            default:
                throw new Fail(NO_SUCH_API, "接口不存在");
        }
    }

    private Community create(User owner, String name, String desc) {
        Community c = new Community();
        c.mCmuid = "c" + newId();
        c.mRoomid = newId();
        c.mOwner = owner.mUid;
        c.mName = name;
        c.mDesc = desc;
        c.mImg = owner.mImage;
        mCommunities.put(c.mCmuid, c);
        postSystem(c.mRoomid, "custom", "", obj("ctype", "1001", "attach", obj("title", c.mName, "desc", c.mDesc)));
        // Joined after the creation notice, so the notice is not a new message to the owner.
        c.mMembers.put(owner.mUid, System.currentTimeMillis());
        return c;
    }

    /** A community of the given type with its owner, who logs in by phone, and its members. */
    private void seed(JSONObject s, String base) {
        User owner = newUser("1", s.getString("owner"), null, base);
        owner.mPhone = s.getString("phone");
        mByPhone.put(owner.mPhone, owner);
        Community c = create(owner, s.getString("name"), s.getString("desc"));
        c.mType = s.getIntValue("type");
        for (Object name : s.getJSONArray("members")) {
            c.mMembers.put(newUser("1", (String) name, null, base).mUid, System.currentTimeMillis());
        }
    }

    private Community owned(String owner) {
        for (Community c : mCommunities.values()) {
            if (c.mOwner.equals(owner)) {
                return c;
            }
        }
        return null;
    }

    private Object sendSms(String phone) {
        String sms = code(6, "0123456789");
        mSmsCodes.put(phone, sms);
        // The verification code is only printed to standard output; no SMS is sent. To log in by
        // phone, read the code from the server log and pass it as `code` to
        // `user/loginByPhoneSms.do`. That call removes the code after one successful use.
        System.out.println("[stubserver] SMS code for " + phone + ": " + sms);
        return null;
    }

    /** A small HTML page for banner, share and invite links (h5/ops/id, h5/community/cmuid, h5/invite/uid). */
    synchronized String page(String path) {
        String[] parts = path.split("/");
        String title = null, text = null;
        if (parts.length == 3 && "ops".equals(parts[1])) {
            for (int i = 0; i < mData.getJSONArray("opsList").size(); i++) {
                JSONObject o = mData.getJSONArray("opsList").getJSONObject(i);
                if (parts[2].equals(o.getString("id"))) {
                    title = o.getString("title");
                    text = o.getString("text");
                }
            }
        } else if (parts.length == 3 && "community".equals(parts[1]) && mCommunities.containsKey(parts[2])) {
            Community c = mCommunities.get(parts[2]);
            title = c.mName;
            text = c.mDesc + "（" + c.mMembers.size() + "人）";
        } else if (parts.length == 3 && "invite".equals(parts[1]) && mUsers.containsKey(parts[2])) {
            title = "邀请";
            text = mUsers.get(parts[2]).mNickname + "邀请你一起加入社群聊天";
        }
        if (title == null) {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3><p>" + esc(text) + "</p></body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
