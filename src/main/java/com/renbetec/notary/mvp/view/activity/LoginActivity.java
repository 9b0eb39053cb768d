/*
 * Phone-number login screen: when the "hbab" disk cache already holds a uid and a loginkey and the
 * cached type is not "2", it goes straight to HomeActivity; otherwise it creates a LoginPresenter
 * and waits for input. Typing a valid 11-character mobile number shows the image-captcha row and
 * downloads a captcha into a cache file kept in mFileSave, and tapping the image downloads a new
 * one. The get-code text sends the phone and captcha to ask for an SMS code, and the login button
 * sends the phone and SMS code. The presenter answers through the ILoginView callbacks, which run
 * the countdown, show the captcha, show toasts or open HomeActivity.
 */
package com.renbetec.notary.mvp.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.renbetec.notary.R;
import com.renbetec.notary.mvp.model.LoginModel;
import com.renbetec.notary.mvp.model.entity.res.LoginVar;
import com.renbetec.notary.mvp.model.http.ParamsBase;
import com.renbetec.notary.mvp.presenter.LoginPresenter;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity;
import com.renbetec.notary.mvp.view.iview.ILoginView;
import com.renbetec.notary.utils.PhoneUtil;
import com.ljy.devring.DevRing;
import com.ljy.devring.util.FileUtil;
import com.ljy.devring.util.RingToast;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * @class describe 登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements ILoginView {
    private static final String REGIEST = "1";
    /**
     * Sent as "biz" in every request this screen builds: the captcha fetches, the SMS request and
     * the login.
     */
    private static final String LOGIN = "2";
    private static final String ALTER = "3";
    /**
     * Bound from a string resource by LoginActivity_ViewBinding, together with second.
     */
    @BindString(R.string.login)
    String mStrTitle;
    @BindView(R.id.button)
    Button loginBtn;
    @BindView(R.id.phoneEt)
    EditText phoneEt;
    @BindView(R.id.imageCodeEt)
    EditText imageCodeEt;
    @BindView(R.id.imageCodeIv)
    ImageView imageCodeIv;
    @BindView(R.id.imageCodeRl)
    RelativeLayout imageCodeRl;
    @BindView(R.id.getCodeTv)
    TextView getCodeTv;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_aggreement)
    TextView mTvAggreement;
    @BindView(R.id.tv_wechat)
    TextView mTvWechat;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String uid = DevRing.cacheManager().diskCache("hbab").getString("uid");
        String loginkey = DevRing.cacheManager().diskCache("hbab").getString("loginkey");
        String type = DevRing.cacheManager().diskCache("hbab").getString("type");
        // A missing type counts as "not 2", because "2".equalsIgnoreCase(null) is false. With uid
        // "u1", loginkey "k1" and no type, the screen forwards to HomeActivity; with type "2" it
        // stays.
        if (uid != null && loginkey != null && !"2".equalsIgnoreCase(type)) {
            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
            finish();
        } else {
            mTvAggreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // mPresenter is set only on this branch, and every listener in initEvent and loginFail
            // calls it.
            mPresenter = new LoginPresenter(this, new LoginModel());
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {
        //登录
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEt.getText().toString().trim();
                String code = codeEt.getText().toString().trim();
                // Checks run in order: a bad phone number shows its toast first, so an empty SMS
                // code is reported only once the number is valid.
                if (!PhoneUtil.isMobile(phone)) {
                    RingToast.show(R.string.phone_msg);
                } else if (StringUtil.isEmpty(code)) {
                    RingToast.show(R.string.login_code);
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("biz", LOGIN);
                    params.put("filter", phone);
                    params.put("code", code);
                    // ParamsBase.getParams wraps the plain map, and the result comes back through
                    // loginSuccess or loginFail.
                    mPresenter.login(ParamsBase.getParams(params));
                }
            }
        });
        //手机号输入监听
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The length test uses the raw text, but isMobile checks the trimmed text. A fetch
                // starts each time an edit leaves 11 characters that pass the check, so editing
                // one digit of a valid number asks for a new captcha.
                if (charSequence.length() == 11 && PhoneUtil.isMobile(phoneEt.getText().toString().trim())) {
                    imageCodeRl.setVisibility(View.VISIBLE);
                    getCodeTv.setTextColor(getResources().getColor(R.color.color_FF4C56));
                    Map<String, Object> params = new HashMap<>();
                    params.put("biz", LOGIN);
                    params.put("filter", phoneEt.getText().toString().trim());
                    // A new random UUID goes into each request, so no two captcha requests carry
                    // the same "n".
                    params.put("n", UUID.randomUUID());
                    //保存并显示获取到的图片
                    if (mFileSave != null)
                        FileUtil.deleteFile(mFileSave);

                    // The old captcha file is deleted first, so at most one file from this screen
                    // sits in the external cache directory. The new file gets a random name, and
                    // the presenter writes the image into it.
                    mFileSave = FileUtil.getFile(FileUtil.getExternalCacheDir(DevRing.application()), UUID.randomUUID().toString());
                    mPresenter.getImageCode(mFileSave, params);
                } else {
                    // Only the row's visibility and the text colour change here; getCodeTv stays
                    // clickable, and its click handler checks the number again.
                    imageCodeRl.setVisibility(View.GONE);
                    getCodeTv.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        //刷新图片验证码
        imageCodeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request as the text watcher, but the phone number is sent without checking
                // it.
                Map<String, Object> params = new HashMap<>();
                params.put("biz", LOGIN);
                params.put("filter", phoneEt.getText().toString().trim());
                params.put("n", UUID.randomUUID());
                //保存并显示获取到的图片
                if (mFileSave != null)
                    FileUtil.deleteFile(mFileSave);

                mFileSave = FileUtil.getFile(FileUtil.getExternalCacheDir(DevRing.application()), UUID.randomUUID().toString());
                mPresenter.getImageCode(mFileSave, params);
            }
        });
        //获取验证码
        getCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEt.getText().toString().trim();
                String imageCode = imageCodeEt.getText().toString().trim();
                if (!PhoneUtil.isMobile(phone)) {
                    RingToast.show(R.string.phone_msg);
                } else if (StringUtil.isEmpty(imageCode)) {
                    RingToast.show(R.string.input_imgcode);
                } else {
                    //接口获取验证码
                    Map<String, Object> paramsMaps = new HashMap<>();
                    // Unlike the login request, this map is not passed through
                    // ParamsBase.getParams; it is nested under the "body" key of an outer map. The
                    // result arrives through getSmsVcodeSuccess or getSmsVcodeFail.
                    Map<String, Object> params = new HashMap<>();
                    params.put("biz", LOGIN);
                    params.put("filter", phone);
                    params.put("code", imageCode);
                    paramsMaps.put("body", params);
                    mPresenter.getSmsVcode(paramsMaps);
                }
            }
        });
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes whichever activity DevRing's activity list reports as current, not this
                // instance by name.
                DevRing.activityListManager().getCurrentActivity().finish();
            }
        });
        mTvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DevRing.activityListManager().getCurrentActivity().finish();
            }
        });
        mTvAggreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "page" extra tells WebActivity which page to load.
                Intent i = new Intent(DevRing.application(), WebActivity.class);
                i.putExtra("page", "rule/user");
                startActivity(i);
            }
        });
    }

    /**
     * Suffix put after the seconds left in the countdown text.
     */
    @BindString(R.string.second)
    String second;

    @Override
    public void onTick(long millisUntilFinished) {
        getCodeTv.setClickable(false);
        // Integer division drops the fraction: 59,400 ms shows as 59 followed by the suffix.
        // Clicks stay off while the countdown runs.
        getCodeTv.setText(millisUntilFinished / 1000 + second);
    }

    @Override
    public void onFinish() {
        getCodeTv.setText(R.string.send_again);
        // Ends the countdown: the text becomes "send again" and clicks are allowed again.
        getCodeTv.setClickable(true);

    }


    /**
     * Holds the current captcha file; each fetch deletes it and replaces it with a new one.
     */
    private File mFileSave;

    @Override
    public void getImageCodeSuccess(String filePath) {
        // Glide loads the downloaded file into the captcha view.
        Glide.with(this).load(filePath).into(imageCodeIv);
    }

    @Override
    public void getSmsVcodeSuccess() {
        RingToast.show("验证码发送成功");
    }

    @Override
    public void getSmsVcodeFail() {
        RingToast.show("短信发送失败");
    }

    @Override
    public void loginSuccess(LoginVar body) {
        // The returned LoginVar is not used here; the screen opens HomeActivity and closes itself.
        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
        finish();
    }

    @Override
    public void loginFail() {
        Map<String, Object> params = new HashMap<>();
        params.put("biz", LOGIN);
        params.put("filter", phoneEt.getText().toString().trim());
        // A failed login fetches a fresh captcha image, in place of the last one, before the
        // failure toast is shown.
        if (mFileSave != null)
            FileUtil.deleteFile(mFileSave);
        // Unlike the other two fetches, this one sends no "n" value and puts the file in
        // FileUtil.getCacheDir rather than the external cache directory.
        mFileSave = new File(FileUtil.getCacheDir(this), UUID.randomUUID().toString());
        mPresenter.getImageCode(mFileSave, params);
        RingToast.show(R.string.login_fail);
    }

    @Override
    public void vistroLoginSuccess() {
        // A successful visitor login takes the same path as a normal login.
        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
        finish();
    }

    @Override
    public void vistroLoginFail() {

    }


}
