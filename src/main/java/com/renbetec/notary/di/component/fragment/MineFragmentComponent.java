/*
 * Fragment-scoped Dagger component that injects a MineFragment from MineFragmentModule, which must
 * be given its view and Context before building.
 */
package com.renbetec.notary.di.component.fragment;

import com.renbetec.notary.di.module.fragment.MineFragmentModule;
import com.renbetec.notary.mvp.view.fragment.MineFragment;
import com.ljy.devring.di.scope.FragmentScope;

import dagger.Component;

@FragmentScope
@Component(modules = MineFragmentModule.class)
public interface MineFragmentComponent {
    void inject(MineFragment fragment);
}
