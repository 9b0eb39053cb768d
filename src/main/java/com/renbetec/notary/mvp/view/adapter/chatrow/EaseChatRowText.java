/*
 * Binds a chat-room text message into a row: the text, the sender's avatar and, for incoming
 * messages, the nickname and the reward strip. Outgoing rows take the avatar from the "image"
 * entry of the "hbab" disk cache and fall back to the sender avatar. Incoming rows prefer the
 * "fromUser" remote extension for nickname and icon, then the chat-room extension. The reward
 * icon, count and strip visibility come from the message's local extension, whose "type",
 * "rewardCount" and "isReward" keys ChatRoomFragment fills in, and the joined flag passed to
 * setMessage decides the strip last.
 */
package com.renbetec.notary.mvp.view.adapter.chatrow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.adapter.base.RecyclerBaseAdapter;
import com.ljy.devring.DevRing;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import java.util.Map;

public class EaseChatRowText extends BaseChatRow{
    TextView contentView;
    /**
     * Only the text view is looked up here; the avatar, nickname and reward views used below are
     * inherited from BaseChatRow.
     */
    public EaseChatRowText(View view, RecyclerBaseAdapter adapter, MessageListItemClickListener itemClickListener) {
        super(view, adapter, itemClickListener);
        contentView = view.findViewById(R.id.tv_chatcontent);
    }

    @Override
    public void setMessage(ChatRoomMessage message, int position,boolean isJoin) {
        super.setMessage(message, position,isJoin);
        setContentView(message,isJoin);
    }

    private void setContentView(ChatRoomMessage message, boolean isJoin) {
        // A message with no content shows the sender's account instead.
        contentView.setText(message.getContent() == null ? message.getFromAccount() : message.getContent());

        if(message.getDirect()== MsgDirectionEnum.Out){
            String url = DevRing.cacheManager().diskCache("hbab").getString("image");
            String avatar = message.getChatRoomMessageExtension()==null?"": message.getChatRoomMessageExtension().getSenderAvatar();
            // Only a null cache entry triggers the fallback; with no chat-room extension the
            // fallback is an empty string.
            if (url==null){
                url = avatar;
            }
            Glide.with(DevRing.application()).load(url).into(userAvatarView);
        }else{
            String username = message.getChatRoomMessageExtension().getSenderNick();
            String avatar = message.getChatRoomMessageExtension().getSenderAvatar();
            if(message.getRemoteExtension()!=null){
                Object userObj = message.getRemoteExtension().get("fromUser");
                if (userObj != null) {
                    // Serialising and re-parsing turns whatever object "fromUser" holds into a
                    // JSONObject, so "icon" and "nickname" can be read by key.
                    JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(userObj));
                    String iconStr = jsonObject == null ? null : jsonObject.getString("icon");
                    String nickName = jsonObject == null ? null : jsonObject.getString("nickname");
                    // Each field falls back separately: a missing nickname uses the extension
                    // nick, and a missing icon uses the extension avatar.
                    usernickView.setText(nickName == null ? username : nickName);
                    Glide.with(DevRing.application()).load(iconStr == null ? avatar : iconStr).into(userAvatarView);
                }else{
                    usernickView.setText(username==null?"": username);
                    Glide.with(DevRing.application()).load(avatar==null?"": avatar).into(userAvatarView);
                }
            }else{
                usernickView.setText(username==null?"": username);
                Glide.with(DevRing.application()).load(avatar==null?"": avatar).into(userAvatarView);
            }
            // The strip is looked up on every bind, so a recycled row always gets its visibility
            // set again for the current message.
            LinearLayout ll = itemView.findViewById(R.id.ll_reward);

            Map<String, Object> localExtension =  message.getLocalExtension();
            if(localExtension!=null) {
                mIvReward = itemView.findViewById(R.id.iv_reward);
                mTvReward = itemView.findViewById(R.id.tv_reward);
                if(localExtension.get("isReward")!=null) {
                    mTvReward.setText(""+localExtension.get("rewardCount"));
                    // The value is parsed as an int, so 0 and "0" both pick the normal icon, any
                    // other number picks the pressed one, and a non-numeric value throws.
                    if(Integer.parseInt(localExtension.get("isReward").toString())==0) {
                        Glide.with(DevRing.application()).load(R.mipmap.icon_reward_normal).into(mIvReward);
                    }else{
                        Glide.with(DevRing.application()).load(R.mipmap.icon_reward_press).into(mIvReward);
                    }
                }else{
                    mTvReward.setText(""+localExtension.get("rewardCount"));
                    Glide.with(DevRing.application()).load(R.mipmap.icon_reward_normal).into(mIvReward);
                }

                // "type" 0 hides the strip and other values show it. When "type" is absent, the
                // membership check below decides.
                if(localExtension.get("type")!=null){
                    if(Integer.parseInt(localExtension.get("type").toString())==0){
                        ll.setVisibility(View.GONE);
                    }else{
                        ll.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                showNoReward();
            }
            // This runs last. Joined users see the strip unless type 0 hid it above; others get
            // INVISIBLE, which keeps its space.
            showRewardStrip(ll, isJoin, localExtension);

        }

    }

    protected void handleTextMessage() {

        if(message.getDirect()== MsgDirectionEnum.Out){

        }else{

        }

    }
}
