/*
 * Row holder that caches child views by id, so binding the same row again skips findViewById.
 */
package com.renbetec.notary.mvp.view.adapter.base;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.ljy.devring.other.RingLog;

/**
 * 功能描述：ViewHolder，缓存已查找的子View
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = ViewHolder.class.getSimpleName();

    private SparseArray<View> mHolder = null;

    public ViewHolder(View itemView) {
        super(itemView);
        mHolder = new SparseArray<>();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        // A hit returns the cached view, and a miss searches itemView and stores what it finds. An
        // id that is not found is logged and returns null without being cached, so each later call
        // searches again. The unchecked cast fails at the caller if T does not match the view.
        View view = mHolder.get(viewId);
        if (view != null) {
            return (T) view;
        } else {
            view = itemView.findViewById(viewId);
            if (view == null) {
                RingLog.e(TAG, "no view that id is " + viewId);
                return null;
            }
            mHolder.put(viewId, view);
            return (T) view;
        }
    }
}
