/*
 * Wires the home fragment's MVP pieces: the view and Context given to the constructor feed the
 * presenter, layout manager and dialog providers. Every binding is fragment-scoped, so one
 * component hands out a single shared instance per type.
 */
package com.renbetec.notary.di.module.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.renbetec.notary.mvp.model.HomeModel;
import com.renbetec.notary.mvp.model.imodel.IHomeModel;
import com.renbetec.notary.mvp.presenter.HomePresenter;
import com.renbetec.notary.mvp.view.iview.IHomeView;
import com.renbetec.notary.mvp.view.widget.MaterialDialog;
import com.ljy.devring.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

@Module
public class HomeFragmentModule {
    private IHomeView mIHomeView;
    private Context mContext;

    /**
     * With no no-argument constructor, Dagger cannot create this module itself; it must be handed
     * to the component builder.
     */
    public HomeFragmentModule(IHomeView iHomeView, Context context) {
        mIHomeView = iHomeView;
        mContext = context;
    }

    @FragmentScope
    @Provides
    IHomeView iHomeView() {
        return mIHomeView;
    }

    @FragmentScope
    @Provides
    IHomeModel iHomeModel() {
        return new HomeModel();
    }

    @FragmentScope
    @Provides
    Context context() {
        return mContext;
    }

    @FragmentScope
    @Provides
    LinearLayoutManager linearLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @FragmentScope
    @Provides
    HomePresenter homePresenter(IHomeView iHomeView, IHomeModel iHomeModel) {
        return new HomePresenter(iHomeView, iHomeModel);
    }
    @FragmentScope
    @Provides
    MaterialDialog materialDialog(Context context) {
        // Touching outside the dialog cancels it, and the title is fixed.
        return new MaterialDialog(context).setCanceledOnTouchOutside(true).setTitle("提示");
    }
}
