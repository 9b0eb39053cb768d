/*
 * Wires the mine fragment's MVP pieces: the view and Context given to the constructor feed the
 * presenter, layout manager and dialog providers. Every binding is fragment-scoped, so one
 * component hands out a single shared instance per type.
 */
package com.renbetec.notary.di.module.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.renbetec.notary.mvp.model.MineModel;
import com.renbetec.notary.mvp.model.imodel.IMineModel;
import com.renbetec.notary.mvp.presenter.MinePresenter;
import com.renbetec.notary.mvp.view.iview.IMineView;
import com.renbetec.notary.mvp.view.widget.MaterialDialog;
import com.ljy.devring.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

@Module
public class MineFragmentModule {
    private IMineView mIMineView;
    private Context mContext;

    /**
     * With no no-argument constructor, Dagger cannot create this module itself; it must be handed
     * to the component builder.
     */
    public MineFragmentModule(IMineView iView, Context context) {
        mIMineView = iView;
        mContext = context;
    }

    @FragmentScope
    @Provides
    IMineView iMineView() {
        return mIMineView;
    }

    @FragmentScope
    @Provides
    IMineModel iMineModel() {
        return new MineModel();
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
    MinePresenter minePresenter(IMineView iView, IMineModel iMineModel) {
        // Receives the stored view and a new MineModel through the two providers above.
        return new MinePresenter(iView, iMineModel);
    }

    @FragmentScope
    @Provides
    MaterialDialog materialDialog(Context context) {
        // Touching outside the dialog cancels it, and the title is fixed.
        return new MaterialDialog(context).setCanceledOnTouchOutside(true).setTitle("提示");
    }
}
