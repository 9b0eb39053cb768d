/*
 * Links a MineFragment's view fields to the views in its layout and releases them again. The
 * constructor resolves thirteen ids under the given root, casts each to the field's declared type
 * and stores it directly into the fragment. unbind sets the same thirteen fields back to null. The
 * binding holds the fragment only between those two calls, and unbind may run only once.
 */
package com.renbetec.notary.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetec.notary.R;
import com.renbetec.notary.widgets.RoundImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // mIvAvater is bound as the app's RoundImageView. The lookup throws an IllegalStateException
    // naming the field if the view at iv_avatar is missing or is of another type.
    target.mIvAvater = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvater'", RoundImageView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mRlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'mRlInfo'", RelativeLayout.class);
    target.mRlWallet = Utils.findRequiredViewAsType(source, R.id.rl_wallet, "field 'mRlWallet'", RelativeLayout.class);
    target.mRlOrder = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'mRlOrder'", RelativeLayout.class);
    target.mRlMsg = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'mRlMsg'", RelativeLayout.class);
    target.mRlFeedback = Utils.findRequiredViewAsType(source, R.id.rl_feedback, "field 'mRlFeedback'", RelativeLayout.class);
    target.mBtnQuit = Utils.findRequiredViewAsType(source, R.id.btn_quit, "field 'mBtnQuit'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mRlInvite = Utils.findRequiredViewAsType(source, R.id.rl_invite, "field 'mRlInvite'", RelativeLayout.class);
    target.mIvTest = Utils.findRequiredViewAsType(source, R.id.iv_test, "field 'mIvTest'", ImageView.class);
    target.mTvNewTran = Utils.findRequiredViewAsType(source, R.id.tv_newtran, "field 'mTvNewTran'", TextView.class);
    target.mTvNewMsg = Utils.findRequiredViewAsType(source, R.id.tv_newmsg, "field 'mTvNewMsg'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version so the fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Nulling target first makes a repeated unbind throw an exception rather than run a second
    // pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvater = null;
    target.mTvUsername = null;
    target.mRlInfo = null;
    target.mRlWallet = null;
    target.mRlOrder = null;
    target.mRlMsg = null;
    target.mRlFeedback = null;
    target.mBtnQuit = null;
    target.tvTitle = null;
    target.mRlInvite = null;
    target.mIvTest = null;
    target.mTvNewTran = null;
    target.mTvNewMsg = null;
  }
}
