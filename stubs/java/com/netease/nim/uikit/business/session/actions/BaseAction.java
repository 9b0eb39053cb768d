/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), not served by any registry:
 * an action of the input panel, shown there as a button with its title.
 */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;

import com.netease.nim.uikit.business.session.module.Container;

public abstract class BaseAction {

    private final String mTitle;
    private Container mContainer;

    protected BaseAction(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setContainer(Container container) {
        mContainer = container;
    }

    public Activity getActivity() {
        return mContainer.activity;
    }

    public abstract void onClick();
}
