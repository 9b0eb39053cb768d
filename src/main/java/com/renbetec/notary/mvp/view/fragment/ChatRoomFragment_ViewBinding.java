/*
 * Connects a ChatRoomFragment's view fields to the views inside its inflated layout, and later
 * disconnects them. The constructor looks up each required view by resource id under the given
 * root and stores it directly into the fragment's package-visible fields. unbind then sets those
 * same fields back to null so the fragment stops holding the views. The calls must come in that
 * order, and unbind works only once per binding.
 */
package com.renbetec.notary.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetec.notary.R;

public class ChatRoomFragment_ViewBinding implements Unbinder {
  private ChatRoomFragment target;

  @UiThread
  public ChatRoomFragment_ViewBinding(ChatRoomFragment target, View source) {
    this.target = target;

    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.srlMessage = Utils.findRequiredViewAsType(source, R.id.srl_message, "field 'srlMessage'", SwipeRefreshLayout.class);
    target.mRlMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'mRlMessage'", RecyclerView.class);
    target.mEtMessage = Utils.findRequiredViewAsType(source, R.id.editTextMessage, "field 'mEtMessage'", EditText.class);
    // view and mViewInput are bound as plain View, so no cast is applied to them.
    target.view = Utils.findRequiredView(source, R.id.root, "field 'view'");
    target.mIvAudio = Utils.findRequiredViewAsType(source, R.id.buttonAudioMessage, "field 'mIvAudio'", ImageView.class);
    target.mIvTextMsg = Utils.findRequiredViewAsType(source, R.id.buttonTextMessage, "field 'mIvTextMsg'", ImageView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.shareTv, "field 'tvShare'", TextView.class);
    target.mTvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'mTvJoin'", TextView.class);
    target.mViewInput = Utils.findRequiredView(source, R.id.view_input, "field 'mViewInput'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBack = null;
    target.tvTitle = null;
    target.srlMessage = null;
    target.mRlMessage = null;
    target.mEtMessage = null;
    target.view = null;
    target.mIvAudio = null;
    target.mIvTextMsg = null;
    target.tvShare = null;
    target.mTvJoin = null;
    target.mViewInput = null;
  }
}
