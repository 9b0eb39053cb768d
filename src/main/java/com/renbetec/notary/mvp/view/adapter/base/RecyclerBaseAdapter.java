package com.renbetec.notary.mvp.view.adapter.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * 功能描述：RecyclerView适配器基类
 * Keeps the list it was given and changes that same list in place, so a subclass may keep its own
 * reference to it and read rows by position.
 */
public abstract class RecyclerBaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> implements IRecyclerAdapter<T> {

    private List<T> mDataList;

    public RecyclerBaseAdapter(@NonNull List<T> dataList) {
        mDataList = dataList;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindDataForView(holder, getItem(position), position);
    }

    /**
     * Binds one row; item is the list entry at position.
     */
    protected abstract void bindDataForView(ViewHolder holder, T item, int position);

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void replaceData(List<T> dataList) {
        // Passing the adapter's own list leaves it as it is instead of clearing it.
        if (dataList != mDataList) {
            mDataList.clear();
            if (dataList != null) {
                mDataList.addAll(dataList);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public List<T> getDataList() {
        return mDataList;
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public void updateItems(int fromPosition, int count) {
        notifyItemRangeChanged(fromPosition, count);
    }

    @Override
    public void insertItems(List<T> dataList) {
        insertItems(dataList, mDataList.size());
    }

    @Override
    public void insertItems(List<T> dataList, int position) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        mDataList.addAll(position, dataList);
        notifyItemRangeInserted(position, dataList.size());
    }

    @Override
    public void insertItem(T item) {
        insertItem(item, mDataList.size());
    }

    @Override
    public void insertItem(T item, int position) {
        mDataList.add(position, item);
        notifyItemInserted(position);
    }

    @Override
    public void removeItem(int position) {
        mDataList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void removeAll() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void updateAll() {
        notifyDataSetChanged();
    }
}
