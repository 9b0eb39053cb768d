/*
 * Dagger component in activity scope whose inject method fills a HomeActivity's injected fields
 * from HomeActivityModule bindings, one shared instance per scoped type.
 */
package com.renbetec.notary.di.component.activity;

import com.renbetec.notary.di.module.activity.HomeActivityModule;
import com.renbetec.notary.mvp.view.activity.HomeActivity;
import com.ljy.devring.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = HomeActivityModule.class)
public interface HomeActivityComponent {
    void inject(HomeActivity activity);
}
