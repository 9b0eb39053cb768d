/*
 * Binds fourteen views of a CircleSetupActivity layout to the activity's fields, and unbinds them
 * later. The constructor looks up each view by id in a source view and casts it to the field's
 * declared type. unbind sets the same fields to null and then passes control to the base binding.
 * The two methods cover the same field set one to one. unbind can run only once per binding.
 */
package com.renbetec.notary.mvp.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity_ViewBinding;
import com.renbetec.notary.widgets.RoundImageView;

public class CircleSetupActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * This is kept only until unbind. Once it is null, the bindings count as already cleared.
   */
  private CircleSetupActivity target;

  @UiThread
  public CircleSetupActivity_ViewBinding(CircleSetupActivity target) {
    // The window's decor view is the lookup root, so each id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleSetupActivity_ViewBinding(CircleSetupActivity target, View source) {
    // The base binding is built first, from the source view's context, before any field of this
    // class is assigned.
    super(target, source.getContext());

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted field name
    // appears in that error. Here tv_back is bound as an ImageView, not as a TextView.
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", ImageView.class);
    // iv_avatar is looked up as a RoundImageView, so the layout must use that widget for this id.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundImageView.class);
    target.mTvTickTitle = Utils.findRequiredViewAsType(source, R.id.tv_tick_title, "field 'mTvTickTitle'", TextView.class);
    target.mTvTickName = Utils.findRequiredViewAsType(source, R.id.tv_tick_name, "field 'mTvTickName'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.tvGroupMember = Utils.findRequiredViewAsType(source, R.id.tv_group_member, "field 'tvGroupMember'", TextView.class);
    target.mRlMember = Utils.findRequiredViewAsType(source, R.id.rl_member, "field 'mRlMember'", RelativeLayout.class);
    target.mLlHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'mLlHot'", LinearLayout.class);
    target.mLlShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    target.mRlFunction = Utils.findRequiredViewAsType(source, R.id.rl_function, "field 'mRlFunction'", RelativeLayout.class);
    target.mTvQuit = Utils.findRequiredViewAsType(source, R.id.tv_quit, "field 'mTvQuit'", TextView.class);
    target.mLlCircle = Utils.findRequiredViewAsType(source, R.id.ll_circle, "field 'mLlCircle'", LinearLayout.class);
    target.mIvGopro = Utils.findRequiredViewAsType(source, R.id.iv_gopro, "field 'mIvGopro'", ImageView.class);
    target.mTvKolShare = Utils.findRequiredViewAsType(source, R.id.tv_kol_share, "field 'mTvKolShare'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleSetupActivity target = this.target;
    // A second unbind call fails at once instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    // Drops the activity's references to its views so that unbinding does not keep them alive.
    target.mTvBack = null;
    target.mIvAvatar = null;
    target.mTvTickTitle = null;
    target.mTvTickName = null;
    target.mTvDesc = null;
    target.tvGroupMember = null;
    target.mRlMember = null;
    target.mLlHot = null;
    target.mLlShare = null;
    target.mRlFunction = null;
    target.mTvQuit = null;
    target.mLlCircle = null;
    target.mIvGopro = null;
    target.mTvKolShare = null;

    // The base class's bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
