/*
 * Binds the five views of the CircleUpgradeActivity form to its fields by id: back, description,
 * phone, WeChat and submit. unbind sets them to null again. A lookup throws if an id is missing or
 * has another view type, so the layout must keep these ids with EditText and TextView types. A
 * second unbind throws.
 */
package com.renbetec.notary.mvp.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity_ViewBinding;

public class CircleUpgradeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CircleUpgradeActivity target;

  @UiThread
  public CircleUpgradeActivity_ViewBinding(CircleUpgradeActivity target) {
    // The decor view is the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleUpgradeActivity_ViewBinding(CircleUpgradeActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // On this screen tv_back is a TextView, which matches the activity's field type.
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mEtDesc'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'mEtWechat'", EditText.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleUpgradeActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields on no target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared first, so any later unbind call trips the guard above.
    this.target = null;

    target.mTvBack = null;
    target.mEtDesc = null;
    target.mEtPhone = null;
    target.mEtWechat = null;
    target.mTvSubmit = null;

    // Base bindings are released after this class's own fields.
    super.unbind();
  }
}
