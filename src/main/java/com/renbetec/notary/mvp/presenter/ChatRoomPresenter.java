/*
 * Drives a chat room screen by combining the NIM chat room SDK with the app's HTTP model. Incoming
 * messages arrive through an observer that the constructor registers and destroy removes. Outgoing
 * text, image and audio messages are built and passed to sendMessage, which stamps the sender's
 * cached icon and nickname into the message extensions. Loading history runs as a chain:
 * getHistoryMessage pulls older messages from the SDK, getCommunity fetches the room data and its
 * type, and getChatroomMsgRewardList attaches reward data to matching messages before handing the
 * list to the view. Every HTTP call passes ParamsBase.getHead() as its header and is bound to the
 * view's lifetime; all except leaveRoom treat only an S_OK code as success.
 */
package com.renbetec.notary.mvp.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.model.entity.res.HttpResult;
import com.renbetec.notary.mvp.model.http.ParamsBase;
import com.renbetec.notary.mvp.model.imodel.IChatRoomModel;
import com.renbetec.notary.mvp.presenter.base.BasePresenter;
import com.renbetec.notary.mvp.view.adapter.ChatRoomMsgAdapter;
import com.renbetec.notary.mvp.view.iview.IChatRoomView;
import com.ljy.devring.DevRing;
import com.ljy.devring.http.support.observer.CommonObserver;
import com.ljy.devring.http.support.throwable.HttpThrowable;
import com.ljy.devring.util.RxLifecycleUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no message list of its own; the adapter passed to getHistoryMessage is read only for the
 * time of its first item.
 */
public class ChatRoomPresenter extends BasePresenter<IChatRoomView, IChatRoomModel> {

    /**
     * Read once when the presenter is built, so a uid cached later is not seen by this instance;
     * sendMessage compares it with fromUid.
     */
    private String uid = DevRing.cacheManager().diskCache("hbab").getString("uid");

    public ChatRoomPresenter(IChatRoomView iView, IChatRoomModel iModel) {
        super(iView, iModel);
        // incomingChatRoomMsg is already set at this point, because field initializers run right
        // after super returns. Passing true starts delivery of incoming messages to that observer.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, true);
    }

    /**
     * The observer goes with the screen, so the SDK holds neither this presenter nor its view.
     */
    @Override
    public void destroy() {
        // Unregistering needs the very instance registered in the constructor, since passing any
        // other observer object would leave this one in place. It also runs before
        // super.destroy().
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, false);
        super.destroy();
    }

    /**
     * Called by the SDK with each batch of new room messages while it is registered.
     */
    Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            // 处理新收到的消息，通知消息不展示
            Collections.reverse(messages);
            // The batch is first reversed in place, so the view gets messages in the opposite of
            // the SDK's order; a batch [a, b, c] reaches sendMsgSuccess as c, b, a. Incoming
            // messages use the same view callback as messages this client sent.
            for (ChatRoomMessage message : messages) {
                if (mIView != null && message.getMsgType() != MsgTypeEnum.notification) {
                    mIView.sendMsgSuccess(message);
                }
            }
        }
    };

    /**
     * 发送消息到聊天室
     */
    public void sendMessage(final ChatRoomMessage message, String fromUid) {
        // A null message is dropped without telling the view, so neither sendMsgSuccess nor
        // sendMsgFail fires.
        if (message == null) {
            return;
        }

        // Icon and nickname are read from the disk cache on every send, unlike uid, so later
        // profile changes are picked up; a null value becomes an empty string.
        String image = DevRing.cacheManager().diskCache("hbab").getString("image");
        String nickname = DevRing.cacheManager().diskCache("hbab").getString("nickname");
        Map<String, Object> remote = new HashMap();
        Map<String, Object> fromUser = new HashMap();
        fromUser.put("icon", image == null ? "" : image);
        fromUser.put("nickname", nickname == null ? "" : nickname);
        // tag is added, as 1, only when fromUid is non-empty and equals the cached uid ignoring
        // case; otherwise the key is absent rather than 0. For example, uid "ab12" with fromUid
        // "AB12" gives tag 1, and an empty fromUid gives no tag.
        if (!StringUtil.isEmpty(fromUid) && uid.equalsIgnoreCase(fromUid)) {
            fromUser.put("tag", 1);
        }
        remote.put("fromUser", fromUser);
        // The same map instance serves as both the remote and the local extension, so both carry
        // identical fromUser data.
        message.setRemoteExtension(remote);// 设置远程拓展字段
        message.setLocalExtension(remote);// 设置本地拓展字段

        // On success the same message object goes back through sendMsgSuccess, the callback that
        // incoming messages also use. Failure codes and exceptions both become sendMsgFail, with
        // no code or cause passed on.
        NIMClient.getService(ChatRoomService.class).sendMessage(message, true).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // 直接通知UI消息发送成功
                if (mIView != null) {
                    mIView.sendMsgSuccess(message);
                }
            }

            @Override
            public void onFailed(int code) {
                // 直接通知UI消息发送失败
                if (mIView != null) {
                    mIView.sendMsgFail();
                }
            }

            @Override
            public void onException(Throwable exception) {
                // 直接通知UI消息发送失败
                if (mIView != null) {
                    mIView.sendMsgFail();
                }
            }
        });
    }

    /**
     * Builds a text message for the room and hands it to sendMessage, which adds the sender data
     * and sends it.
     */
    public void sendTextMessage(String roomId, String text, String fromUid) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text);
        sendMessage(message, fromUid);
    }

    /**
     * Image variant; the file and the display name go unchanged to the SDK builder before
     * sendMessage.
     */
    public void sendImageMessage(String roomId, File file, String name, String fromUid) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomImageMessage(roomId, file, name);
        sendMessage(message, fromUid);
    }

    /**
     * Audio variant; length goes unchanged to the SDK builder together with the file.
     */
    public void sendAudioMessage(String roomId, File file, long length, String fromUid) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomAudioMessage(roomId, file, length);
        sendMessage(message, fromUid);
    }

    /**
     * 主动拉取历史消息列表
     */
    public void getHistoryMessage(String roomId, int limit, ChatRoomMsgAdapter adapter, String cmuid) {
        // time stays 0 when the adapter is null or empty, so the first page is requested with a
        // zero start time; later pages start from the time of item 0.
        long time = 0;

        // Paging relies on item 0 being the oldest loaded message, because the query below goes
        // toward older messages from that time.
        if (adapter != null && adapter.getItemCount() > 0) {
            time = adapter.getItem(0).getTime();
        }

        // Only these four types are requested, so notifications and any other kinds never show up
        // in history.
        MsgTypeEnum[] msgTypeEnums = {MsgTypeEnum.text, MsgTypeEnum.image, MsgTypeEnum.audio, MsgTypeEnum.custom};

        // 从列表中最早一条消息的时间往前查询
        NIMClient.getService(ChatRoomService.class).pullMessageHistoryExType(roomId,
                time, limit, QueryDirectionEnum.QUERY_OLD, msgTypeEnums)
                .setCallback(new RequestCallback<List<ChatRoomMessage>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMessage> messages) {
                        // A null list ends the chain silently, and neither success nor failure
                        // reaches the view.
                        if (messages != null) {
                            // The whole page is serialized and logged at error level on every
                            // load.
                            Logger.e(JSON.toJSONString(messages));
                            if (mIView != null) {
                                Map<String, Object> entity = new HashMap<>();
                                entity.put("cmuid", cmuid);
                                // The history is not shown yet: getCommunity passes it on to the
                                // reward lookup, and the view only receives the list from
                                // getChatroomMsgRewardList.
                                getCommunity(entity, messages);
                            }

                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // SDK failure codes and exceptions both become getHistoryMessageFail, with
                        // no detail passed on.
                        if (mIView != null) {
                            mIView.getHistoryMessageFail();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (mIView != null) {
                            mIView.getHistoryMessageFail();
                        }
                    }
                });
    }


    /**
     * Second step of the history chain. On S_OK it reports the room data, collects each message's
     * uuid into msgids and calls getChatroomMsgRewardList with the room's type. If this call
     * fails, the fetched history never reaches the view, because only getCommunityFail fires.
     * messages must not be null on the success path, since the loop iterates over it.
     */
    public void getCommunity(Map<String, Object> entity, List<ChatRoomMessage> messages) {
        DevRing.httpManager().commonRequest(mIModel.getCommunity(ParamsBase.getHead(), entity),
                new CommonObserver<HttpResult<JSONObject>>() {
                    @Override
                    public void onResult(HttpResult<JSONObject> result) {
                        try {
                            // getCommunitySuccess fires before the reward lookup starts, so the
                            // view receives the room data before the history.
                            if (result != null && mIView != null && result.getCode().equalsIgnoreCase("S_OK")) {
                                mIView.getCommunitySuccess(result.getVar());


                                // Three messages yield msgids [u1, u2, u3], in list order; the
                                // order does not matter later, because matching is done by value.
                                List<String> list = new ArrayList<>();
                                for (ChatRoomMessage message : messages) {
                                    list.add(message.getUuid());
                                }
                                // This fresh map shadows the parameter of the same name, so the
                                // original request entity is not reused.
                                Map<String, Object> entity = new HashMap<>();
                                entity.put("msgids", list);
                                // fastjson getIntValue gives 0 for an absent key, and a null var
                                // also gives 0, so type is 0 whenever the server omits it.
                                getChatroomMsgRewardList(entity, messages, result.getVar() == null ? 0 : result.getVar().getIntValue("type"));
                            } else if (mIView != null) {
                                // A null result or a code other than S_OK reports
                                // getCommunityFail; an exception, such as a null code, reaches the
                                // same callback through the catch.
                                mIView.getCommunityFail();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (mIView != null) {
                                mIView.getCommunityFail();
                            }
                        }
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        if (mIView != null) {
                            mIView.getCommunityFail();
                        }
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }


    /**
     * Sends the join request with the shared head. Only S_OK passes var to joinCommunitySuccess;
     * every other outcome, including an exception while reading the reply or a transport error,
     * ends in joinCommunityFail with no message.
     */
    public void joinCommunity(Map<String, Object> entity) {
        DevRing.httpManager().commonRequest(mIModel.joinCommunity(ParamsBase.getHead(), entity),
                new CommonObserver<HttpResult<JSONObject>>() {
                    @Override
                    public void onResult(HttpResult<JSONObject> result) {
                        try {
                            if (result != null && mIView != null && result.getCode().equalsIgnoreCase("S_OK")) {
                                mIView.joinCommunitySuccess(result.getVar());
                            } else if (mIView != null) {
                                mIView.joinCommunityFail();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (mIView != null) {
                                mIView.joinCommunityFail();
                            }
                        }
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        if (mIView != null) {
                            mIView.joinCommunityFail();
                        }
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }


    /**
     * Final step of the history chain: it matches each reward entry to messages by uuid and gives
     * those messages a new local extension holding the reward count, the reward flag and the room
     * type. The view gets the message list on every outcome except an exception thrown while the
     * reply is processed, where only getChatroomMsgRewardListFail fires. Nothing reaches the view
     * when it is null.
     */
    public void getChatroomMsgRewardList(Map<String, Object> entity, List<ChatRoomMessage> messages, int type) {
        DevRing.httpManager().commonRequest(mIModel.getChatroomMsgRewardList(ParamsBase.getHead(), entity),
                new CommonObserver<HttpResult<JSONObject>>() {
                    @Override
                    public void onResult(HttpResult<JSONObject> result) {
                        try {
                            if (result != null && mIView != null && result.getCode().equalsIgnoreCase("S_OK")) {

                                // Without a reward list the page is shown without reward data.
                                if (result.getVar() == null) {
                                    mIView.getHistoryMessageSuccess(messages);
                                    return;
                                }

                                JSONArray chatroomMsgRewardList = result.getVar().getJSONArray("chatroomMsgRewardList");
                                if (chatroomMsgRewardList == null) {
                                    mIView.getHistoryMessageSuccess(messages);
                                    return;
                                }
                                // Each reward entry is checked against every message, so the work
                                // grows with entries times messages, and one entry can update
                                // several messages that share a uuid.
                                for (int i = 0; i < chatroomMsgRewardList.size(); i++) {
                                    JSONObject jsonObject = chatroomMsgRewardList.getJSONObject(i);
                                    // An entry without msgid gives null here, so the
                                    // equalsIgnoreCase call below throws into the catch; the view
                                    // then gets only the failure callback.
                                    String msgid = jsonObject.getString("msgid");
                                    //遍历修改本地数据
                                    for (ChatRoomMessage item : messages) {
                                        // Matching ignores case, so uuid "AbC" and msgid "abc" are
                                        // treated as the same message.
                                        if (msgid.equalsIgnoreCase(item.getUuid())) {
                                            // The new map replaces the whole local extension
                                            // rather than adding keys to it. For example,
                                            // rewardCount 3 and isReward 1 in a room of type 2
                                            // give {rewardCount=3, isReward=1, type=2}, and a
                                            // missing field is stored as null.
                                            Map<String, Object> localExtension = new HashMap();
                                            localExtension.put("rewardCount", jsonObject.getInteger("rewardCount"));    //打赏数
                                            localExtension.put("isReward", jsonObject.getInteger("isReward"));
                                            localExtension.put("type", type);
                                            item.setLocalExtension(localExtension);
                                        }
                                    }
                                }

                                // Messages without a matching entry keep their local extension
                                // unchanged.
                                mIView.getHistoryMessageSuccess(messages);

                            } else if (mIView != null) {

                                // The list goes to the view before the failure is reported, so the
                                // view renders the page first.
                                mIView.getHistoryMessageSuccess(messages);
                                mIView.getChatroomMsgRewardListFail();
                            }
                        } catch (Exception e) {
                            // When processing throws, only the failure is reported, and
                            // getHistoryMessageSuccess is not called on this path.
                            e.printStackTrace();
                            if (mIView != null) {
                                mIView.getChatroomMsgRewardListFail();
                            }
                        }
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        Logger.e(throwable.message);
                        if (mIView != null) {
                            // As without S_OK, the page is still shown, only without reward data.
                            mIView.getHistoryMessageSuccess(messages);
                            mIView.getChatroomMsgRewardListFail();
                        }
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }

    /**
     * Sends the message uuid as msgid. On S_OK the same message object goes back to the view, so
     * the view can update that entry. A null message returns without any callback.
     */
    public void addChatroomMsgReward(ChatRoomMessage message) {
        if (message == null) {
            return;
        }
        Map<String, Object> entity = new HashMap<>();
        entity.put("msgid", message.getUuid());
        DevRing.httpManager().commonRequest(mIModel.addChatroomMsgReward(ParamsBase.getHead(), entity),
                new CommonObserver<HttpResult<JSONObject>>() {
                    @Override
                    public void onResult(HttpResult<JSONObject> result) {
                        try {
                            if (result != null && mIView != null && result.getCode().equalsIgnoreCase("S_OK")) {
                                mIView.addChatroomMsgRewardSuccess(message);
                            } else if (mIView != null) {
                                // Only a null server message falls back to the default text; an
                                // empty one is passed on as is. A null result throws at getMsg and
                                // ends in the catch with the default text.
                                mIView.addChatroomMsgRewardFail(result.getMsg() == null ? "打赏失败" : result.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (mIView != null) {
                                mIView.addChatroomMsgRewardFail("打赏失败");
                            }
                        }
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        Logger.e(throwable.message);
                        if (mIView != null) {
                            mIView.addChatroomMsgRewardFail("打赏失败");
                        }
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }

    /**
     * The reply is ignored and errors are only logged, so the view is never told how leaving
     * turned out.
     */
    public void leaveRoom(Map<String, Object> entity) {
        DevRing.httpManager().commonRequest(mIModel.leaveRoom(ParamsBase.getHead(), entity),
                new CommonObserver<HttpResult<JSONObject>>() {
                    @Override
                    public void onResult(HttpResult<JSONObject> result) {
                    }

                    @Override
                    public void onError(HttpThrowable throwable) {
                        Logger.e(throwable.message);
                    }
                }, RxLifecycleUtil.bindUntilDestroy(mIView));
    }
}
