/*
 * Calls onLoadMore when a downward scroll leaves the last item fully in view, so subclasses can
 * fetch the next page.
 */
package com.renbetec.notary.mvp.view.adapter.base;

import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * 功能描述：滑动到底部自动添加更多数据
 */
public abstract class OnLoadMoreScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Both checks must hold: with 20 items, position 19 must be fully visible and dy positive,
        // so scrolling upward at the bottom does not trigger it. The cast needs a
        // LinearLayoutManager.
        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1 && dy > 0) {
            // 发送取消事件，中断当前的触摸滑动
            MotionEvent cancel = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
            recyclerView.dispatchTouchEvent(cancel);
            cancel.recycle();
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
