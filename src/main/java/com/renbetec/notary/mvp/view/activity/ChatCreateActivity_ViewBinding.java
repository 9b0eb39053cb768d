/*
 * Binds the activity's back image, name field and create button to their views in the layout.
 * findRequiredViewAsType fails at bind time if an id is absent or has the wrong type. unbind()
 * nulls the same three fields, and the base binding also releases its own bindings.
 */
package com.renbetec.notary.mvp.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity_ViewBinding;

public class ChatCreateActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChatCreateActivity target;

  @UiThread
  public ChatCreateActivity_ViewBinding(ChatCreateActivity target) {
    // With no explicit root, the window's decor view is used, so ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatCreateActivity_ViewBinding(ChatCreateActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", ImageView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mBtnCreate = Utils.findRequiredViewAsType(source, R.id.btn_create, "field 'mBtnCreate'", Button.class);
  }

  @Override
  public void unbind() {
    ChatCreateActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBack = null;
    target.mEtName = null;
    target.mBtnCreate = null;

    // The base binding is cleared after this class's fields.
    super.unbind();
  }
}
