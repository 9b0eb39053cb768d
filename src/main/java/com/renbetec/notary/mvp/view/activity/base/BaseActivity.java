package com.renbetec.notary.mvp.view.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renbetec.notary.mvp.presenter.base.BasePresenter;
import com.renbetec.notary.mvp.view.iview.base.IBaseView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base of every screen: sets the layout, binds the views, then calls initView, initData and
 * initEvent in that order. Being an RxAppCompatActivity, it lets RxLifecycleUtil.bindUntilDestroy
 * end a request when the screen is destroyed.
 */
public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity implements IBaseView {

    /**
     * Set by the subclass, usually in initView. Left null, nothing is destroyed.
     */
    protected P mPresenter;
    /**
     * Filled by BaseActivity_ViewBinding from colorPrimary and colorPrimaryDark.
     */
    int navColor;
    int mColor;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());
        mUnbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
        initData(savedInstanceState);
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    protected abstract int getContentLayout();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initEvent();
}
