/*
 * Extends RecyclerBaseAdapter with one extra row after the data that shows a text for the load
 * state. getItemCount adds the row, and getItemViewType marks the last position as the footer
 * type. The create and bind methods build and fill the footer themselves and hand every other row
 * to the subclass through onCreateViewHolder_ and bindDataForView_. The footer's TextView is kept
 * in a field, so setLoadState can change its text without a rebind.
 */
package com.renbetec.notary.mvp.view.adapter.base;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 功能描述：带加载更多底部栏的适配器
 * The last row is a footer that shows the load state; data rows keep their list positions.
 */
public abstract class LoadMoreBaseAdapter<T> extends RecyclerBaseAdapter<T> {

    /**
     * A subclass's own view types must differ from Integer.MAX_VALUE, or its rows would be built
     * and bound as footers.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    /**
     * Load states for setLoadState: 1 loading, 2 idle, 3 no more data.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_IDLE = 2;
    public static final int STATE_NO_MORE = 3;

    /**
     * Starts idle, so a new adapter's footer first reads 上拉加载更多.
     */
    private int mLoadState = STATE_IDLE;
    private TextView mFooterView;

    public LoadMoreBaseAdapter(@NonNull List<T> dataList) {
        super(dataList);
    }

    /**
     * 设置加载状态：1 正在加载，2 上拉加载更多，3 没有更多了
     */
    public void setLoadState(int loadState) {
        mLoadState = loadState;
        // The footer text is changed directly, so this is safe to call from a scroll callback.
        if (mFooterView != null) {
            mFooterView.setText(getLoadText());
        }
    }

    /**
     * New data from a refresh starts paging over, so the footer goes back to 上拉加载更多.
     */
    @Override
    public void replaceData(List<T> dataList) {
        // Set before super, whose notifyDataSetChanged rebinds the footer with the reset text.
        mLoadState = STATE_IDLE;
        super.replaceData(dataList);
    }

    private String getLoadText() {
        switch (mLoadState) {
            case STATE_LOADING:
                return "正在加载...";
            case STATE_NO_MORE:
                return "没有更多了";
            // Any code other than 1 or 3, including 2, falls back to the idle text.
            default:
                return "上拉加载更多";
        }
    }

    @Override
    public int getItemCount() {
        // With 10 data rows this returns 11. An empty list still yields the single footer row.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 data rows, position 10 is the footer and positions 0 to 9 get the parent's view
        // type.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            // 12 dp in pixels, truncated by the cast: at density 2.75 this gives 33.
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            footer.setGravity(Gravity.CENTER);
            footer.setTextColor(Color.GRAY);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Kept so setLoadState can reach the footer even before it is bound.
            mFooterView = footer;
            return new ViewHolder(footer);
        }
        return onCreateViewHolder_(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_FOOTER) {
            // Re-read from the holder, since the footer bound now may be a different view from the
            // one last created.
            mFooterView = (TextView) holder.itemView;
            mFooterView.setText(getLoadText());
            return;
        }
        // Data rows use the position unchanged, because the footer sits after them and shifts
        // nothing.
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void bindDataForView(ViewHolder holder, T item, int position) {
        // Only data rows reach here, because onBindViewHolder returns early for the footer.
        bindDataForView_(holder, item, position);
    }

    protected abstract void bindDataForView_(ViewHolder holder, T item, int position);

    protected abstract ViewHolder onCreateViewHolder_(ViewGroup parent, int viewType);
}
