/*
 * Hosts the app's two main tabs, a home fragment and a mine fragment, in a NoScrollViewPager that
 * a radio group switches between. initView builds the fragment list and initData attaches the
 * adapter and checks the home button. initEvent registers the activity as the radio group's
 * listener, and that listener maps each checked button to a page. The back key is intercepted so
 * the app exits only on a second press within two seconds. Activity results are also passed to the
 * UMeng share API.
 */
package com.renbetec.notary.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity;
import com.renbetec.notary.mvp.view.fragment.HomeFragment;
import com.renbetec.notary.mvp.view.fragment.MineFragment;
import com.renbetec.notary.widgets.NoScrollViewPager;
import com.ljy.devring.DevRing;
import com.ljy.devring.util.RingToast;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
    @BindView(R.id.viewpager_home)
    NoScrollViewPager mViewPager;
    @BindView(R.id.rg_home)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_home)
    RadioButton mHomeRb;
    @BindView(R.id.rb_mine)
    RadioButton mMineRb;
    /**
     * The list order is the page order: 0 is home and 1 is mine. onCheckedChanged relies on these
     * positions.
     */
    private List<Fragment> mFragments;
    HomeFragment homeFragment;
    MineFragment mineFragment;
    private long exitTime; //上次按返回键的时间

    @Override
    protected int getContentLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mFragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        mineFragment = new MineFragment();
        mFragments.add(homeFragment);
        mFragments.add(mineFragment);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mViewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        // A limit of 2 covers both pages, so neither fragment's view is destroyed when switching
        // tabs.
        mViewPager.setOffscreenPageLimit(2);
        // Marks home as the starting tab; page 0 is also the pager's default page.
        mHomeRb.setChecked(true);
    }

    @Override
    protected void initEvent() {
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Returns the same fragment instances that initView created rather than building new ones, so
     * the page count is always the list size, which is 2.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {
        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two buttons are ignored.
        switch (checkedId){
            case R.id.rb_home:
                // false skips the scroll animation, so the tab switch is instant.
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.rb_mine:
                mViewPager.setCurrentItem(1, false);
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of a back press triggers exitApp and is consumed. Key-up and
        // repeat events go on to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                exitApp();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 退出应用
     */
    public void exitApp() {
        // exitTime starts at 0, so the first press always shows the hint. For example, presses at
        // 10000 ms and 11500 ms exit the app. Presses at 10000 ms and 12500 ms only restart the
        // two-second window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            RingToast.show("再次点击退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            // Exits through DevRing's activity list manager rather than finishing only this
            // activity.
            DevRing.activityListManager().exitApp();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is passed on to the UMeng share API after the default handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
