/*
 * Screen for creating a group chat. It fills the name field with a default and sends the trimmed
 * name to the presenter when the create button is pressed. A success callback that carries both a
 * cmuid and a roomid opens ChatRoomActivity with them and closes this screen; any other result
 * shows a failure toast and keeps the user here.
 */
package com.renbetec.notary.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.R;
import com.renbetec.notary.mvp.model.ChatCreateModel;
import com.renbetec.notary.mvp.presenter.ChatCreatePresenter;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity;
import com.renbetec.notary.mvp.view.iview.IChatCreateView;
import com.ljy.devring.DevRing;
import com.ljy.devring.util.RingToast;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ChatCreateActivity extends BaseActivity<ChatCreatePresenter> implements IChatCreateView {

    @BindView(R.id.tv_back)
    ImageView mTvBack;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.btn_create)
    Button mBtnCreate;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Each screen instance gets its own presenter and a fresh model. The click handlers call
        // mPresenter, so it has to exist before a tap can arrive.
        mPresenter = new ChatCreatePresenter(this, new ChatCreateModel());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The default name is the cached nickname plus a suffix; without a cached nickname it is
        // the suffix alone.
        String nickname = DevRing.cacheManager().diskCache("hbab").getString("nickname");
        mEtName.setText((nickname == null ? "" : nickname)+"的群聊");
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_chat_create;
    }

    @Override
    protected void initEvent() {
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatCreateActivity.this.finish();
            }
        });

        mBtnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed but not checked here, so an empty name is sent as is.
                final String name = mEtName.getText().toString().trim();
                final Map<String, Object> params = new HashMap<>();
                params.put("name", name);
                mPresenter.createCommunity(params);
            }
        });
    }

    @Override
    public void createCommunitySuccess(JSONObject result) {
        if (result==null){
            RingToast.show("创建圈子失败");
            return;
        }
        String cmuid = result.getString("cmuid");
        String roomid = result.getString("roomid");
        // Both ids are required. If either is null or empty, the screen stays open so the user can
        // retry.
        if (StringUtil.isEmpty(cmuid) || StringUtil.isEmpty(roomid)) {
            RingToast.show("创建圈子失败");
        }else{
            Intent intent = new Intent(this, ChatRoomActivity.class);
            // The room id goes under "ROOM_ID" and the community id under "cmuid". finish()
            // afterwards removes this screen, so going back from the chat room skips it.
            intent.putExtra("ROOM_ID", roomid);
            intent.putExtra("cmuid",cmuid);
            ChatRoomActivity.start(this, intent);
            finish();
        }
    }

    @Override
    public void createCommunityFail(String msg) {
        // The presenter's message is shown verbatim.
        RingToast.show(msg);
    }
}
