/*
 * Shows the user's profile page, with the avatar, the name, unread badges and rows that open web
 * pages. initView builds the presenter and reads the cached login type. initData requests user
 * info and unread counts using the cached uid and loginkey, and onResume reruns initData so the
 * page reloads each time it is resumed. Results arrive through the IMineView callbacks, and the
 * cached type decides whether taps open pages or the login screen.
 */
package com.renbetec.notary.mvp.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.renbetec.notary.R;
import com.renbetec.notary.mvp.model.MineModel;
import com.renbetec.notary.mvp.model.entity.res.UserInfoVar;
import com.renbetec.notary.mvp.presenter.MinePresenter;
import com.renbetec.notary.mvp.view.activity.ThirdLoginActivity;
import com.renbetec.notary.mvp.view.activity.WebActivity;
import com.renbetec.notary.mvp.view.fragment.base.BaseFragment;
import com.renbetec.notary.mvp.view.iview.IMineView;
import com.renbetec.notary.widgets.RoundImageView;
import com.ljy.devring.DevRing;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends BaseFragment<MinePresenter> implements IMineView, View.OnClickListener {

    @BindView(R.id.iv_avatar)
    RoundImageView mIvAvater;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.rl_info)
    RelativeLayout mRlInfo;
    @BindView(R.id.rl_wallet)
    RelativeLayout mRlWallet;
    @BindView(R.id.rl_order)
    RelativeLayout mRlOrder;
    @BindView(R.id.rl_msg)
    RelativeLayout mRlMsg;
    @BindView(R.id.rl_feedback)
    RelativeLayout mRlFeedback;
    @BindView(R.id.btn_quit)
    Button mBtnQuit;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rl_invite)
    RelativeLayout mRlInvite;
    @BindView(R.id.iv_test)
    ImageView mIvTest;
    @BindView(R.id.tv_newtran)
    TextView mTvNewTran;
    @BindView(R.id.tv_newmsg)
    TextView mTvNewMsg;
    /**
     * Set once in initView from the cache. initEvent and getUserInfoSuccess test it for "2", and
     * onClick also treats an empty value like "2".
     */
    private String type = "";

    @Override
    protected void initView() {
        tvTitle.setText(R.string.mine_page);
        // The presenter is created before checkVersion needs it.
        mPresenter = new MinePresenter(this, new MineModel());
        type = DevRing.cacheManager().diskCache("hbab").getString("type");
        // The version check is sent with an empty parameter map, and its checkVersion callback
        // does nothing here.
        HashMap<String, Object> versionMap = new HashMap<>();
        mPresenter.checkVersion(versionMap);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void initData() {
        // The user info request nests uid and loginkey inside a "body" entry, while the
        // unread-count request takes them at the top level, so the two maps are not
        // interchangeable.
        Map<String, Object> map = new HashMap();
        Map<String, Object> bodyMap = new HashMap();
        String uid = DevRing.cacheManager().diskCache("hbab").getString("uid");
        String loginkey = DevRing.cacheManager().diskCache("hbab").getString("loginkey");
        bodyMap.put("uid", uid);
        bodyMap.put("loginkey", loginkey);
        map.put("body", bodyMap);
        mPresenter.getUserInfo(map);
        Map<String, Object> map1 = new HashMap<>();
        map1.put("uid", uid);
        map1.put("loginkey", loginkey);
        mPresenter.queryUnReadMessageCount(map1);
    }

    @Override
    protected void initEvent() {
        mRlInfo.setOnClickListener(this);
        mRlWallet.setOnClickListener(this);
        mRlOrder.setOnClickListener(this);
        mRlMsg.setOnClickListener(this);
        mRlFeedback.setOnClickListener(this);
        // Quitting clears the whole cache and finishes the host activity, then starts the login
        // screen from the application context.
        mBtnQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DevRing.cacheManager().diskCache("hbab").clear();
                getActivity().finish();
                Intent intent =new Intent(DevRing.application(),ThirdLoginActivity.class);
                startActivity(intent);
            }
        });
        mRlInvite.setOnClickListener(this);
        // For type "2", the name label becomes a login prompt whose tap goes through onClick to
        // the login screen. For any other type, its click is removed.
        if ("2".equalsIgnoreCase(type)){
            mTvUsername.setOnClickListener(this);
            mTvUsername.setText(R.string.click_login);
        }else {
            mTvUsername.setOnClickListener(null);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // initData runs on every resume, so user info and unread counts are re-requested each
        // time.
        initData();
    }

    @Override
    public void getUserInfoSuccess(UserInfoVar userInfo) {
        if (userInfo == null) {
            return;
        }
        // Glide.with(this) ties the image load to this fragment's lifecycle.
        Glide.with(this).load(userInfo.getImage()).into(mIvAvater);
        // The image is always cached, but the nickname is cached only when the type is not "2".
        DevRing.cacheManager().diskCache("hbab").put("image", userInfo.getImage());
        if ("2".equalsIgnoreCase(type)){
            mTvUsername.setText(R.string.click_login);
        }else {
            DevRing.cacheManager().diskCache("hbab").put("nickname",userInfo.getName());
            mTvUsername.setText(userInfo.getName());
        }
    }

    @Override
    public void getUserInfoFail() {

    }

    @Override
    public void onClick(View v) {
        // Only a non-empty type other than "2" opens pages. An empty type or "2" sends any tap to
        // the login screen. Example: with type "1", a tap on rl_wallet opens WebActivity with page
        // "mine/wallet".
        if (!StringUtil.isEmpty(type) && !"2".equalsIgnoreCase(type)) {
            // Each row passes WebActivity a "page" path. Ids not listed fall to default and do
            // nothing.
            switch (v.getId()) {
                case R.id.rl_info: {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("page", "mine/info");
                    startActivity(intent);
                    break;
                }
                case R.id.rl_wallet: {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("page", "mine/wallet");
                    startActivity(intent);
                    break;
                }
                case R.id.rl_order: {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("page", "mine/order");
                    startActivity(intent);
                    break;
                }
                case R.id.rl_msg: {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("page", "mine/message");
                    startActivity(intent);
                    break;
                }
                case R.id.rl_feedback: {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("page", "mine/suggest");
                    startActivity(intent);
                    break;
                }
                case R.id.rl_invite: {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("page", "activity/invite");
                    startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        } else {
            startActivity(new Intent(DevRing.application(), ThirdLoginActivity.class));
        }
    }


    @Override
    public void getUnReadMsgCountSuccess(JSONObject object) {
        if (object == null) {
            return;
        }
        // fastjson's getIntValue returns 0 for a missing key, so a missing count hides its badge.
        int balanceNum = object.getIntValue("balanceNum");
        int noticeNum = object.getIntValue("noticeNum");
        if (balanceNum > 0) {
            mTvNewTran.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's layout space, so the row does not shift when the badge
            // is hidden.
            mTvNewTran.setVisibility(View.INVISIBLE);
        }
        if (noticeNum > 0) {
            mTvNewMsg.setVisibility(View.VISIBLE);
        } else {
            mTvNewMsg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void loginOverdue() {

    }

    @Override
    public void checkVersion(JSONObject versionInfo) {

    }
}
