/*
 * Splash screen: it creates the StartPresenter, asks for the phone-state permission, and one
 * second later picks the next screen from the "hbab" disk cache. A cached uid and loginkey lead
 * straight to HomeActivity. Otherwise it tries a visitor login, which opens HomeActivity if it
 * succeeds or ThirdLoginActivity if it fails.
 */
package com.renbetec.notary.mvp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.renbetec.notary.R;
import com.renbetec.notary.mvp.model.StartModel;
import com.renbetec.notary.mvp.presenter.StartPresenter;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity;
import com.renbetec.notary.mvp.view.iview.IStartView;
import com.renbetec.notary.utils.UIUtils;
import com.ljy.devring.DevRing;
import com.ljy.devring.other.permission.PermissionListener;

import java.util.HashMap;

public class StartActivity extends BaseActivity<StartPresenter> implements IStartView {

    @Override
    protected int getContentLayout() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPresenter = new StartPresenter(this, new StartModel());
        // All three permission callbacks are empty, so the flow below goes on whatever the user
        // chooses.
        DevRing.permissionManager().requestEachCombined(this, new PermissionListener() {
            @Override
            public void onGranted(String permission) {
            }

            @Override
            public void onDenied(String permission) {
            }

            @Override
            public void onDeniedWithNeverAsk(String permission) {
            }
        }, Manifest.permission.READ_PHONE_STATE);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The check waits 1000 ms, so the splash layout shows for about a second.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                String uid = DevRing.cacheManager().diskCache("hbab").getString("uid");
                String loginKey = DevRing.cacheManager().diskCache("hbab").getString("loginkey");
                // Unlike LoginActivity, this check ignores the cached "type" value.
                if (uid != null && loginKey != null) {
                    Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    //游客登录
                    HashMap<String, Object> params = new HashMap<>();
                    mPresenter.vistorLogin(params);
                }
            }
        }, 1000);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void vistorLoginSuccess() {
        startActivity(new Intent(StartActivity.this, HomeActivity.class));
        finish();
    }

    @Override
    public void vistorLoginFail() {
        // If the visitor login fails, the user goes to the WeChat login screen, and this screen
        // closes.
        startActivity(new Intent(StartActivity.this, ThirdLoginActivity.class));
        finish();
    }


}
