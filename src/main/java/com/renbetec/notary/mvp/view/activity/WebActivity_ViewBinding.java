/*
 * Binds the views of the web screen's layout to fields of a WebActivity: the toolbar, the web
 * view, the title, the share panel and its buttons, and the loading bar. It also clears those
 * fields again. The constructor first lets the base binding resolve the two theme colours, then
 * looks up each view by id in the given root. unbind nulls every field and then calls the base
 * unbind. unbind may run only once per binding, because a second call finds no target.
 */
package com.renbetec.notary.mvp.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity_ViewBinding;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class WebActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // The one-argument form uses the window's decor view as the root, so each id is searched for
    // across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    // The base binding gets the source view's context, so the theme colours are resolved from the
    // same context the views belong to.
    super(target, source.getContext());

    this.target = target;

    // Each findRequiredViewAsType call fails with an exception if the id is missing from the
    // layout or the view there has another type, so the layout must contain all of these ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'mWebview'", WVJBWebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.networkIv = Utils.findRequiredViewAsType(source, R.id.networkIv, "field 'networkIv'", ImageView.class);
    target.shareTv = Utils.findRequiredViewAsType(source, R.id.shareTv, "field 'shareTv'", TextView.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", ImageView.class);
    target.mRlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'mRlShare'", RelativeLayout.class);
    target.mIvPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'mIvPoster'", ImageView.class);
    target.mTvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
    target.mTvFriend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'mTvFriend'", TextView.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // Clearing target first means a second unbind throws here instead of nulling fields of an
    // activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mWebview = null;
    target.tvTitle = null;
    target.networkIv = null;
    target.shareTv = null;
    target.mTvBack = null;
    target.mRlShare = null;
    target.mIvPoster = null;
    target.mTvWechat = null;
    target.mTvFriend = null;
    target.mTvDownload = null;
    target.tvClose = null;
    target.mPbLoading = null;

    // The base unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
