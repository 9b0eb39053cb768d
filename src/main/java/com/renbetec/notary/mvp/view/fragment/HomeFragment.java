/*
 * Shows the home list. On setup it creates its presenter and list adapter, and initData then asks
 * the presenter for the home page data and for the user's community, using the uid and loginkey
 * read from the "hbab" disk cache. Results come back through the IHomeView callbacks, which stop
 * the refresh spinner, switch the LoadLayout state and feed the adapter. The share label's click
 * handler is first set in initEvent and is replaced once the community lookup returns. The static
 * newMsgMap keeps per-community unread counts beyond this instance.
 */
package com.renbetec.notary.mvp.view.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.R;
import com.renbetec.notary.mvp.model.HomeModel;
import com.renbetec.notary.mvp.presenter.HomePresenter;
import com.renbetec.notary.mvp.view.activity.ChatCreateActivity;
import com.renbetec.notary.mvp.view.activity.ThirdLoginActivity;
import com.renbetec.notary.mvp.view.adapter.HomeListAdapter;
import com.renbetec.notary.mvp.view.fragment.base.BaseFragment;
import com.renbetec.notary.mvp.view.iview.IHomeView;
import com.renbetec.notary.mvp.view.widget.loadlayout.LoadLayout;
import com.renbetec.notary.mvp.view.widget.loadlayout.State;
import com.ljy.devring.DevRing;
import com.ljy.devring.util.RingToast;

import java.util.HashMap;
import java.util.Map;

public class HomeFragment extends BaseFragment<HomePresenter> implements IHomeView {

    @BindView(R.id.ll_base)
    LoadLayout mLoadLayout;
    @BindView(R.id.srl_movie)
    SwipeRefreshLayout mSrlMovie;
    @BindView(R.id.rv_movie)
    RecyclerView mRvMovie;

    private HomeListAdapter homeListAdapter;

    private JSONObject commodityObj;
    @BindString(R.string.app_name)
    String title;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.shareTv)
    TextView shareTv;
    @BindColor(R.color.lite_blue)
    int colorBlue;
    @BindColor(R.color.green)
    int colorGreen;
    @BindColor(R.color.color_FF4C56)
    int colorOrange;
    /**
     * This is the login type read from the cache in initView. Both share click handlers compare it
     * against "2".
     */
    private String type = "";

    /**
     * Each key is the "cmuid" of a response entry, and each value is its "new_msg_num". The map is
     * filled in getNewMsgNumSuccess and emptied when a response has no list. Because it is public
     * and static, it is shared across instances and outlives this fragment.
     */
    public static Map<String, Integer> newMsgMap = new HashMap<>();

    @Override
    protected void initView() {
        tvTitle.setText(title);
        // mPresenter must exist before initData calls it.
        mPresenter = new HomePresenter(this, new HomeModel());
        homeListAdapter = new HomeListAdapter();
        mRvMovie.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvMovie.setHasFixedSize(false);
        mRvMovie.setAdapter(homeListAdapter);
        mSrlMovie.setColorSchemeResources(R.color.color_FF4C56);
        // The type is read only here, so a later change to the cached type is not seen until
        // initView runs again.
        type = DevRing.cacheManager().diskCache("hbab").getString("type");
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void initData() {
        // The spinner is turned on before the request. A non-null commodity result or the failure
        // callback turns it off.
        mSrlMovie.setRefreshing(true);
        Map<String, Object> map = new HashMap();
        String uid = DevRing.cacheManager().diskCache("hbab").getString("uid");
        String loginkey = DevRing.cacheManager().diskCache("hbab").getString("loginkey");
        map.put("uid", uid);
        map.put("loginkey", loginkey);
        mPresenter.getHomePageData(map);

        Map<String, Object> communityMap = new HashMap<>();
        // The community lookup sends the same uid, this time under the key "target".
        communityMap.put("target", uid);
        mPresenter.getCommunityByUid(communityMap);
    }

    @Override
    protected void initEvent() {
        mSrlMovie.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the whole load, which sends both requests again.
                initData();
            }
        });
        shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type equal to "2", ignoring case, opens the login screen. Any other value
                // opens chat creation.
                if ("2".equalsIgnoreCase(type)){
                    Intent intent = new Intent(DevRing.application(),ThirdLoginActivity.class);
                    startActivity(intent);
                }else {
                    startActivity(new Intent(getActivity(), ChatCreateActivity.class));
                }
            }
        });
    }


    @Override
    public void getCommodityListSuccess(JSONObject commodityObjects) {
        // A null result leaves the refresh state, the layout state and the adapter as they were.
        if (commodityObjects == null) {
            return;
        }
        commodityObj = commodityObjects;
        mSrlMovie.setRefreshing(false);
        mLoadLayout.setLayoutState(State.SUCCESS);
        // The adapter receives the whole response object, and notifyDataSetChanged redraws every
        // row.
        homeListAdapter.setCommodityData(commodityObj);
        homeListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCommodityListFail() {
        mSrlMovie.setRefreshing(false);
        mLoadLayout.setLayoutState(State.FAILED);
    }

    @Override
    public void getUnReadMsgCountSuccess(JSONObject object) {

    }

    @Override
    public void getNewMsgNumSuccess(JSONObject object) {
        if (object == null) {
            return;
        }
        JSONArray jsonArray = object.getJSONArray("listCommunityNewMsgNum");
        // Entries are only ever added or overwritten here. A community missing from a later
        // non-empty list keeps its earlier count, while a response without the list empties the
        // map. Example: [{cmuid:"a", new_msg_num:3}] stores a→3.
        if (jsonArray == null) {
            newMsgMap.clear();
            return;
        }
        if (newMsgMap == null) {
            newMsgMap = new HashMap<>();
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            String cmuid = jsonArray.getJSONObject(i).getString("cmuid");
            Integer newMsgNum = jsonArray.getJSONObject(i).getInteger("new_msg_num");
            newMsgMap.put(cmuid, newMsgNum);
        }
        // The list is redrawn after the counts change.
        if (homeListAdapter != null) {
            homeListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getNewMsgNumFail() {

    }

    @Override
    public void loginOverdue() {
        // Clearing the whole cache drops uid, loginkey and type together before the app returns to
        // the login screen.
        DevRing.cacheManager().diskCache("hbab").clear();
        getActivity().finish();
        startActivity(new Intent(DevRing.application(), ThirdLoginActivity.class));
        getActivity().finish();
    }

    @Override
    public void getCommunityByUidSuccess(JSONObject object) {
        // A non-null community result replaces the share handler with one that only shows the
        // circle_repeat toast. A null result restores the same type-based choice that initEvent
        // installs.
        if (object != null) {
            shareTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RingToast.show(R.string.circle_repeat);
                }
            });
        } else {
            shareTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("2".equalsIgnoreCase(type)){
                        Intent intent = new Intent(DevRing.application(),ThirdLoginActivity.class);
                        startActivity(intent);
                    }else {
                        startActivity(new Intent(getActivity(), ChatCreateActivity.class));
                    }
                }
            });
        }
    }
}
