/*
 * Shows a static layout whose only wired behaviour is a back button that closes the screen. No
 * presenter is created, and initView and initData are empty, so the screen loads no data.
 */
package com.renbetec.notary.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renbetec.notary.R;
import com.renbetec.notary.mvp.presenter.FunctionPresenter;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity;
import com.renbetec.notary.mvp.view.iview.IFunctionView;

public class FunctionActivity extends BaseActivity<FunctionPresenter> implements IFunctionView {
    @BindView(R.id.tv_back)
    TextView mTvBack;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_function;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initEvent() {
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes this activity directly, unlike screens that close the current
                // activity through DevRing.
                finish();
            }
        });
    }

}
