/*
 * Finds five views of ThirdLoginActivity's layout by id and stores them in the activity's fields,
 * then sets those fields back to null on unbind. The base binding is set up before these lookups
 * and released only after this class's own fields are cleared.
 */
package com.renbetec.notary.mvp.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity_ViewBinding;

public class ThirdLoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ThirdLoginActivity target;

  @UiThread
  public ThirdLoginActivity_ViewBinding(ThirdLoginActivity target) {
    // Without an explicit root, the lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdLoginActivity_ViewBinding(ThirdLoginActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Each lookup throws if the id is absent under the root or the view is not of the given class;
    // the quoted field name is used in that error message.
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mTvAggreement = Utils.findRequiredViewAsType(source, R.id.tv_aggreement, "field 'mTvAggreement'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mBtnWechat = Utils.findRequiredViewAsType(source, R.id.btn_wechat, "field 'mBtnWechat'", Button.class);
    target.mLlAggreement = Utils.findRequiredViewAsType(source, R.id.ll_aggreement, "field 'mLlAggreement'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ThirdLoginActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBack = null;
    target.mTvAggreement = null;
    target.mTvPhone = null;
    target.mBtnWechat = null;
    target.mLlAggreement = null;

    super.unbind();
  }
}
