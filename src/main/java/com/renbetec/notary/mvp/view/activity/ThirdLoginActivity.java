/*
 * WeChat login screen: tapping the WeChat button shows a progress dialog and asks the UMeng share
 * API for the user's WeChat profile. authListener turns that profile into login parameters and
 * passes them to the presenter's wxclilogin. The dialog is closed when authorisation fails or is
 * cancelled, and when the presenter reports success or failure; success opens HomeActivity. Other
 * controls open the phone login screen, the user agreement page, or finish the current activity.
 */
package com.renbetec.notary.mvp.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renbetec.notary.R;
import com.renbetec.notary.mvp.model.ThirdLoginModel;
import com.renbetec.notary.mvp.presenter.ThirdLoginPresenter;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity;
import com.renbetec.notary.mvp.view.iview.IThirdLoginView;
import com.ljy.devring.DevRing;
import com.ljy.devring.util.RingToast;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ThirdLoginActivity extends BaseActivity<ThirdLoginPresenter> implements IThirdLoginView {

    @BindView(R.id.btn_wechat)
    Button mBtnWechat;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.ll_aggreement)
    LinearLayout mLlAggreement;
    @BindView(R.id.tv_aggreement)
    TextView mTvAggreement;
    private IWXAPI api;
    /**
     * Created in initView; it stays on screen from the WeChat tap until a callback below closes
     * it.
     */
    private ProgressDialog pd;


    /**
     * Receives the UMeng authorisation result for WeChat. Authorisation needs onActivityResult to
     * pass results on to UMShareAPI.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            //授权成功返回数据
            Map params = new HashMap<>();
            // The UMeng keys are renamed for the login request: "iconurl" becomes "headimgurl",
            // "name" becomes "nickname" and "gender" becomes "sex"; the other keys keep their
            // names.
            params.put("openid", map.get("openid"));
            params.put("headimgurl", map.get("iconurl"));
            params.put("nickname", map.get("name"));
            params.put("sex", map.get("gender"));
            params.put("province", map.get("province"));
            params.put("city", map.get("city"));
            params.put("country", map.get("country"));
            params.put("unionid", map.get("unionid"));

            // The progress dialog stays open here; wxLoginSuccess or wxLoginFail closes it.
            mPresenter.wxclilogin(params);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            //授权失败
            if (pd != null)
                pd.dismiss();
            RingToast.show("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            //授权取消
            if (pd != null)
                pd.dismiss();
            RingToast.show("授权取消");
        }
    };

    @Override
    protected int getContentLayout() {
        return R.layout.activity_third_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPresenter = new ThirdLoginPresenter(this, new ThirdLoginModel());
        mTvAggreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Built here so the WeChat button can show it; the button rebuilds it only if it is null.
        pd = new ProgressDialog(this);
        pd.setMessage("登录中");
        pd.setCancelable(true);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initEvent() {
        mTvAggreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mTvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the phone login screen without finishing this one, so going back returns
                // here.
                startActivity(new Intent(ThirdLoginActivity.this, LoginActivity.class));
            }
        });
        mBtnWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出进度条
                if (pd == null) {
                    pd = new ProgressDialog(ThirdLoginActivity.this);
                    pd.setMessage("登录中");
                    pd.setCancelable(true);
                }
                // The dialog is shown before authorisation starts, and authListener's error and
                // cancel paths close it.
                pd.show();
                //验证授权
                // 判断是否授权
                UMShareAPI.get(DevRing.application()).isAuthorize(ThirdLoginActivity.this, SHARE_MEDIA.WEIXIN);
                //授权
                UMShareAPI.get(DevRing.application()).getPlatformInfo(ThirdLoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
            }
        });
        //返回
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DevRing.activityListManager().getCurrentActivity().finish();
            }
        });
        // A view keeps one click listener, so this one replaces the empty listener set above; it
        // opens the user agreement page in WebActivity.
        mTvAggreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DevRing.application(), WebActivity.class);
                i.putExtra("page", "rule/user");
                startActivity(i);
            }
        });

    }

    public static void wxLogin(String code) {
        if (!StringUtil.isEmpty(code)) {
            Map<String, String> params = new HashMap<>();
            //登录请求 params
            params.put("code", code);
            params.put("n", UUID.randomUUID().toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI so the WeChat authorisation can reach
        // authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void wxLoginSuccess() {
        if (pd != null)
            pd.dismiss();
        startActivity(new Intent(ThirdLoginActivity.this, HomeActivity.class));
        // HomeActivity is started first, then this screen is finished.
        finish();
    }

    @Override
    public void wxLoginFail() {
        // On failure the dialog closes and the user stays on this screen with no message.
        if (pd != null)
            pd.dismiss();
    }
}
