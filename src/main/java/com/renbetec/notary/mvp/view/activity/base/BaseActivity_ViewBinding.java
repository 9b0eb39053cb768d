/*
 * Resolves the primary and primary-dark colour resources into two int fields of a BaseActivity.
 * Subclass bindings chain into the Context constructor. unbind has nothing to clear, because the
 * colours are plain values and not view references.
 */
package com.renbetec.notary.mvp.view.activity.base;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.renbetec.notary.R;

public class BaseActivity_ViewBinding implements Unbinder {
  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // The activity itself serves as the Context for resolving the colours.
    this(target, target);
  }

  @Deprecated
  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    // The view form takes only the view's context and ignores the view.
    this(target, source.getContext());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, Context context) {
    target.navColor = ContextCompat.getColor(context, R.color.colorPrimary);
    target.mColor = ContextCompat.getColor(context, R.color.colorPrimaryDark);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
