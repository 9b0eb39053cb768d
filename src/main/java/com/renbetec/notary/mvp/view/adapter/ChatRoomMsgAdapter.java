/*
 * Shows chat room messages in a RecyclerView and picks one of several row layouts for each
 * message. getItemViewType turns a message's type and direction, and for custom messages its
 * "ctype" remote extension, into an int code. onCreateViewHolder inflates the layout for that
 * code: text, image and audio rows become chat row holders, and all other rows are plain holders.
 * bindDataForView branches on the same code to fill the row. The room id, room type and join flag
 * from setRoomInfo are read at bind and click time.
 */
package com.renbetec.notary.mvp.view.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.activity.WebActivity;
import com.renbetec.notary.mvp.view.adapter.base.RecyclerBaseAdapter;
import com.renbetec.notary.mvp.view.adapter.base.ViewHolder;
import com.renbetec.notary.mvp.view.adapter.chatrow.EaseChatRowAudio;
import com.renbetec.notary.mvp.view.adapter.chatrow.EaseChatRowImage;
import com.renbetec.notary.mvp.view.adapter.chatrow.EaseChatRowText;
import com.renbetec.notary.mvp.view.adapter.chatrow.MessageListItemClickListener;
import com.renbetec.notary.widgets.RoundImageView;
import com.ljy.devring.DevRing;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Map;

public class ChatRoomMsgAdapter extends RecyclerBaseAdapter<ChatRoomMessage> {

    private Map<String, JSONObject> mRewardMap;
    private List<ChatRoomMessage> chatRoomMessages;
    /**
     * Room id used to build the hot-list page path when a hot row is tapped. It is null until
     * setRoomInfo is called.
     */
    private String roomId;
    /**
     * Room type passed through setType to every text, image and audio row.
     */
    private int type;
    /**
     * Join flag passed into setMessage of every text, image and audio row.
     */
    private boolean isJoin;

    /**
     * Only stores the values and refreshes nothing. Rows already on screen keep their old room
     * type and join flag until they bind again, while hot-row clicks read roomId when they happen.
     */
    public void setRoomInfo(String roomId, int type, boolean isJoin) {
        this.roomId = roomId;
        this.type = type;
        this.isJoin = isJoin;
    }

    public ChatRoomMsgAdapter(@NonNull List<ChatRoomMessage> datas, MessageListItemClickListener listener) {
        super(datas);
        this.listener = listener;
    }

    /**
     * Given only to the text, image and audio holders. The plain holders for the other rows never
     * see it.
     */
    private MessageListItemClickListener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every code getItemViewType can return needs a branch here. Codes with no branch,
        // including MESSAGE_TYPE_NOTI and the -1 used for a null item, fall through to the
        // notification layout at the end.
        if (viewType == MESSAGE_TYPE_RECV_TXT) {
            return new EaseChatRowText(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_msg_receive_text, viewGroup, false), this, listener);
        } else if (viewType == MESSAGE_TYPE_SENT_TXT) {
            return new EaseChatRowText(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_msg_send_text, viewGroup, false), this, listener);
        } else if (viewType == MESSAGE_TYPE_RECV_IMAGE) {
            return new EaseChatRowImage(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_msg_receive_image, viewGroup, false), this, listener);
        } else if (viewType == MESSAGE_TYPE_SENT_IMAGE) {
            return new EaseChatRowImage(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_msg_send_image, viewGroup, false), this, listener);
        } else if (viewType == MESSAGE_TYPE_RECV_AUDIO) {
            return new EaseChatRowAudio(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_msg_received_audio, viewGroup, false), this, listener);
        } else if (viewType == MESSAGE_TYPE_SENT_AUDIO) {
            return new EaseChatRowAudio(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_msg_send_audio, viewGroup, false), this, listener);
        } else if (viewType == MESSAGE_TYPE_RECV_CREATE) {
            // Create, commodity, hot and tip rows use a plain ViewHolder, so bindDataForView must
            // look their views up by id.
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_msg_create, viewGroup, false));
        } else if (viewType == MESSAGE_TYPE_RECV_COMMODITY || viewType == MESSAGE_TYPE_SEND_COMMODITY) {
            // Received and sent commodity cards share the receive layout. The hot branch below
            // works the same way.
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_msg_receive_commodity, viewGroup, false));
        } else if (viewType == MESSAGE_TYPE_RECV_HOT || viewType == MESSAGE_TYPE_SEND_HOT) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_msg_receive_hot, viewGroup, false));
        } else if (viewType == MESSAGE_TYPE_TIP_REWARD) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_msg_tip, viewGroup, false));
        } else {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_msg_noti, viewGroup, false));
        }
    }

    /**
     * These codes key both getItemViewType and the branches in onCreateViewHolder and
     * bindDataForView, so each value must stay distinct.
     */
    private static final int MESSAGE_TYPE_RECV_TXT = 0;
    private static final int MESSAGE_TYPE_SENT_TXT = 1;
    private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
    private static final int MESSAGE_TYPE_RECV_IMAGE = 3;
    private static final int MESSAGE_TYPE_SENT_LOCATION = 4;
    private static final int MESSAGE_TYPE_RECV_LOCATION = 5;
    private static final int MESSAGE_TYPE_RECV_AUDIO = 6;
    private static final int MESSAGE_TYPE_SENT_AUDIO = 7;
    private static final int MESSAGE_TYPE_SENT_VIDEO = 8;
    private static final int MESSAGE_TYPE_RECV_VIDEO = 9;
    private static final int MESSAGE_TYPE_SENT_FILE = 10;
    private static final int MESSAGE_TYPE_RECV_FILE = 11;
    private static final int MESSAGE_TYPE_SENT_EXPRESSION = 12;
    private static final int MESSAGE_TYPE_RECV_EXPRESSION = 13;

    private static final int MESSAGE_TYPE_NOTI = 14;
    private static final int MESSAGE_TYPE_RECV_CREATE = 15;
    private static final int MESSAGE_TYPE_RECV_COMMODITY = 16;
    private static final int MESSAGE_TYPE_SEND_COMMODITY = 17;
    private static final int MESSAGE_TYPE_RECV_HOT = 18;
    private static final int MESSAGE_TYPE_SEND_HOT = 19;
    private static final int MESSAGE_TYPE_TIP_REWARD = 20;

    @Override
    public int getItemViewType(int position){
        ChatRoomMessage message = getItem(position);
        if (message == null) {
            // A missing item gets -1. It matches no constant, so it is given the notification
            // layout and the notification bind branch.
            return -1;
        }
        if (message.getMsgType() == MsgTypeEnum.text) {
            // The direction picks the side. An incoming text gives 0 (received) and any other
            // direction gives 1 (sent). Image and audio follow the same rule.
            return message.getDirect() == MsgDirectionEnum.In ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
        }
        if (message.getMsgType() == MsgTypeEnum.image) {
            return message.getDirect() == MsgDirectionEnum.In ? MESSAGE_TYPE_RECV_IMAGE : MESSAGE_TYPE_SENT_IMAGE;
        }
        if (message.getMsgType() == MsgTypeEnum.audio) {
            return message.getDirect() == MsgDirectionEnum.In ? MESSAGE_TYPE_RECV_AUDIO : MESSAGE_TYPE_SENT_AUDIO;
        }
        if (message.getMsgType() == MsgTypeEnum.custom) {//扩展类型
            // ctype is read as a string from the remote extension. It becomes empty when the
            // extension or the key is absent, so such a custom message ends up as a notification
            // row.
            String ctype = message.getRemoteExtension() == null || message.getRemoteExtension().get("ctype") == null
                    ? "" : message.getRemoteExtension().get("ctype").toString();
            if ("1001".equalsIgnoreCase(ctype)) {
                return MESSAGE_TYPE_RECV_CREATE;
            } else if ("1002".equalsIgnoreCase(ctype)) {
                // For example, ctype "1002" on an incoming message gives 16 (received commodity),
                // and on an outgoing one gives 17.
                return MsgDirectionEnum.In == message.getDirect() ? MESSAGE_TYPE_RECV_COMMODITY : MESSAGE_TYPE_SEND_COMMODITY;
            } else if ("1003".equalsIgnoreCase(ctype)) {
                return MsgDirectionEnum.In == message.getDirect() ? MESSAGE_TYPE_RECV_HOT : MESSAGE_TYPE_SEND_HOT;
            } else {
                return MESSAGE_TYPE_NOTI;
            }
        }
        if (message.getMsgType() == MsgTypeEnum.tip) {
            // Every tip message is shown as a reward tip row, whatever its content.
            return MESSAGE_TYPE_TIP_REWARD;
        }
        // Any other type, such as a notification, becomes a notification row.
        return MESSAGE_TYPE_NOTI;
    }

    @Override
    protected void bindDataForView(ViewHolder holder, ChatRoomMessage model, int position) {
        // Branching on the holder's view type, not on the message, keeps each cast in step with
        // the class onCreateViewHolder made for that same code. Text, image and audio rows all
        // receive the message, position, join flag and room type.
        if (holder.getItemViewType() == MESSAGE_TYPE_RECV_TXT) {
            ((EaseChatRowText) holder).setMessage(model, position, isJoin);
            ((EaseChatRowText) holder).setType(type);
        } else if (holder.getItemViewType() == MESSAGE_TYPE_SENT_TXT) {
            ((EaseChatRowText) holder).setMessage(model, position, isJoin);
            ((EaseChatRowText) holder).setType(type);
        } else if (holder.getItemViewType() == MESSAGE_TYPE_RECV_IMAGE) {
            ((EaseChatRowImage) holder).setMessage(model, position, isJoin);
            ((EaseChatRowImage) holder).setType(type);
        } else if (holder.getItemViewType() == MESSAGE_TYPE_SENT_IMAGE) {
            ((EaseChatRowImage) holder).setMessage(model, position, isJoin);
            ((EaseChatRowImage) holder).setType(type);
        } else if (holder.getItemViewType() == MESSAGE_TYPE_RECV_AUDIO) {
            ((EaseChatRowAudio) holder).setMessage(model, position, isJoin);
            ((EaseChatRowAudio) holder).setType(type);
        } else if (holder.getItemViewType() == MESSAGE_TYPE_SENT_AUDIO) {
            ((EaseChatRowAudio) holder).setMessage(model, position, isJoin);
            ((EaseChatRowAudio) holder).setType(type);
        } else if (holder.getItemViewType() == MESSAGE_TYPE_RECV_CREATE) {
            Logger.e("create = " + JSON.toJSONString(model));
            TextView tv_title = holder.getView(R.id.tv_title);
            TextView tv_desc = holder.getView(R.id.tv_desc);
            if (model.getRemoteExtension() != null && model.getRemoteExtension().get("attach") != null) {
                Logger.e("attach = " + model.getRemoteExtension().get("attach").toString());
                // The "attach" value is serialised and parsed again, so it can be read by key
                // whatever object form the extension holds.
                JSONObject attach = JSON.parseObject(JSON.toJSONString(model.getRemoteExtension().get("attach")));
                if (attach != null) {
                    tv_title.setText(attach.getString("title"));
                    tv_desc.setText(attach.getString("desc"));
                }
            }
        } else if (holder.getItemViewType() == MESSAGE_TYPE_RECV_COMMODITY || holder.getItemViewType() == MESSAGE_TYPE_SEND_COMMODITY) {
            if (model.getRemoteExtension() != null && model.getRemoteExtension().get("attach") != null) {
                JSONObject attach = JSON.parseObject(JSON.toJSONString(model.getRemoteExtension().get("attach")));
                if (attach != null) {
                    String title = attach.getString("title");
                    String subtitle = attach.getString("subtitle");
                    String desc = attach.getString("desc");
                    String icon = attach.getString("icon");
                    TextView tv_userid = holder.getView(R.id.tv_userid);
                    RoundImageView iv_userhead = holder.getView(R.id.iv_userhead);
                    TextView tv_content = holder.getView(R.id.tv_chatcontent);
                    RoundImageView iv_header = holder.getView(R.id.iv_avatar);
                    TextView tv_title = holder.getView(R.id.tv_title);
                    TextView tv_desc = holder.getView(R.id.tv_desc);
                    TextView tv_sub = holder.getView(R.id.tv_sub);
                    if (model.getRemoteExtension() != null) {
                        // The sender nick and avatar from the chat room extension are only
                        // fallbacks for the "fromUser" data below.
                        String nickname = model.getChatRoomMessageExtension().getSenderNick();
                        String avatar = model.getChatRoomMessageExtension().getSenderAvatar();
                        // When "fromUser" is present, its nickname and icon win, and each falls
                        // back on its own. For example, a fromUser with a nickname but no icon
                        // shows that nickname with the sender's avatar.
                        Object user = model.getRemoteExtension().get("fromUser");
                        if (user != null) {
                            JSONObject userObject = JSONObject.parseObject(JSON.toJSONString(user));
                            String kafkaIcon = userObject == null ? null : userObject.getString("icon");
                            String nick = userObject == null ? null : userObject.getString("nickname");
                            tv_userid.setText(nick != null ? nick : nickname);
                            Glide.with(DevRing.application()).load(kafkaIcon != null ? kafkaIcon : avatar).into(iv_userhead);
                        } else {
                            // Without fromUser, a null nick or avatar is replaced by an empty
                            // string before display.
                            tv_userid.setText(nickname == null ? "" : nickname);
                            Glide.with(DevRing.application()).load(avatar == null ? "" : avatar).into(iv_userhead);
                        }
                    }
                    tv_content.setText(title);
                    // The title goes into the chat content text, but that view is hidden; the card
                    // shows the title, subtitle and description instead.
                    tv_content.setVisibility(View.GONE);
                    Glide.with(DevRing.application()).load(icon == null ? "" : icon).into(iv_header);
                    tv_title.setText(title);
                    tv_desc.setText(desc);
                    tv_sub.setText(subtitle);
                }
                // The click listener is set only when "attach" exists, and on each tap it reads
                // the captured attach object again.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (attach == null) {
                            return;
                        }
                        // A tap does nothing when "params" or its "url" is missing or empty.
                        // Otherwise it opens WebActivity with that url as the page and isBanner
                        // "1".
                        if (attach.getJSONObject("params") == null) {
                            return;
                        }
                        String url = attach.getJSONObject("params").getString("url");
                        if (StringUtil.isEmpty(url)) {
                            return;
                        }
                        Intent intent = new Intent(DevRing.application(), WebActivity.class);
                        // NEW_TASK is required because the start goes through the application
                        // context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("page", url);
                        intent.putExtra("isBanner", "1");
                        DevRing.application().startActivity(intent);
                    }
                });
            }
        } else if (holder.getItemViewType() == MESSAGE_TYPE_RECV_HOT || holder.getItemViewType() == MESSAGE_TYPE_SEND_HOT) {
            // Hot rows use the same name and avatar rule as commodity cards: fromUser values
            // first, then the sender's.
            if (model.getRemoteExtension() != null) {
                String nickname = model.getChatRoomMessageExtension().getSenderNick();
                String avatar = model.getChatRoomMessageExtension().getSenderAvatar();
                TextView tv_userid = holder.getView(R.id.tv_userid);
                RoundImageView iv_userhead = holder.getView(R.id.iv_userhead);
                Object user = model.getRemoteExtension().get("fromUser");
                if (user != null) {
                    JSONObject userObject = JSONObject.parseObject(JSON.toJSONString(user));
                    String kafkaIcon = userObject == null ? null : userObject.getString("icon");
                    String nick = userObject == null ? null : userObject.getString("nickname");
                    tv_userid.setText(nick != null ? nick : nickname);
                    Glide.with(DevRing.application()).load(kafkaIcon != null ? kafkaIcon : avatar).into(iv_userhead);
                } else {
                    tv_userid.setText(nickname == null ? "" : nickname);
                    Glide.with(DevRing.application()).load(avatar == null ? "" : avatar).into(iv_userhead);
                }
                if (model.getRemoteExtension().get("attach") != null) {
                    JSONObject attach = JSON.parseObject(JSON.toJSONString(model.getRemoteExtension().get("attach")));
                    if (attach != null) {
                        TextView tv_content = holder.getView(R.id.tv_chatcontent);
                        tv_content.setText(attach.getString("title"));
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(DevRing.application(), WebActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // roomId is read when the tap happens, so room id "123" opens the
                                // page "circle/123/hot". Unlike commodity cards, no isBanner extra
                                // is sent.
                                intent.putExtra("page", "circle/" + roomId + "/" + "hot");
                                DevRing.application().startActivity(intent);
                            }
                        });
                    }
                }
            }
        } else if (holder.getItemViewType() == MESSAGE_TYPE_TIP_REWARD) {
            // Reward tips show the message content text exactly as received.
            TextView tv_reward = (TextView) holder.itemView.findViewById(R.id.tv_reward);
            tv_reward.setText(model.getContent());
        } else {
            TextView tv_noti = holder.getView(R.id.tv_noti);
            // A room notification tells of a member coming in or leaving; other messages here
            // show no member notice.
            NotificationType kind = model.getAttachment() instanceof ChatRoomNotificationAttachment
                    ? ((ChatRoomNotificationAttachment) model.getAttachment()).getType() : null;
            String txt = kind == NotificationType.ChatRoomMemberIn ? "进入群聊" : kind == NotificationType.ChatRoomMemberExit ? "离开群聊" : null;
            // With no member notice the row text is empty. Otherwise the sender nick, or nothing
            // if it is empty, is put before the notice: nick "abc" joining gives "abc进入群聊".
            tv_noti.setText(txt == null ? "" : (StringUtil.isEmpty(model.getFromNick()) ? "" : model.getFromNick()) + txt);
        }
    }
}
