package com.renbetec.notary.mvp.view.fragment.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renbetec.notary.mvp.presenter.base.BasePresenter;
import com.renbetec.notary.mvp.view.iview.base.IBaseView;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base of every fragment: inflates and binds the layout, then calls initView and initEvent. initData
 * runs right away, or, when isLazyLoad() is true, the first time the fragment is visible to the
 * user. Being an RxFragment, it lets RxLifecycleUtil.bindUntilDestroy end a request on destroy.
 */
public abstract class BaseFragment<P extends BasePresenter> extends RxFragment implements IBaseView {

    /**
     * Set by the subclass, usually in initView. Left null, nothing is destroyed.
     */
    protected P mPresenter;

    private Unbinder mUnbinder;
    private boolean isViewCreated;
    private boolean isDataLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentLayout(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        initView();
        initEvent();
        if (!isLazyLoad() || getUserVisibleHint()) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A lazy fragment loads the first time it is shown after its views exist.
        if (isVisibleToUser && isViewCreated && isLazyLoad()) {
            loadData();
        }
    }

    private void loadData() {
        if (!isDataLoaded) {
            isDataLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isDataLoaded = false;
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    protected abstract int getContentLayout();

    protected abstract boolean isLazyLoad();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();
}
