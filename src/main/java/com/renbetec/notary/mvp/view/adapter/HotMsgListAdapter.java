/*
 * Shows a list of JSON message records in a RecyclerView and picks a row layout from each record's
 * msgType. getItemViewType maps the type string to a constant, onCreateViewHolder inflates the
 * matching layout, and bindDataForView fills the row. Each filled row gets the sender's avatar and
 * nickname from ext.fromUser, plus the text, picture or voice content held in attach. All voice
 * rows share one AudioPlayer field, so starting a clip in any row stops the one before it, and
 * stopAudio lets the owner end playback.
 */
package com.renbetec.notary.mvp.view.adapter;

import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.adapter.base.RecyclerBaseAdapter;
import com.renbetec.notary.mvp.view.adapter.base.ViewHolder;
import com.renbetec.notary.utils.UIUtils;
import com.renbetec.notary.widgets.RoundImageView;
import com.ljy.devring.DevRing;
import com.netease.nimlib.sdk.media.player.AudioPlayer;

import java.util.List;

/**
 * 热点消息列表适配器
 */
public class HotMsgListAdapter extends RecyclerBaseAdapter<JSONObject> {

    /**
     * View type constants: getItemViewType returns them, and onCreateViewHolder and
     * bindDataForView both branch on the same values, so a new type has to be added in all three
     * places.
     */
    private static final int TYPE_CREATE = 0;
    private static final int TYPE_COMMODITY = 1;
    private static final int TYPE_REWARD_TEXT = 2;
   private static final int TYPE_REWARD_IMAGE = 3;
   private static final int TYPE_REWARD_AUDIO = 4;

    public HotMsgListAdapter(@NonNull List<JSONObject> dataList) {
        super(dataList);
    }

    /**
     * The voice message playing, stopped by the next tap or when the screen goes.
     */
    private AudioPlayer audioPlayer;

    /**
     * Stops the clip and drops the reference, so a second call does nothing and the next tap
     * starts a fresh player.
     */
    public void stopAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }
    }

    @Override
    protected void bindDataForView(ViewHolder holder, JSONObject item, int position) {
        // The type is worked out again from the item here, so it matches the layout
        // onCreateViewHolder inflated for this position while the data is unchanged.
        switch (getItemViewType(position)) {
            case TYPE_CREATE:
                //todo 创建消息
                break;
            case TYPE_COMMODITY:
                //todo 商品购买消息
                break;
            case TYPE_REWARD_TEXT:
                //打赏文本消息
                RoundImageView userHead = holder.getView(R.id.iv_userhead);
                TextView nickName = holder.getView(R.id.tv_userid);
                TextView text = holder.getView(R.id.tv_chatcontent);
                text.setText("" + item.getString("attach"));
                // Avatar and nickname both come from ext.fromUser, and Glide loads with the
                // application context, so the loads are tied to the application rather than to an
                // activity.
                Glide.with(DevRing.application()).load(item.getJSONObject("ext").getJSONObject("fromUser").getString("icon")).into(userHead);
                nickName.setText(item.getJSONObject("ext").getJSONObject("fromUser").getString("nickname"));
                break;
            case TYPE_REWARD_IMAGE:
                 //打赏图片消息
                RoundImageView userHead2= holder.getView(R.id.iv_userhead);
                TextView nickName2 = holder.getView(R.id.tv_userid);
                ImageView imageView = holder.getView(R.id.iv_pic);
                // For pictures, attach is itself a JSON string, parsed here to read its url field.
                JSONObject attach=JSON.parseObject(item.getString("attach"));
                Glide.with(DevRing.application()).load(item.getJSONObject("ext").getJSONObject("fromUser").getString("icon")).into(userHead2);
                nickName2.setText(item.getJSONObject("ext").getJSONObject("fromUser").getString("nickname"));
                // A missing url is passed to Glide as an empty string instead of null.
                Glide.with(DevRing.application()).load(attach.getString("url")==null?"":attach.getString("url")).into(imageView);

                break;
            case TYPE_REWARD_AUDIO:
                //打赏语音消息
                RoundImageView userHead3 = holder.getView(R.id.iv_userhead);
                TextView nickName3 = holder.getView(R.id.tv_userid);
                ImageView voiceImage = holder.getView(R.id.iv_voice);
                TextView audioDur = holder.getView(R.id.tv_audiolength);
                RelativeLayout bubble= holder.getView(R.id.bubble);

                Glide.with(DevRing.application()).load(item.getJSONObject("ext").getJSONObject("fromUser").getString("icon")).into(userHead3);
                nickName3.setText(item.getJSONObject("ext").getJSONObject("fromUser").getString("nickname"));

                // For voice, attach is a JSON string carrying a url and a dur that is divided by
                // 1000 to give seconds.
                final JSONObject attachObj=JSON.parseObject(item.getString("attach"));
                // Duration, bubble width and the play listener are set only when attach carries a
                // url; otherwise the length and listener are cleared.
                if(attachObj.getString("url")!=null){
                    // Integer division drops the remainder, so a dur of 15500 gives 15, shown as
                    // 15s.
                    int dur= attachObj.getIntValue("dur")/1000;
                    audioDur.setText(String.valueOf(dur)+"s");
                    int size;
                    // The bubble widens in steps: under 10 seconds gives 80dp, 10 to 19 gives
                    // 120dp, 20 to 39 gives 170dp, and 40 or more gives 220dp, so 15 seconds falls
                    // in the 120dp band.
                    if(dur<10){
                        size= (int) UIUtils.dp2px(80);
                    }else if(dur>=10&&dur<20){
                        size=(int) UIUtils.dp2px(120);
                    }else if(dur>=20&&dur<40){
                        size=(int) UIUtils.dp2px(170);
                    }else{
                        size=(int) UIUtils.dp2px(220);
                    }
                    // The cast needs the bubble's parent to be a RelativeLayout, and
                    // setLayoutParams is called again so the new width is laid out.
                    RelativeLayout.LayoutParams paramBubble= (RelativeLayout.LayoutParams) bubble.getLayoutParams();
                    paramBubble.width=size;
                    bubble.setLayoutParams(paramBubble);
                    voiceImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap stops the last player and builds a new one on the music
                            // stream with no listener; attachObj is final because this handler
                            // captures it.
                            stopAudio();
                            // The url is read at tap time from the captured attach object of the
                            // row that was bound.
                            audioPlayer=new AudioPlayer(DevRing.application(),attachObj.getString("url"),null);
                            audioPlayer.start(AudioManager.STREAM_MUSIC);
                        }
                    });
                }else{
                    // A reused row drops the length and tap handler of its last message.
                    audioDur.setText("");
                    voiceImage.setOnClickListener(null);
                }

                break;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than the four checked here gets the commodity layout, and inflating
        // with attachToRoot set to false leaves adding the row to the RecyclerView.
        if (viewType == TYPE_CREATE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_hot_msg_create, parent, false);
            return new ViewHolder(view);
        }else if(viewType==TYPE_REWARD_TEXT){
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_hot_msg_reward_text,parent,false);
            return new ViewHolder(view);
        }else if (viewType==TYPE_REWARD_IMAGE){
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_hot_msg_reward_image,parent,false);
            return new ViewHolder(view);
        } else if(viewType==TYPE_REWARD_AUDIO){
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_hot_msg_reward_audio,parent,false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_hot_msg_commodity, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A missing msgType never equals any name, so it falls to TYPE_CREATE, like any unknown
        // type. The comparison ignores case, so both text and Text map to TYPE_REWARD_TEXT.
        JSONObject item = getItem(position);
        String msgType=item.getString("msgType");
        if("TEXT".equalsIgnoreCase(msgType)){
            return TYPE_REWARD_TEXT;
        }else if("PICTURE".equalsIgnoreCase(msgType)){
            return TYPE_REWARD_IMAGE;
        }else if("AUDIO".equalsIgnoreCase(msgType)){
            return TYPE_REWARD_AUDIO;
        }else
        return TYPE_CREATE;
    }

}
