/*
 * Shows either its inflated content or one of three grey, centred texts for loading, failure and
 * no data. The texts are made in the constructor but join the layout only in onFinishInflate,
 * which then reapplies the current state. setLayoutState walks all children and makes visible only
 * the ones that match the state. A tap on the failure text, when a listener is set, switches to
 * loading and asks the listener to load again.
 */
package com.renbetec.notary.mvp.view.widget.loadlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 加载状态布局：加载中、内容、加载失败、暂无数据
 * The children from the layout file are the content. It starts showing them, and setLayoutState
 * switches between them and the three state texts by the codes in State.
 */
public class LoadLayout extends FrameLayout {

    private TextView mLoadingView;
    private TextView mFailedView;
    private TextView mNoDataView;
    /**
     * Remembered so onFinishInflate can apply a state that was set before the state views were
     * added.
     */
    private int mState = State.SUCCESS;
    private OnLoadListener mOnLoadListener;

    public LoadLayout(Context context) {
        this(context, null);
    }

    public LoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLoadingView = createStateView("正在加载...");
        mFailedView = createStateView("加载失败");
        mNoDataView = createStateView("暂无数据");
        mFailedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLoadListener != null) {
                    // The state switches to loading first, so a result the listener sets inside
                    // onLoad is not overwritten afterwards.
                    setLayoutState(State.LOADING);
                    mOnLoadListener.onLoad();
                }
            }
        });
    }

    private TextView createStateView(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.GRAY);
        // Hidden at first. setLayoutState decides visibility once the views are children.
        textView.setVisibility(GONE);
        return textView;
    }

    @Override
    protected void onFinishInflate() {
        // Runs only after inflation from XML, so a LoadLayout built in code never gets the state
        // texts as children.
        super.onFinishInflate();
        // Added after the inflated children, so a state text draws above the content.
        addView(mLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mFailedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mNoDataView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Reapplies the stored state now that all children exist, which hides the content unless
        // the state is SUCCESS.
        setLayoutState(mState);
    }

    /**
     * @param state one of State.LOADING, State.SUCCESS, State.FAILED, State.NO_DATA
     */
    public void setLayoutState(int state) {
        mState = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mLoadingView) {
                child.setVisibility(state == State.LOADING ? VISIBLE : GONE);
            } else if (child == mFailedView) {
                child.setVisibility(state == State.FAILED ? VISIBLE : GONE);
            } else if (child == mNoDataView) {
                child.setVisibility(state == State.NO_DATA ? VISIBLE : GONE);
            } else {
                child.setVisibility(state == State.SUCCESS ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Called when the user taps the failed view.
     */
    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }
}
