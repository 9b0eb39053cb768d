/*
 * Shows a paged list of a circle's members, with pull-to-refresh and loading more on scroll.
 * initView reads cmuid and type from the intent, initData asks for the first page, and the
 * presenter answers through getCommunityMembersSuccess or getCommunityMembersFail. Each request
 * carries INIT, REFRESH or LOADMORE, and both callbacks switch on the load type they receive.
 * pageNum is shared between requests and answers and moves on after each non-empty page.
 * isLoadingMore allows only one load-more request at a time.
 */
package com.renbetec.notary.mvp.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.R;
import com.renbetec.notary.mvp.model.CircleMemberModel;
import com.renbetec.notary.mvp.presenter.CircleMemberPresenter;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity;
import com.renbetec.notary.mvp.view.adapter.CircleMemberAdapter;
import com.renbetec.notary.mvp.view.adapter.base.LoadMoreBaseAdapter;
import com.renbetec.notary.mvp.view.adapter.base.OnLoadMoreScrollListener;
import com.renbetec.notary.mvp.view.iview.ICircleMemberView;
import com.renbetec.notary.mvp.view.widget.loadlayout.LoadLayout;
import com.renbetec.notary.mvp.view.widget.loadlayout.State;
import com.ljy.devring.util.CollectionUtil;
import com.ljy.devring.util.RingToast;

import java.util.HashMap;
import java.util.Map;

public class CircleMemberActivity extends BaseActivity<CircleMemberPresenter> implements ICircleMemberView {

    @BindView(R.id.tv_back)
    ImageView mTvBack;
    @BindView(R.id.rv_member)
    RecyclerView mRvMember;
    @BindView(R.id.srl_member)
    SwipeRefreshLayout mSrlMember;
    @BindView(R.id.ll_base)
    LoadLayout mLoadLayout;

    /**
     * Set when a load-more request goes out. It is cleared by that request's success or failure
     * callback, or when the first list gets built.
     */
    private boolean isLoadingMore;
    /**
     * Load types sent with each presenter request; the success and fail callbacks choose what to
     * do by switching on them.
     */
    private static final int INIT = 0;
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    /**
     * Sent with INIT and LOADMORE requests; a refresh request sends cmuid only.
     */
    private static final int pageSize = 10;
    private CircleMemberAdapter adapter;
    private String cmuid;
    /**
     * Page sent by INIT and LOADMORE. It moves on to the server's "nextPage" when "hasNextPage"
     * is true, otherwise past the last page, whose empty answer ends paging.
     */
    private int pageNum = 1;
    /**
     * Read from the intent extra "type", 0 when absent, and passed to the adapter when it is
     * created.
     */
    private int circleType;

    @Override
    protected void initView(Bundle savedInstanceState) {
        //set progress color
        mSrlMember.setColorSchemeResources(R.color.color_FF4C56);
        mPresenter = new CircleMemberPresenter(this, new CircleMemberModel());
        cmuid = getIntent().getStringExtra("cmuid");
        circleType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmuid", cmuid);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Only a successful answer creates the adapter, so adapter stays null until then.
        mPresenter.getCommunityMembers(map, INIT);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_circle_member;
    }

    @Override
    protected void initEvent() {
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CircleMemberActivity.this.finish();
            }
        });

        mSrlMember.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Map<String, Object> map = new HashMap<>();
                map.put("cmuid", cmuid);
                // The refresh map holds only cmuid, with no pageNum or pageSize.
                mPresenter.getCommunityMembers(map, REFRESH);
            }
        });

        mRvMember.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                // No load-more is sent while the refresh spinner shows; both callbacks turn the
                // spinner off when an answer arrives.
                if (mSrlMember.isRefreshing()) {
                    return;
                }
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    // Before the first successful answer adapter is null, and the catch swallows
                    // the resulting exception. The request is still sent, and its answer is then
                    // built as INIT.
                    try {
                        adapter.setLoadState(LoadMoreBaseAdapter.STATE_LOADING);
                    } catch (Exception e) {

                    }

                    Map<String, Object> map = new HashMap<>();
                    map.put("cmuid", cmuid);
                    map.put("pageNum", pageNum);
                    map.put("pageSize", pageSize);
                    mPresenter.getCommunityMembers(map, LOADMORE);
                }

            }
        });
    }

    @Override
    public void getCommunityMembersSuccess(JSONObject jsonObject, int loadType) {
        // The spinner is stopped for every load type, not only REFRESH.
        mSrlMember.setRefreshing(false);
        // Until a first page has built the list, a refreshed or further page builds it as INIT.
        if (adapter == null) {
            isLoadingMore = false;
            loadType = INIT;
        }
        switch (loadType) {
            case INIT:
                // When the adapter already exists, an INIT answer changes nothing.
                if (adapter == null) {
                    adapter = new CircleMemberAdapter(jsonObject.getJSONArray("list"), circleType);
                    mRvMember.setLayoutManager(new LinearLayoutManager(this));
                    //设置固定大小
                    mRvMember.setHasFixedSize(false);
                    mRvMember.setAdapter(adapter);

                    // Example: if the first answer has hasNextPage true and nextPage 2, pageNum
                    // becomes 2. With hasNextPage false, pageNum goes from 1 to 2, and that later
                    // page comes back empty.
                    if (jsonObject.getBoolean("hasNextPage")) {
                        pageNum = jsonObject.getInteger("nextPage");
                    } else {
                        pageNum++;
                    }
                }

                break;
            case REFRESH:
                // pageNum starts again from 1 and moves on as after any other page.
                pageNum=1;
                adapter.replaceData(jsonObject.getJSONArray("list"));
                if (jsonObject.getBoolean("hasNextPage")) {
                    pageNum = jsonObject.getInteger("nextPage");
                } else {
                    pageNum++;
                }

                break;
            case LOADMORE:
                isLoadingMore = false;
                // An empty page sets STATE_NO_MORE and leaves pageNum unchanged.
                if (CollectionUtil.isEmpty(jsonObject.getJSONArray("list"))) {
                    adapter.setLoadState(LoadMoreBaseAdapter.STATE_NO_MORE);
                } else {
                    adapter.setLoadState(LoadMoreBaseAdapter.STATE_IDLE);
                    adapter.insertItems(jsonObject.getJSONArray("list"));

                    if (jsonObject.getBoolean("hasNextPage")) {
                        pageNum = jsonObject.getInteger("nextPage");
                    } else {
                        pageNum++;
                    }


                }
                break;
        }
    }

    @Override
    public void getCommunityMembersFail(int loadType) {
        mSrlMember.setRefreshing(false);
        switch (loadType) {
            case INIT:
                // A failed first load puts the whole layout into its failed state, while REFRESH
                // and LOADMORE failures only show a toast and keep the current list.
                mLoadLayout.setLayoutState(State.FAILED);
                break;
            case REFRESH:
                RingToast.show("刷新失败");
                break;
            case LOADMORE:
                // adapter is null if no page has loaded yet. isLoadingMore is cleared either way
                // and pageNum is unchanged, so the next scroll retries the same page.
                if (adapter != null)
                    adapter.setLoadState(LoadMoreBaseAdapter.STATE_IDLE);
                isLoadingMore = false;
                RingToast.show("加载更多失败");
                break;
        }

    }
}
