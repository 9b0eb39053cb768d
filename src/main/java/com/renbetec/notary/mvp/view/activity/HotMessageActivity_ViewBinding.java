/*
 * Binds HotMessageActivity's back button, swipe refresh layout and message RecyclerView by id, and
 * sets them to null on unbind. Each lookup throws if the id is missing or has another type. A
 * second unbind throws.
 */
package com.renbetec.notary.mvp.view.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity_ViewBinding;

public class HotMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HotMessageActivity target;

  @UiThread
  public HotMessageActivity_ViewBinding(HotMessageActivity target) {
    // Uses the decor view as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotMessageActivity_ViewBinding(HotMessageActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mSrlMessage = Utils.findRequiredViewAsType(source, R.id.srl_message, "field 'mSrlMessage'", SwipeRefreshLayout.class);
    target.mRvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mRvMessage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HotMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields so that any later unbind trips the guard.
    this.target = null;

    target.mTvBack = null;
    target.mSrlMessage = null;
    target.mRvMessage = null;

    // The base class's bindings are released after the three views here.
    super.unbind();
  }
}
