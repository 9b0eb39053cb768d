/*
 * Binds an image message row. After the base bind, it sets the avatar and name by message
 * direction, draws the reward strip for incoming messages, then loads the attachment's url into
 * the picture with Glide and wires a tap on it. For incoming rows, strip visibility starts from
 * canTip, may be overridden by the local extension's type, and is settled finally by
 * showRewardStrip. A tap opens ShowBigImageActivity with the url, or ThirdLoginActivity, depending
 * on the "type" string in the "hbab" disk cache.
 */
package com.renbetec.notary.mvp.view.adapter.chatrow;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.activity.ShowBigImageActivity;
import com.renbetec.notary.mvp.view.activity.ThirdLoginActivity;
import com.renbetec.notary.mvp.view.adapter.base.RecyclerBaseAdapter;
import com.ljy.devring.DevRing;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import java.util.Map;

/**
 * 图片布局
 */
public class EaseChatRowImage extends BaseChatRow {
    ImageView imageView;
    public EaseChatRowImage(View itemView, RecyclerBaseAdapter adapter, MessageListItemClickListener itemClickListener) {
        super(itemView, adapter, itemClickListener);
        imageView = itemView.findViewById(R.id.image);
    }

    @Override
    public void setMessage(ChatRoomMessage eachMessage, int position, boolean canTip) {
        // super runs first so the message field is set before its direction is read below.
        super.setMessage(eachMessage, position, canTip);

        if (message.getDirect() == MsgDirectionEnum.Out) {
            // Outgoing rows prefer the "image" entry from the "hbab" disk cache. They fall back to
            // the extension's avatar, or to "" when there is no extension.
            String image = DevRing.cacheManager().diskCache("hbab").getString("image");
            String senderAvatar = eachMessage.getChatRoomMessageExtension() == null ? "" : eachMessage.getChatRoomMessageExtension().getSenderAvatar();
            if (image == null) {
                image = senderAvatar;
            }
            Glide.with(DevRing.application()).load(image).into(userAvatarView);
        } else {
            //设置用户名
            String senderNick = eachMessage.getChatRoomMessageExtension().getSenderNick();
            // Incoming messages must carry a chat room extension. The sender's nick and avatar
            // back up missing fromUser fields.
            String senderAvatar = eachMessage.getChatRoomMessageExtension().getSenderAvatar();

            // Nickname and icon from fromUser win over the extension's values, and each field
            // falls back separately when it is missing.
            if (eachMessage.getRemoteExtension() != null && eachMessage.getRemoteExtension().get("fromUser") != null) {

                // Round-trips the fromUser value through fastjson so its fields can be read by
                // name.
                JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(eachMessage.getRemoteExtension().get("fromUser")));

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
            // Visibility is set here and again after the reward block, where a joined user's
            // strip stays hidden for type 0.
            if (canTip) {
                ll_reward.setVisibility(View.VISIBLE);
            } else {
                ll_reward.setVisibility(View.INVISIBLE);
            }
            Map localExtension = eachMessage.getLocalExtension();
            if (localExtension != null) {
                mIvReward = (ImageView) itemView.findViewById(R.id.iv_reward);
                mTvReward = (TextView) itemView.findViewById(R.id.tv_reward);
                // The count is shown as stored in the local extension.
                mTvReward.setText("" + localExtension.get("rewardCount"));

                if (localExtension.get("isReward") != null) {
                    // 0 selects the normal icon and any other integer selects the pressed icon. A
                    // non-numeric value throws NumberFormatException.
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
                    // Type 0 hides the strip with GONE, which overrides the canTip-based
                    // visibility set above. Any other value shows it.
                    int type = Integer.parseInt(localExtension.get("type").toString());
                    if (type == 0) {
                        ll_reward.setVisibility(View.GONE);
                    } else {
                        ll_reward.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Resets the count to 0 and restores the normal icon for a row being reused.
                showNoReward();
            }
            // For example, when canTip is false, the strip becomes INVISIBLE even if type set it
            // VISIBLE above.
            showRewardStrip(ll_reward, canTip, localExtension);
        }

        // Without a url in the attachment JSON, nothing is loaded and a reused row drops the
        // picture and tap handler of its last message.
        JSONObject jsonObject = JSON.parseObject(eachMessage.getAttachment().toJson(true));
        if (jsonObject.getString("url") != null) {
            // Glide loads the url asynchronously into the picture view.
            Glide.with(DevRing.application()).load(jsonObject.getString("url")).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String type = DevRing.cacheManager().diskCache("hbab").getString("type");
                    // Opens the large view only when the cached type is non-empty and not "2".
                    // Both intents add FLAG_ACTIVITY_NEW_TASK because they start from the
                    // application context.
                    if (!StringUtil.isEmpty(type) && !"2".equalsIgnoreCase(type)) {
                        Intent intent = new Intent(DevRing.application(), ShowBigImageActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The url is read from the JSON captured at bind time, so the large view
                        // shows this row's picture.
                        intent.putExtra("url", jsonObject.getString("url"));
                        DevRing.application().startActivity(intent);
                    } else {
                        Intent intent = new Intent(DevRing.application(), ThirdLoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        DevRing.application().startActivity(intent);
                    }
                }
            });
        } else {
            Glide.clear(imageView);
            imageView.setOnClickListener(null);
        }
    }

}
