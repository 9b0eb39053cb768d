/*
 * Shows a chat room's hot message list in a RecyclerView and loads more with pull-to-refresh. The
 * room id comes from the launching intent. initData requests with timestamp 0, and each refresh
 * requests again with the timestamp of the topmost item. HotMessagePresenter delivers results to
 * getHotChatroomMsgListSuccess, which builds the adapter on the first list and prepends to it
 * afterwards. onDestroy stops audio through the adapter before the activity goes away.
 */
package com.renbetec.notary.mvp.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.R;
import com.renbetec.notary.mvp.model.HotMessageModel;
import com.renbetec.notary.mvp.presenter.HotMessagePresenter;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity;
import com.renbetec.notary.mvp.view.adapter.HotMsgListAdapter;
import com.renbetec.notary.mvp.view.iview.IHotMessageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotMessageActivity extends BaseActivity<HotMessagePresenter> implements IHotMessageView {
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.srl_message)
    SwipeRefreshLayout mSrlMessage;
    @BindView(R.id.rv_message)
    RecyclerView mRvMessage;
    /**
     * Read from the "roomId" extra and sent unchanged in every request.
     */
    private String roomId;
    /**
     * Stays null until the first response that carries a list. The refresh handler and onDestroy
     * both check for that.
     */
    private HotMsgListAdapter adapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_hot_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mSrlMessage.setColorSchemeResources(R.color.color_FF4C56);
        mPresenter = new HotMessagePresenter(this, new HotMessageModel());
        roomId = getIntent().getStringExtra("roomId");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("roomId", roomId);
        // Timestamp 0 and order 0 form the first-load request. A refresh keeps order 0 and puts a
        // real timestamp in place of 0.
        paramMap.put("timestamp", 0);
        paramMap.put("order", 0);
        mPresenter.getHotChatroomMsgList(paramMap, 0);
    }

    @Override
    protected void initEvent() {
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSrlMessage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("roomId", roomId);
                paramMap.put("timestamp",
                        adapter != null && adapter.getItemCount() > 0 ? Long.parseLong(adapter.getItem(0).getString("msgTimestamp")) : 0);
                paramMap.put("order", 0);
                mPresenter.getHotChatroomMsgList(paramMap, 0);
            }
        });
    }

    @Override
    public void getHotChatroomMsgListSuccess(JSONObject data, int type) {
        // The spinner is stopped before the null check, so a refresh ends even when the response
        // has no list.
        mSrlMessage.setRefreshing(false);
        // When the list is missing, the shown items stay unchanged and the adapter is not created.
        if (data.getJSONArray("chatroomMsgList") == null) return;
        if (adapter == null) {
            JSONArray array = data.getJSONArray("chatroomMsgList");
            List<JSONObject> lists = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                JSONObject json = array.getJSONObject(i);
                lists.add(json);
            }
            // The response order is flipped before display, and the view then scrolls to the end.
            // For example, a response [A, B, C] shows as C, B, A, with A in view at the bottom.
            Collections.reverse(lists);
            adapter = new HotMsgListAdapter(lists);
            mRvMessage.setLayoutManager(new LinearLayoutManager(this));
            mRvMessage.setHasFixedSize(false);
            mRvMessage.setAdapter(adapter);
            mRvMessage.scrollToPosition(adapter.getItemCount() - 1);
        } else {
            JSONArray array = data.getJSONArray("chatroomMsgList");
            List<JSONObject> lists = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                JSONObject json = array.getJSONObject(i);
                lists.add(json);
            }
            Collections.reverse(lists);
            // New items go in at position 0, above the existing ones, reversed the same way as the
            // first list.
            adapter.insertItems(lists, 0);
            // Scrolls to the last inserted item. For example, 5 new items fill positions 0 to 4,
            // the view scrolls to 4, and the old top item at position 5 comes right after.
            mRvMessage.scrollToPosition(array.size() - 1);
        }
    }

    @Override
    public void getHotChatroomMsgListFail() {

    }

    @Override
    protected void onDestroy() {
        // A voice message still playing stops with the screen.
        if (adapter != null) {
            adapter.stopAudio();
        }
        super.onDestroy();
    }
}
