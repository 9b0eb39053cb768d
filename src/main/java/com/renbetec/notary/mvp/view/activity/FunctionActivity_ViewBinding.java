/*
 * Binds the single back view of FunctionActivity by id and sets it to null on unbind. Binding
 * throws if the layout has no tv_back or if tv_back is not a TextView. Calling unbind twice
 * throws.
 */
package com.renbetec.notary.mvp.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity_ViewBinding;

public class FunctionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FunctionActivity target;

  @UiThread
  public FunctionActivity_ViewBinding(FunctionActivity target) {
    // The decor view serves as the lookup root for the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionActivity_ViewBinding(FunctionActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
  }

  @Override
  public void unbind() {
    FunctionActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBack = null;

    // The base class's bindings are cleared after the back view.
    super.unbind();
  }
}
