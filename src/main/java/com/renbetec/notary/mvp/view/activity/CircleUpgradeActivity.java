/*
 * Collects a description plus a phone number, a WeChat id, or both, and submits them as an upgrade
 * request through CircleUpgradePresenter. initView creates the presenter with a new model.
 * initEvent wires the back button, the submit button and a length warning on the description
 * field. The presenter reports the outcome through applyUpgradeCommunitySuccess or
 * applyUpgradeCommunityFail. The submit handler checks input locally first, so the presenter is
 * only called with a non-empty description and at least one contact field filled.
 */
package com.renbetec.notary.mvp.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.renbetec.notary.R;
import com.renbetec.notary.mvp.model.CircleUpgradeModel;
import com.renbetec.notary.mvp.presenter.CircleUpgradePresenter;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity;
import com.renbetec.notary.mvp.view.iview.ICircleUpgradeView;
import com.ljy.devring.DevRing;
import com.ljy.devring.util.RingToast;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class CircleUpgradeActivity extends BaseActivity<CircleUpgradePresenter> implements ICircleUpgradeView {
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.et_desc)
    EditText mEtDesc;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_wechat)
    EditText mEtWechat;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_circle_upgrade;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter gets this view and a fresh model. The submit handler depends on mPresenter
        // being set before it runs.
        mPresenter = new CircleUpgradePresenter(this, new CircleUpgradeModel());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes whichever activity the DevRing list reports as current. While this
                // screen is in front, that is this activity.
                DevRing.activityListManager().getCurrentActivity().finish();
            }
        });
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed, so input made only of spaces counts as empty in the checks
                // below.
                String desc = mEtDesc.getText().toString().trim();
                String phone = mEtPhone.getText().toString().trim();
                String wechat = mEtWechat.getText().toString().trim();
                if (StringUtil.isEmpty(desc)) {
                    RingToast.show(R.string.circle_desc_tip);
                    return;
                }
                // Only one of the two contacts is required. For example, phone "" with wechat
                // "abc" passes, while both empty shows the contact tip and stops.
                if (StringUtil.isEmpty(phone) && StringUtil.isEmpty(wechat)) {
                    RingToast.show(R.string.circle_contact_tip);
                    return;
                }
                // Both contact keys are always sent. A field the user left blank is sent as an
                // empty string.
                Map<String, Object> map = new HashMap<>();
                map.put("wxid", wechat);
                map.put("phone", phone);
                map.put("desc", desc);
                mPresenter.applyUpgradeCommunity(map);
            }
        });
        mEtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit and only shows a toast; the text is not shortened. At 30
                // or more characters, each further change shows the toast again. s.length() counts
                // UTF-16 units.
                if (s.length() >= 30) {
                    RingToast.show("描述不能超过30字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void applyUpgradeCommunitySuccess() {
        RingToast.show(R.string.submit_success);
        // On success the screen closes after the toast. On failure it stays open with the input
        // intact for another try.
        finish();
    }

    @Override
    public void applyUpgradeCommunityFail() {
        RingToast.show(R.string.submit_fail);
    }
}
