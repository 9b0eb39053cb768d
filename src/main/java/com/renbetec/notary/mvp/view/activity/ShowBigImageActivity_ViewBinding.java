/*
 * ButterKnife binding for ShowBigImageActivity: the constructor finds the back text and the
 * PhotoView by id and stores them in the activity. unbind clears both fields and then the base
 * binding, and it throws if called a second time.
 */
package com.renbetec.notary.mvp.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity_ViewBinding;
import com.renbetec.notary.widgets.PhotoView;

public class ShowBigImageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShowBigImageActivity target;

  @UiThread
  public ShowBigImageActivity_ViewBinding(ShowBigImageActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowBigImageActivity_ViewBinding(ShowBigImageActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    // ButterKnife throws if the view with this id is missing or is not a PhotoView.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", PhotoView.class);
  }

  @Override
  public void unbind() {
    ShowBigImageActivity target = this.target;
    // Keeps unbind to one call per instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBack = null;
    target.image = null;

    super.unbind();
  }
}
