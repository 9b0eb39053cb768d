/*
 * Screen for one chat room: setRoomInfo must run before the view is built, because initView builds
 * the input Container from roomId and initData uses join, cmuid and name. History pages go through
 * the presenter into getHistoryMessageSuccess, which builds the adapter on the first page and puts
 * older pages on top after a pull-to-refresh. Community info arriving in getCommunitySuccess sets
 * isJoin, type and kolUid, switches between the join button and the input area, and pushes the
 * state into the adapter. Sends from the input panel go to the presenter, results come back in
 * sendMsgSuccess, and onDestroy leaves the room.
 */
package com.renbetec.notary.mvp.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.R;
import com.renbetec.notary.mvp.model.ChatRoomModel;
import com.renbetec.notary.mvp.presenter.ChatRoomPresenter;
import com.renbetec.notary.mvp.view.activity.CircleSetupActivity;
import com.renbetec.notary.mvp.view.activity.ThirdLoginActivity;
import com.renbetec.notary.mvp.view.adapter.ChatRoomMsgAdapter;
import com.renbetec.notary.mvp.view.adapter.chatrow.EaseChatRowAudio;
import com.renbetec.notary.mvp.view.adapter.chatrow.MessageListItemClickListener;
import com.renbetec.notary.mvp.view.fragment.base.BaseFragment;
import com.renbetec.notary.mvp.view.iview.IChatRoomView;
import com.renbetec.notary.utils.UIUtils;
import com.ljy.devring.DevRing;
import com.ljy.devring.util.RingToast;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.chatroom.ChatRoomSessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.business.session.actions.LocationAction;
import com.netease.nim.uikit.business.session.actions.VideoAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.input.IMModuleProxy;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomFragment extends BaseFragment<ChatRoomPresenter> implements IChatRoomView,View.OnClickListener,IMModuleProxy,MessageListItemClickListener{
    @BindView(R.id.root)
    View view;
    @BindView(R.id.rl_message)
    RecyclerView mRlMessage;
    @BindView(R.id.buttonTextMessage)
    ImageView mIvTextMsg;
    @BindView(R.id.editTextMessage)
    EditText mEtMessage;
    @BindView(R.id.buttonAudioMessage)
    ImageView mIvAudio;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_join)
    TextView mTvJoin;
    @BindView(R.id.shareTv)
    TextView tvShare;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.view_input)
    View mViewInput;
    private String roomId;
    /**
     * Number of messages asked for in each history request, both on first load and on each
     * pull-to-refresh.
     */
    private static final int pageSize = 15;
    private ChatRoomMsgAdapter adapter;
    /**
     * join comes from setRoomInfo and only decides whether initData sends a join request; isJoin
     * is the server's answer and drives the UI and the adapter.
     */
    private boolean join;
    private boolean isJoin;
    /**
     * Community type from the server, copied into the "type" key of each message's local
     * extension, where a row hides its reward strip for 0.
     */
    private int type;
    private String cmuid;
    /**
     * Sent with every text, audio and image message; it stays empty until community info has
     * arrived.
     */
    private String kolUid;
    private String name;
    /**
     * Static, so a customization set once applies to every instance that builds its input panel
     * afterwards.
     */
    private static ChatRoomSessionCustomization customization;
    public void setRoomInfo(String roomId,String cmuid,String name,boolean join){
        this.roomId = roomId;
        this.cmuid = cmuid;
        this.name = name;
        this.join = join;
    }
    @BindView(R.id.srl_message)
    SwipeRefreshLayout srlMessage;
    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_chat_room;
    }

    @Override
    protected void initView() {
        srlMessage.setColorSchemeResources(R.color.color_FF4C56);
        mPresenter = new ChatRoomPresenter(this,new ChatRoomModel());
        Container container = new Container(getActivity(),roomId, SessionTypeEnum.ChatRoom,this);
        // A new panel is built only once with the action list; later calls reload the existing
        // panel with the new container.
        if(inputPanel == null){
            inputPanel = new InputPanel(container,view, getActionList());
        }else{
            inputPanel.reload(container,null);
        }
    }

    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    @Override
    public void initData() {
        if(join){
            Map<String, Object> params = new HashMap<>();
            params.put("cmuid", cmuid);
            mPresenter.joinCommunity(params);
        }

        // The adapter is null on this first call; it is created when the first page arrives in
        // getHistoryMessageSuccess.
        mPresenter.getHistoryMessage(roomId,pageSize,adapter,cmuid);
        tvTitle.setText(name);
    }

    @Override
    protected void initEvent() {
        mTvBack.setOnClickListener(this);
        srlMessage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getHistoryMessage(roomId,pageSize,adapter,cmuid);
            }
        });
        tvShare.setOnClickListener(this);
        mTvJoin.setOnClickListener(this);
        mRlMessage.setOnTouchListener(new View.OnTouchListener(){
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                UIUtils.hideKeyBorad(getContext(),mRlMessage);
                // Returning false leaves the touch to the list, so scrolling still works while the
                // keyboard is hidden.
                return false;
            }

        });
        mRlMessage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The list's bottom edge moving up, for example from 1800 to 1100 when the
                // keyboard opens, schedules a scroll to the last message 100 ms later so it stays
                // in sight.
                if(bottom < oldBottom)
                {
                    mRlMessage.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (adapter != null)
                                mRlMessage.scrollToPosition(adapter.getItemCount()-1);

                        }
                    }, 100);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                NimUIKit.exitedChatRoom(roomId);
                getActivity().finish();
                break;
            case R.id.tv_join:
                // Users with no cached "type", or with type "2", are sent to the login screen
                // instead of joining.
                String user_type = DevRing.cacheManager().diskCache("hbab").getString("type");
                if(StringUtil.isEmpty(user_type) || "2".equalsIgnoreCase(user_type)){
                    Intent intent = new Intent(DevRing.application(), ThirdLoginActivity.class);
                    // The flag is needed because the activity is started from the application
                    // context rather than from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    DevRing.application().startActivity(intent);
                }else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("cmuid", cmuid);
                    mPresenter.joinCommunity(params);
                }
                break;
            case R.id.shareTv:
                // Sharing opens the circle setup screen only when a community id is known.
                if(!StringUtil.isEmpty(cmuid)) {
                    Intent intent = new Intent(getContext(), CircleSetupActivity.class);
                    intent.putExtra("cmuid", cmuid);
                    intent.putExtra("roomId",roomId);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void getHistoryMessageSuccess(List<ChatRoomMessage> messageList) {
        srlMessage.setRefreshing(false);
        if(adapter==null){
            // Each page is reversed before use; on the first page of 15 the list then scrolls to
            // index 14, the bottom.
            Collections.reverse(messageList);
            adapter = new ChatRoomMsgAdapter(messageList,this);
            // type and isJoin may still be their defaults here; getCommunitySuccess pushes the
            // real values once they arrive.
            adapter.setRoomInfo(roomId,type,isJoin);

            mRlMessage.setLayoutManager(new LinearLayoutManager(getContext()));

            mRlMessage.setHasFixedSize(false);
            // 设置适配器
            mRlMessage.setAdapter(adapter);
            mRlMessage.scrollToPosition(messageList.size() - 1);
            adapter.notifyDataSetChanged();
        }else{
            Collections.reverse(messageList);
            // Older pages are put at the top; scrolling to size - 1, such as 14 for 15 messages,
            // keeps the view at the newest of those older messages, just above the previous top.
            adapter.insertItems(messageList,0);
            mRlMessage.scrollToPosition(messageList.size() - 1);
        }
    }

    @Override
    public void getHistoryMessageFail() {
        srlMessage.setRefreshing(false);
    }

    @Override
    public void sendMsgSuccess(ChatRoomMessage message) {
        if(message != null && adapter != null){
            if(message.getMsgType()==MsgTypeEnum.tip){
                if(message.getRemoteExtension()!=null){
                    String ctype = message.getRemoteExtension().get("ctype")==null?"":message.getRemoteExtension().get("ctype").toString();
                    String msgId = message.getRemoteExtension().get("msgid")==null?"":message.getRemoteExtension().get("msgid").toString();
                    String rewardUid = message.getRemoteExtension().get("rewardUid")==null?"":message.getRemoteExtension().get("rewardUid").toString();
                    String uid = DevRing.cacheManager().diskCache("hbab").getString("uid");
                    // A missing count reads as 0; a non-numeric one throws NumberFormatException.
                    int rewardCount = message.getRemoteExtension().get("rewardCount")==null?0:Integer.parseInt(message.getRemoteExtension().get("rewardCount").toString());
                    //打赏成功
                    if("1004".equalsIgnoreCase(ctype)){
                        List<ChatRoomMessage> list = adapter.getDataList();
                        for (ChatRoomMessage chatRoomMessage : list) {
                            if(chatRoomMessage.getUuid().equalsIgnoreCase(msgId)){
                                Map<String, Object> localExtension =  chatRoomMessage.getLocalExtension();
                                if(localExtension==null){
                                    // A message with no local state gets a new map here so the
                                    // reward values below have somewhere to go.
                                    localExtension = new HashMap<>();
                                    localExtension.put("type", type);
                                    chatRoomMessage.setLocalExtension(localExtension);
                                }
                                // With a remote extension, the count comes from the tip; without
                                // one it is set to 1. isReward becomes 1 when rewardUid matches
                                // the uid cached in "hbab"; another user's tip leaves it as it was.
                                if(chatRoomMessage.getRemoteExtension()!=null) {
                                    localExtension.put("type", type);
                                    localExtension.put("rewardCount",rewardCount);
                                    if(rewardUid.equalsIgnoreCase(uid)) {
                                        localExtension.put("isReward",1);
                                    }
                                }else{
                                    localExtension.put("type", type);
                                    localExtension.put("rewardCount",1);
                                    if(rewardUid.equalsIgnoreCase(uid)) {
                                        localExtension.put("isReward",1);
                                    }
                                }
                                chatRoomMessage.setLocalExtension(localExtension);
                                break;
                            }
                        }
                    }
                }
            }else{
                // Every non-tip message gets fresh reward state: the current type, count 0 and not
                // rewarded, overwriting any earlier values.
                Map<String, Object> localExtension =  message.getLocalExtension();
                if(localExtension==null){
                    Map<String, Object> map = new HashMap<>();
                    map.put("type",type);
                    map.put("rewardCount",0);
                    map.put("isReward",0);
                    message.setLocalExtension(map);
                }else {
                    localExtension.put("type",type);
                    localExtension.put("rewardCount",0);
                    localExtension.put("isReward",0);
                    message.setLocalExtension(localExtension);
                }
            }
            // Tip messages are appended as well, whether or not they updated a reward.
            adapter.insertItem(message);
            mRlMessage.scrollToPosition(adapter.getItemCount() - 1);
            adapter.notifyDataSetChanged();
        }
    }



    @Override
    public void getCommunitySuccess(JSONObject jsonObject) {
        if(jsonObject==null) return;
        // A missing "isJoin" reads as not joined.
        isJoin = jsonObject.getBooleanValue("isJoin");
        // A missing "type" reads as 0, which the rows treat as hiding the reward strip.
        type = jsonObject.getIntValue("type");
        // Missing or empty uid and name become empty strings rather than null.
        kolUid = StringUtil.isEmpty(jsonObject.getString("uid")) ? "" : jsonObject.getString("uid");
        name = StringUtil.isEmpty(jsonObject.getString("name")) ? "" : jsonObject.getString("name");
        tvTitle.setText(name);
        // Joined users get the input area and share button; others see only the join button.
        if(isJoin){
            mTvJoin.setVisibility(View.GONE);
            mViewInput.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.VISIBLE);
        }else{
            mTvJoin.setVisibility(View.VISIBLE);
            mViewInput.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
        }

        // With no adapter yet, getHistoryMessageSuccess passes these values when it builds one.
        if(adapter!=null){
            adapter.setRoomInfo(roomId,type,isJoin);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void getCommunityFail() {

    }

    @Override
    public void joinCommunitySuccess(JSONObject jsonObject) {
        // After a join succeeds, community info is fetched again so isJoin, type and the buttons
        // are refreshed.
        Map<String, Object> params = new HashMap<>();
        params.put("cmuid", cmuid);
        mPresenter.getCommunity(params,new ArrayList<>());
    }

    @Override
    public void joinCommunityFail() {

    }

    @Override
    public void getChatroomMsgRewardListSuccess(JSONObject jsonObject) {

    }

    @Override
    public void getChatroomMsgRewardListFail() {

    }

    @Override
    public void addChatroomMsgRewardSuccess(ChatRoomMessage chatRoomMessage) {
        RingToast.show("打赏成功");
    }

    @Override
    public void addChatroomMsgRewardFail(String msg) {
        RingToast.show(msg);
    }

    @Override
    public void onItemFooterClick(IMMessage message) {

    }

    @Override
    public void sendMsgFail() {

    }

    // modul proxy
    @Override
    public boolean sendMessage(IMMessage message) {
        String content = mEtMessage.getText().toString();
        mPresenter.sendTextMessage(roomId,content,kolUid);
        mEtMessage.setText("");
        return true;
    }

    @Override
    public boolean sendMessage(File file, long duration, RecordType audioType) {
        mPresenter.sendAudioMessage(roomId,file,duration,kolUid);
        return true;
    }

    @Override
    public void shouldCollapseInputPanel() {

    }

    @Override
    public void onInputPanelExpand() {
        // Opening the panel scrolls to the newest message so the input area does not cover it.
        if(mRlMessage!=null&&adapter!=null){
            mRlMessage.scrollToPosition(adapter.getItemCount() - 1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Image, video and location come first, then any actions from the static customization in
     * their own order.
     */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();

        actions.add(new ImageAction());
        actions.add(new VideoAction());
        actions.add(new LocationAction());

        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }

        return actions;
    }

    public static void setChatRoomSessionCustomization(ChatRoomSessionCustomization customization) {
        ChatRoomFragment.customization = customization;
    }

    @Override
    public void onUserAvatarLongClick(ChatRoomMessage chatRoomMessage) {

    }

    @Override
    public void onBubbleLongClick(ChatRoomMessage chatRoomMessage) {

    }

    protected InputPanel inputPanel;
    /**
     * Only REQUEST_CODE_LOCAL is handled in onActivityResult; a result with any other code is
     * ignored.
     */
    protected static final int REQUEST_CODE_LOCAL = 2;
    protected static final int REQUEST_CODE_CAMERA = 1;


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return; // 取消发送
        }

        // Results without data are ignored, as are cancelled ones above.
        if (requestCode != REQUEST_CODE_LOCAL || data == null) {
            return;
        }

        Uri selectedImage = data.getData();
        if (selectedImage != null) {
            sendPicByUri(selectedImage);
        }


    }


    /**
     * A content URI is resolved to a file path through the media column; when the query returns no
     * cursor, the URI's own path is used as a file path. In both cases the image is sent only when
     * roomId is set.
     */
    protected void sendPicByUri(final Uri selectedImage) {
        String[] filePathColumn = { MediaStore.Images.Media.DATA };// 图片在数据库中的字段
        // 获取游标
        Cursor cursor = getActivity().getContentResolver()
                .query(selectedImage, filePathColumn, null, null, null);
        if (cursor != null) {
            // 光标移动至开头 获取图片路径; an empty cursor or one without the column gives no path.
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            // The string "null" is treated like a missing path.
            if (picturePath == null || picturePath.equals("null")) {
                RingToast.show("图片不存在");
                return;
            }
            File file = new File(picturePath);
            if (!StringUtil.isEmpty(roomId)) {
                mPresenter.sendImageMessage(roomId, file, file.getName(), kolUid);
            }
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                RingToast.show("图片不存在");
                return;
            }
            // The image is sent under the file's absolute path and its name.
            File picFile = new File(file.getAbsolutePath());
            if (!StringUtil.isEmpty(roomId)) {
                mPresenter.sendImageMessage(roomId, picFile, picFile.getName(), kolUid);
            }
        }
    }

    /**
     * Time of the last accepted reward tap; starting at 0 lets the first tap through.
     */
    private long time = 0;
    @Override
    public void onRewardClick(ChatRoomMessage chatRoomMessage) {
        // Taps within 3 s of the last accepted one are ignored, for example a tap at 2000 ms after
        // one at 0 is dropped and one at 3500 ms is accepted; only accepted taps move the
        // timestamp.
        if(System.currentTimeMillis() - time > 3000){
            time = System.currentTimeMillis();
            String user_type = DevRing.cacheManager().diskCache("hbab").getString("type");
            if(StringUtil.isEmpty(user_type) || "2".equalsIgnoreCase(user_type)){
                // The same login rule as the join button: no cached type or type "2" goes to login
                // instead of rewarding.
                startActivity(new Intent(DevRing.application(), ThirdLoginActivity.class));
            }else {
                mPresenter.addChatroomMsgReward(chatRoomMessage);
            }
        }

    }

    @Override
    public void onDestroy() {
        // Before super.onDestroy, the IM room is exited however the screen was left, a voice
        // message playing stops, leaveRoom is sent for cmuid and its entry is removed from
        // HomeFragment.newMsgMap.
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        NimUIKit.exitedChatRoom(roomId);
        EaseChatRowAudio.stopPlaying();
        Map<String,Object> params = new HashMap<>();
        params.put("cmuid",cmuid);
        mPresenter.leaveRoom(params);
        if(HomeFragment.newMsgMap.containsKey(cmuid)){
            HomeFragment.newMsgMap.remove(cmuid);
        }
        super.onDestroy();
    }
}
