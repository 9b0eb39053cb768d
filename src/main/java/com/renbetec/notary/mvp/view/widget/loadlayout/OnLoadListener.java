/*
 * One callback with no parameters and no return value.
 */
package com.renbetec.notary.mvp.view.widget.loadlayout;

/**
 * 重新加载的监听
 */

public interface OnLoadListener {

    void onLoad();
}
