/*
 * Dagger module with a no-argument constructor, so Dagger can create it unaided; each binding is
 * held once per activity component.
 */
package com.renbetec.notary.di.module.activity;

import com.renbetec.notary.mvp.presenter.base.BasePresenter;
import com.renbetec.notary.mvp.view.fragment.HomeFragment;
import com.renbetec.notary.mvp.view.fragment.MineFragment;
import com.ljy.devring.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class HomeActivityModule {

    @ActivityScope
    @Provides
    HomeFragment homeFragment() {
        return new HomeFragment();
    }

    @ActivityScope
    @Provides
    MineFragment mineFragment() {
        return new MineFragment();
    }

    @ActivityScope
    @Provides
    BasePresenter basePresenter() {
        // An anonymous class with an empty body, so nothing of BasePresenter is overridden.
        return new BasePresenter() {
        };
    }
}
