/*
 * ButterKnife binding for LoginActivity: the constructor finds each annotated view by id, casts it
 * and stores it in the activity's fields, then reads the two bound strings from resources. unbind
 * clears the view fields and hands off to the base binding, and it may run only once per instance.
 */
package com.renbetec.notary.mvp.view.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks views up from the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    // The base binding gets the context so it can bind its own fields first.
    super(target, source.getContext());

    this.target = target;

    // ButterKnife throws if a view with this id is missing or has another type, and the quoted
    // field name goes into that error message.
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.button, "field 'loginBtn'", Button.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    target.imageCodeEt = Utils.findRequiredViewAsType(source, R.id.imageCodeEt, "field 'imageCodeEt'", EditText.class);
    target.imageCodeIv = Utils.findRequiredViewAsType(source, R.id.imageCodeIv, "field 'imageCodeIv'", ImageView.class);
    target.imageCodeRl = Utils.findRequiredViewAsType(source, R.id.imageCodeRl, "field 'imageCodeRl'", RelativeLayout.class);
    target.getCodeTv = Utils.findRequiredViewAsType(source, R.id.getCodeTv, "field 'getCodeTv'", TextView.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mTvAggreement = Utils.findRequiredViewAsType(source, R.id.tv_aggreement, "field 'mTvAggreement'", TextView.class);
    target.mTvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are read once here, so later changes to the resources do not reach these fields.
    target.second = res.getString(R.string.second);
    target.mStrTitle = res.getString(R.string.login);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are set to null; second and mStrTitle keep their values.
    target.loginBtn = null;
    target.phoneEt = null;
    target.imageCodeEt = null;
    target.imageCodeIv = null;
    target.imageCodeRl = null;
    target.getCodeTv = null;
    target.codeEt = null;
    target.tvTitle = null;
    target.mTvBack = null;
    target.mTvAggreement = null;
    target.mTvWechat = null;

    super.unbind();
  }
}
