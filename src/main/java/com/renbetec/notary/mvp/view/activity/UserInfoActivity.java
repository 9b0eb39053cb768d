/*
 * Gives BaseActivity the activity_user_info layout for the user info screen and declares the
 * UserInfoPresenter and IUserInfoView types, while its view, data and event setup hooks do
 * nothing.
 */
package com.renbetec.notary.mvp.view.activity;

import android.os.Bundle;

import com.renbetec.notary.R;
import com.renbetec.notary.mvp.presenter.UserInfoPresenter;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity;
import com.renbetec.notary.mvp.view.iview.IUserInfoView;

public class UserInfoActivity extends BaseActivity<UserInfoPresenter> implements IUserInfoView {

    @Override
    protected int getContentLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {

    }
}
