/*
 * Receives results from the WeChat SDK and turns a successful authorization into a login request.
 * BaseActivity runs initView before initData, so the presenter exists by the time handleIntent
 * dispatches to onReq or onResp. handleIntent is called in initData and again on each new intent.
 * onResp sends the code with a fresh random n through the presenter only for an OK SendAuth
 * response with a non-empty code. Both onResp and onReq close the screen in every case.
 */
package com.renbetec.notary.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.renbetec.notary.R;
import com.renbetec.notary.mvp.model.WXEntryModel;
import com.renbetec.notary.mvp.presenter.WXEntryPresenter;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity;
import com.renbetec.notary.mvp.view.iview.IWXEntryView;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The screen the WeChat SDK calls back. An authorization that succeeded with a code is handed to
 * WXEntryPresenter.wxLogin with the params ThirdLoginActivity.wxLogin builds (code and n); every
 * response, and an intent the SDK cannot read, closes the screen.
 */
public class WXEntryActivity extends BaseActivity<WXEntryPresenter> implements IWXAPIEventHandler, IWXEntryView {

    private IWXAPI api;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_wx_entry;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Created here so mPresenter is set before initData can dispatch a response that uses it.
        mPresenter = new WXEntryPresenter(this, new WXEntryModel());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The same WeChat app id as ThirdLoginActivity.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // A false return means the SDK could not handle the intent, so no callback will come to
        // close the screen.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see this one and not the intent
        // that first started the screen.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are not acted on; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Cancelled or denied authorizations and other response types skip the login and only
        // close the screen.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            String code = ((SendAuth.Resp) baseResp).code;
            if (!StringUtil.isEmpty(code)) {
                Map<String, Object> params = new HashMap<>();
                //登录请求 params
                params.put("code", code);
                // A new random UUID for each login request.
                params.put("n", UUID.randomUUID().toString());
                mPresenter.wxLogin(params);
            }
        }
        // Runs whether or not a login was started, and after wxLogin has been called when one was.
        finish();
    }
}
