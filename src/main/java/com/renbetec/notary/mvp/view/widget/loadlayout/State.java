/*
 * Four integer constants for load states, numbered one to four.
 */
package com.renbetec.notary.mvp.view.widget.loadlayout;

/**
 * 经度加载自定义View的状态
 */
public interface State {
    int LOADING = 1;
    int SUCCESS = 2;
    int FAILED = 3;
    int NO_DATA = 4;
}
