/*
 * Binds a voice message row. After the base bind, it sets the avatar and name by message
 * direction, draws the reward strip for incoming messages, then reads url and dur from the
 * attachment JSON to size the bubble and wire playback. Playback goes through a single static
 * AudioPlayer shared by all instances of this class, so starting a new clip or calling stopPlaying
 * ends the previous one. Whether a tap plays the clip or opens ThirdLoginActivity depends on the
 * "type" string in the "hbab" disk cache.
 */
package com.renbetec.notary.mvp.view.adapter.chatrow;

import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.activity.ThirdLoginActivity;
import com.renbetec.notary.mvp.view.adapter.base.RecyclerBaseAdapter;
import com.renbetec.notary.utils.UIUtils;
import com.ljy.devring.DevRing;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import java.util.Map;

/**
 * 语音布局
 */
public class EaseChatRowAudio extends BaseChatRow {

    ImageView mIvVoice;

    TextView mTvAudiolength;


    int maxWidth = (int) UIUtils.dp2px(200);

    public EaseChatRowAudio(View itemView, RecyclerBaseAdapter adapter, MessageListItemClickListener itemClickListener) {
        super(itemView, adapter, itemClickListener);
        mIvVoice = (ImageView) itemView.findViewById(R.id.iv_voice);
        //语音长度
        mTvAudiolength = (TextView) itemView.findViewById(R.id.tv_audiolength);
    }


    @Override
    public void setMessage(ChatRoomMessage eachMessage, int position, boolean canTip) {
        // super runs first so the message field is set before message.getDirect() is read below.
        super.setMessage(eachMessage, position, canTip);

        if (message.getDirect() == MsgDirectionEnum.Out) {
            // Outgoing rows prefer the "image" entry from the "hbab" disk cache. They fall back to
            // the sender avatar from the chat room extension, or to "" when the message has no
            // extension.
            String image = DevRing.cacheManager().diskCache("hbab").getString("image");
            String senderAvatar = eachMessage.getChatRoomMessageExtension() == null ? "" : eachMessage.getChatRoomMessageExtension().getSenderAvatar();
            if (image == null) {
                image = senderAvatar;
            }
            Glide.with(DevRing.application()).load(image).into(userAvatarView);
        } else {
            //设置用户名
            String senderNick = eachMessage.getChatRoomMessageExtension().getSenderNick();
            // The chat room extension is dereferenced without a check on this branch. Its nick and
            // avatar are used only where fromUser lacks a field, and they become "" when fromUser
            // is absent entirely.
            String senderAvatar = eachMessage.getChatRoomMessageExtension().getSenderAvatar();

            if (eachMessage.getRemoteExtension() != null && eachMessage.getRemoteExtension().get("fromUser") != null) {

                // Round-trips the fromUser value through fastjson so that its fields can be read
                // by name, whatever object type the remote extension holds.
                JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(eachMessage.getRemoteExtension().get("fromUser")));

                // Each field falls back on its own. For example, a fromUser with a nickname but no
                // icon shows that nickname next to the extension's avatar.
                String icon = jsonObject == null ? null : jsonObject.getString("icon");
                String nickname = jsonObject == null ? null : jsonObject.getString("nickname");

                if (nickname == null) {
                    nickname = senderNick;
                }

                usernickView.setText(nickname);

                if (icon == null) {
                    icon = senderAvatar;
                }
                Glide.with(DevRing.application()).load(icon).into(userAvatarView);
            } else {
                if (senderNick == null) {
                    senderNick = "";
                }
                usernickView.setText(senderNick);
                if (senderAvatar == null) {
                    senderAvatar = "";
                }
                Glide.with(DevRing.application()).load(senderAvatar).into(userAvatarView);
            }
            //         设置打赏
            LinearLayout ll_reward = (LinearLayout) itemView.findViewById(R.id.ll_reward);
            // The local extension carries the reward state: rewardCount, isReward and type.
            Map localExtension = eachMessage.getLocalExtension();
            if (localExtension != null) {
                mIvReward = (ImageView) itemView.findViewById(R.id.iv_reward);
                mTvReward = (TextView) itemView.findViewById(R.id.tv_reward);
                mTvReward.setText("" + localExtension.get("rewardCount"));

                if (localExtension.get("isReward") != null) {
                    // The value is parsed from its string form. 0 selects the normal icon and any
                    // other integer selects the pressed icon. A non-numeric value throws
                    // NumberFormatException.
                    int isReward  = Integer.parseInt(localExtension.get("isReward").toString());
                    if (isReward == 0) {
                        Glide.with(DevRing.application()).load(R.mipmap.icon_reward_normal).into(mIvReward);
                    } else {
                        Glide.with(DevRing.application()).load(R.mipmap.icon_reward_press).into(mIvReward);
                    }
                } else {
                    Glide.with(DevRing.application()).load(R.mipmap.icon_reward_normal).into(mIvReward);
                }
                //type==0则不能打赏
                if (localExtension.get("type") != null) {
                    // Type 0 hides the strip with GONE, and any other value shows it. With no
                    // type, visibility is left to showRewardStrip.
                    int type = Integer.parseInt(localExtension.get("type").toString());
                    if (type == 0) {
                        ll_reward.setVisibility(View.GONE);
                    } else {
                        ll_reward.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // With no reward data, the count and icon are reset so a reused row does not keep
                // the previous message's values.
                showNoReward();
            }
            // Runs after the type check: a joined user's strip stays hidden for type 0. INVISIBLE
            // keeps the reward area's space in the layout.
            showRewardStrip(ll_reward, canTip, localExtension);
        }


        // The audio attachment must be present, and its JSON must contain url for the row to be
        // playable.
        JSONObject jsonObject = JSON.parseObject(eachMessage.getAttachment().toJson(false));
        if (jsonObject.getString("url") != null) {
            // Integer division truncates, so a dur of 9999 gives 9 and displays "9s".
            int dur = jsonObject.getIntValue("dur") / 1000;
            mTvAudiolength.setText(dur + "s");


            //设置语音条长度
            int realWidth = 0;

            // Bubble width by length: under 10 s is 80dp, 10–19 s is 120dp, 20–39 s is 170dp, and
            // 40 s or more is 220dp. For example, a 25 s clip gets 170dp.
            if (dur < 10) {
                realWidth = (int) UIUtils.dp2px(80);
            } else if (dur >= 10 && dur < 20) {
                realWidth = (int) UIUtils.dp2px(120);
            } else if (dur >= 20 && dur < 40) {
                realWidth = (int) UIUtils.dp2px(170);
            } else {
                realWidth = (int) UIUtils.dp2px(220);
            }

            // The bubble's parent must be a RelativeLayout, or this cast throws
            // ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bubbleLayout.getLayoutParams();
            layoutParams.width = realWidth;
            bubbleLayout.setLayoutParams(layoutParams);

            mIvVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plays only when the cached type is non-empty and not "2". Otherwise it opens
                    // ThirdLoginActivity. FLAG_ACTIVITY_NEW_TASK is required because the start
                    // goes through the application context rather than an Activity.
                    String type = DevRing.cacheManager().diskCache("hbab").getString("type");
                    if (!StringUtil.isEmpty(type) && !"2".equalsIgnoreCase(type)) {
                        // Each tap stops what the last one started and plays this message.
                        stopPlaying();
                        // The url is read from the attachment JSON captured at bind time, so each
                        // tap plays the message this row showed when it was bound.
                        player = new AudioPlayer(DevRing.application(), jsonObject.getString("url"), listener);
                        player.start(AudioManager.STREAM_MUSIC);
                    } else {
                        Intent intent = new Intent(DevRing.application(), ThirdLoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        DevRing.application().startActivity(intent);
                    }

                }
            });
        } else {
            // A reused row drops the length and tap handler of its last message.
            mTvAudiolength.setText("");
            mIvVoice.setOnClickListener(null);
        }


    }

    /**
     * The one voice message playing in the chat room, so that a new tap or leaving the room stops
     * it.
     */
    private static AudioPlayer player;

    /**
     * Static, so it can be called without a row, for example when leaving the room. It does
     * nothing when no clip is playing. Clearing the field makes a repeated call a no-op.
     */
    public static void stopPlaying() {
        if (player != null) {
            player.stop();
            player = null;
        }
    }


    OnPlayListener listener = new OnPlayListener() {
        @Override
        public void onPrepared() {

        }

        @Override
        public void onCompletion() {

        }

        @Override
        public void onInterrupt() {

        }

        @Override
        public void onError(String error) {

        }

        @Override
        public void onPlaying(long curPosition) {

        }
    };


}
