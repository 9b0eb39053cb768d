/*
 * Binds one chat room message into a reused RecyclerView row. The constructor looks up the shared
 * views by id and wires their handlers, and setMessage is called on each bind to store the
 * message, attach the reward-strip click for incoming messages and set the timestamp. Subclasses
 * override setMessage, call super first, then fill in the avatar, nickname, reward strip and their
 * own content. showNoReward and showRewardStrip are helpers the subclasses use to reset the reward
 * strip and to settle its visibility last. A view whose id is absent from a given layout is null,
 * and the null checks skip it.
 */
package com.renbetec.notary.mvp.view.adapter.chatrow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.adapter.base.RecyclerBaseAdapter;
import com.renbetec.notary.mvp.view.adapter.base.ViewHolder;
import com.renbetec.notary.widgets.RoundImageView;
import com.ljy.devring.DevRing;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import java.util.Date;
import java.util.Map;

/**
 * 基础布局
 */
public class BaseChatRow extends ViewHolder {

    /**
     * The message last passed to setMessage or setUpView. The bubble and avatar long-click
     * handlers read this field when they fire, so they report whatever was bound most recently,
     * not what was bound when they were registered.
     */
    protected ChatRoomMessage message;


    /**
     * May be null. Every handler checks it before calling.
     */
    protected MessageListItemClickListener itemClickListener;
    protected int type = 1;
    protected Map<String, JSONObject> mRewardMap;
    TextView timestamp;
    ImageView statusView;
    TextView usernickView;
    RoundImageView userAvatarView;

    /**
     * Looked up again on each reward draw by showNoReward or a subclass, and null until the first
     * draw.
     */
    TextView mTvReward;
    ImageView mIvReward;
    View bubbleLayout;
    /**
     * Found only when an incoming message is bound, so rows that have only shown outgoing messages
     * leave it null.
     */
    LinearLayout mRewardLayout;
    /**
     * Used by setUpBaseView to fetch the item one position up so the two times can be compared.
     */
    protected RecyclerBaseAdapter adapter;

    ProgressBar progressBar;
    TextView ackedView;
    TextView deliveredView;

    /**
     * findViewById returns null for ids the inflated layout lacks. setClickListener runs here so
     * the handlers exist before the first bind.
     */
    public BaseChatRow(View itemView, RecyclerBaseAdapter adapter, MessageListItemClickListener itemClickListener) {
        super(itemView);
        this.adapter = adapter;
        this.itemClickListener = itemClickListener;
        userAvatarView = (RoundImageView) itemView.findViewById(R.id.iv_userhead);
        bubbleLayout = itemView.findViewById(R.id.bubble);
        usernickView = (TextView) itemView.findViewById(R.id.tv_userid);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        statusView = (ImageView) itemView.findViewById(R.id.msg_status);
        ackedView = (TextView) itemView.findViewById(R.id.tv_ack);
        deliveredView = (TextView) itemView.findViewById(R.id.tv_delivered);
        timestamp = (TextView) itemView.findViewById(R.id.timestamp);
        setClickListener();
    }
/**
 * canTip is not read here. Subclasses receive it through their override and pass it to
 * showRewardStrip.
 */
public void setMessage(ChatRoomMessage message, int position, boolean canTip) {
    this.message = message;

    // The reward click captures the message given to this call, unlike the long-click handlers,
    // which read the field. An outgoing bind leaves any reward listener from an earlier incoming
    // bind in place.
    if (message != null && message.getDirect() == MsgDirectionEnum.In) {
        mRewardLayout = (LinearLayout) itemView.findViewById(R.id.ll_reward);
        if (mRewardLayout != null) {
            mRewardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onRewardClick(message);
                    }
                }
            });
        }
    }
    // Runs last, so the timestamp logic sees the message that was just stored.
    setUpBaseView(message, position);
}

    /**
     * set message and click listener
     *
     * @param message     消息
     * @param itemClickListener 布局item点击事件
     */
    public void setUpView(ChatRoomMessage message, MessageListItemClickListener itemClickListener) {
        // Replaces both fields and registers the handlers again. They read these fields at click
        // time, so later clicks report the new message to the new listener.
        this.message = message;
        this.itemClickListener = itemClickListener;
        setClickListener();
    }

    /**
     * Position 0 always shows its time. Later rows hide it when close enough in time to the item
     * above. message must be non-null whenever timestamp exists.
     */
    private void setUpBaseView(ChatRoomMessage message, int position) {
        // Layouts without a timestamp view skip the whole comparison.
        if (timestamp != null) {

            if (position == 0) {
                String timestampFormat = DateUtils.getTimestampString(new Date(message.getTime()));
                timestamp.setText(timestampFormat);
                timestamp.setVisibility(View.VISIBLE);
            } else {
                // The adapter's items must be ChatRoomMessage for this cast. For example, position
                // 3 is compared with item 2. INVISIBLE still reserves the label's space, so rows
                // keep the same height.
                ChatRoomMessage prevMessage = (ChatRoomMessage) adapter.getItem(position - 1);
                // If the previous item is null, the time is shown. Otherwise
                // DateUtils.isCloseEnough decides, comparing the two getTime() values.
                if (prevMessage != null && DateUtils.isCloseEnough(message.getTime(), prevMessage.getTime())) {
                    timestamp.setVisibility(View.INVISIBLE);
                } else {
                    String timestampFormat = DateUtils.getTimestampString(new Date(message.getTime()));
                    timestamp.setText(timestampFormat);
                    timestamp.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Registers handlers on the bubble, the avatar and the status icon. Each view is skipped when
     * its layout lacks it.
     */
    private void setClickListener() {
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            bubbleLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onBubbleLongClick(message);
                    }
                    // Returns false even after reporting, so the long press is not marked as
                    // consumed. The avatar handler below returns true instead.
                    return false;
                }
            });
        }

        if (userAvatarView != null) {
            userAvatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            userAvatarView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        // Both directions report the long press and consume it. Without a
                        // listener, the handler returns false.
                        if (message.getDirect() == MsgDirectionEnum.Out) {
                            DevRing.cacheManager().diskCache("hbab").getString("uid");
                            itemClickListener.onUserAvatarLongClick(message);
                            return true;
                        } else {
                            itemClickListener.onUserAvatarLongClick(message);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

        if (statusView != null) {
            statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Without reward data a reused row shows the strip's start: 0 and the normal icon.
     */
    protected void showNoReward() {
        // The views are looked up on each call because the holder is reused across messages. The
        // layout must contain both ids. Visibility is left unchanged.
        mIvReward = (ImageView) itemView.findViewById(R.id.iv_reward);
        mTvReward = (TextView) itemView.findViewById(R.id.tv_reward);
        mTvReward.setText("0");
        Glide.with(DevRing.application()).load(R.mipmap.icon_reward_normal).into(mIvReward);
    }

    /**
     * The last word on the reward strip: INVISIBLE (keeping its space) for a user who may not tip;
     * otherwise shown, unless the message's type has already hidden it (type 0).
     */
    protected void showRewardStrip(View strip, boolean canTip, Map localExtension) {
        // canTip false always wins. When the local extension has a type, the visibility the caller
        // set from it is kept. For example: canTip true with type 0 stays GONE, and canTip true
        // with no extension becomes VISIBLE.
        if (!canTip) {
            strip.setVisibility(View.INVISIBLE);
        } else if (localExtension == null || localExtension.get("type") == null) {
            strip.setVisibility(View.VISIBLE);
        }
    }
}
