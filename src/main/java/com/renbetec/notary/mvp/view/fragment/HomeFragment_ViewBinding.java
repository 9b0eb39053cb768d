/*
 * Fills a HomeFragment's annotated fields from its layout and resources, then clears the view
 * fields on unbind. Views are found by id under the root passed in, while the three colors and the
 * title string are read through that root's Context. Those resolved values are plain ints and a
 * String, and unbind leaves them in place.
 */
package com.renbetec.notary.mvp.view.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.widget.loadlayout.LoadLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Utils throws an IllegalStateException naming the field when a required id is missing or is
    // of the wrong type.
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.ll_base, "field 'mLoadLayout'", LoadLayout.class);
    target.mSrlMovie = Utils.findRequiredViewAsType(source, R.id.srl_movie, "field 'mSrlMovie'", SwipeRefreshLayout.class);
    target.mRvMovie = Utils.findRequiredViewAsType(source, R.id.rv_movie, "field 'mRvMovie'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.shareTv = Utils.findRequiredViewAsType(source, R.id.shareTv, "field 'shareTv'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor resolves each color against the current theme on any API level.
    target.colorBlue = ContextCompat.getColor(context, R.color.lite_blue);
    target.colorGreen = ContextCompat.getColor(context, R.color.green);
    target.colorOrange = ContextCompat.getColor(context, R.color.color_FF4C56);
    target.title = res.getString(R.string.app_name);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target is nulled before the fields so that a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadLayout = null;
    target.mSrlMovie = null;
    target.mRvMovie = null;
    target.tvTitle = null;
    target.shareTv = null;
  }
}
