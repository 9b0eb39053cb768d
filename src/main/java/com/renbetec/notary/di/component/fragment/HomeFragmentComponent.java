/*
 * Fragment-scoped Dagger component that injects a HomeFragment from HomeFragmentModule, which must
 * be given its view and Context before building.
 */
package com.renbetec.notary.di.component.fragment;

import com.renbetec.notary.di.module.fragment.HomeFragmentModule;
import com.renbetec.notary.mvp.view.fragment.HomeFragment;
import com.ljy.devring.di.scope.FragmentScope;

import dagger.Component;

@FragmentScope
@Component(modules = HomeFragmentModule.class)
public interface HomeFragmentComponent {
    void inject(HomeFragment fragment);
}
