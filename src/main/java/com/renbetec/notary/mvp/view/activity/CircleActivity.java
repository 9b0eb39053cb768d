/*
 * Shows a paged list of communities with pull-to-refresh and load-more on scroll. Every request
 * goes to CirclePresenter.getAllCommunity with a page number, a page size of 10, and a flag of
 * INIT, REFRESH or LOADMORE. getAllCommunitySuccess uses that flag to build the list, replace its
 * data, or append a page. The adapter is created only by an INIT (or promoted REFRESH) response
 * with items. mPageNum and isLoadingMore keep load-more requests in sequence.
 */
package com.renbetec.notary.mvp.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.renbetec.notary.R;
import com.renbetec.notary.mvp.model.CircleModel;
import com.renbetec.notary.mvp.model.entity.res.AllCommunityVar;
import com.renbetec.notary.mvp.presenter.CirclePresenter;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity;
import com.renbetec.notary.mvp.view.adapter.CircleAdapter;
import com.renbetec.notary.mvp.view.adapter.base.LoadMoreBaseAdapter;
import com.renbetec.notary.mvp.view.adapter.base.OnLoadMoreScrollListener;
import com.renbetec.notary.mvp.view.iview.ICircleView;
import com.renbetec.notary.mvp.view.widget.loadlayout.LoadLayout;
import com.renbetec.notary.mvp.view.widget.loadlayout.State;
import com.ljy.devring.DevRing;
import com.ljy.devring.util.CollectionUtil;

import java.util.HashMap;
import java.util.Map;

public class CircleActivity extends BaseActivity<CirclePresenter> implements ICircleView {

    /**
     * The flag is sent with each request and handed back unchanged to getAllCommunitySuccess,
     * which chooses its branch by it.
     */
    private static final int INIT = 0;
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    @BindView(R.id.tv_back)
    ImageView mTvBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rv_movie)
    RecyclerView mRvMovie;
    @BindView(R.id.srl_movie)
    SwipeRefreshLayout mSrlMovie;
    @BindView(R.id.ll_base)
    LoadLayout mLoadLayout;

    private CircleAdapter mCircleAdapter;

    /**
     * Page counter for load-more: the last page loaded. It is set to 1 on INIT and REFRESH and
     * incremented before each load-more request.
     */
    private int mPageNum = 0;
    /**
     * Set before a load-more request and cleared when a LOADMORE response arrives, so at most one
     * load-more runs at a time.
     */
    private boolean isLoadingMore;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mSrlMovie.setColorSchemeResources(R.color.color_FF4C56);
        mPresenter = new CirclePresenter(this, new CircleModel());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("圈子");
        final Map<String, Object> params = new HashMap<>();
        params.put("pageNum", 1);
        params.put("pageSize", 10);
        mPresenter.getAllCommunity(params, INIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        final Map<String, Object> params = new HashMap<>();
        params.put("pageNum", 1);
        params.put("pageSize", 10);
        // This runs on every resume, including right after initData. An INIT response with items
        // builds a new adapter in place of the old one and resets mPageNum to 1.
        mPresenter.getAllCommunity(params, INIT);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_circle;
    }

    @Override
    protected void initEvent() {

        mSrlMovie.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                final Map<String, Object> params = new HashMap<>();
                params.put("pageNum", 1);
                params.put("pageSize", 10);
                mPresenter.getAllCommunity(params, REFRESH);
            }
        });

        mRvMovie.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                // While a pull-to-refresh is in progress, scroll-triggered loads are ignored, so
                // the refresh's page 1 is not mixed with a later page.
                if (mSrlMovie.isRefreshing()) return;
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    mCircleAdapter.setLoadState(LoadMoreBaseAdapter.STATE_LOADING);
                    // For example, after INIT sets mPageNum to 1, the first load-more asks for
                    // page 2 and the next for page 3.
                    mPageNum++;
                    final Map<String, Object> params = new HashMap<>();
                    params.put("pageNum", mPageNum);
                    params.put("pageSize", 10);
                    mPresenter.getAllCommunity(params, LOADMORE);
                }
            }
        });

        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This finishes whatever activity DevRing's activity list reports as current.
                DevRing.activityListManager().getCurrentActivity().finish();
            }
        });
    }

    @Override
    public void getAllCommunitySuccess(AllCommunityVar result, int flag) {
        // The refresh spinner is stopped for every flag. Until a page has built the list, a
        // refreshed page builds it as INIT does.
        mSrlMovie.setRefreshing(false);
        if (flag == REFRESH && mCircleAdapter == null) flag = INIT;

        // For example, a REFRESH reply before any list exists runs the INIT branch and may create
        // the adapter. After that, REFRESH replies only replace the data.
        switch (flag) {
            case INIT: {
                mPageNum = 1;
                // On an empty first page no adapter is created, and a later REFRESH comes here.
                if (CollectionUtil.isEmpty(result.getList())) {
                    mLoadLayout.setLayoutState(State.NO_DATA);
                } else {
                    mLoadLayout.setLayoutState(State.SUCCESS);
                    mCircleAdapter = new CircleAdapter(result.getList());
                    mRvMovie.setLayoutManager(new LinearLayoutManager(this));
                    mRvMovie.setHasFixedSize(false);
                    mRvMovie.setAdapter(mCircleAdapter);
                }
                break;
            }

            case REFRESH: {
                mPageNum = 1;
                // The refreshed first page replaces all loaded items, and mPageNum goes back to 1.
                // The next load-more therefore asks for page 2.
                mCircleAdapter.replaceData(result.getList());
                break;
            }

            case LOADMORE: {
                // Cleared before the result is examined, so the next scroll can request another
                // page whether or not this one had items.
                isLoadingMore = false;
                if (CollectionUtil.isEmpty(result.getList())) {
                    // An empty page marks the end of the list. mPageNum keeps the empty page's
                    // number, so a later load-more asks for the page after it.
                    mCircleAdapter.setLoadState(LoadMoreBaseAdapter.STATE_NO_MORE);
                } else {
                    mCircleAdapter.setLoadState(LoadMoreBaseAdapter.STATE_IDLE);
                    mCircleAdapter.insertItems(result.getList());
                }
                break;
            }
        }
    }

    @Override
    public void getAllCommunityFail() {

    }
}
