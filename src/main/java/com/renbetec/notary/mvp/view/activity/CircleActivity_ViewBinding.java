/*
 * Fills CircleActivity's view fields by looking up each id under a source view, and sets them back
 * to null on unbind. Each lookup goes through Utils.findRequiredViewAsType, which is given the
 * field name for the error it raises when a view is missing or has another type. The five fields
 * cover the load layout, the refresh layout with its list, the title and the back image.
 */
package com.renbetec.notary.mvp.view.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity_ViewBinding;
import com.renbetec.notary.mvp.view.widget.loadlayout.LoadLayout;

public class CircleActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CircleActivity target;

    @UiThread
    public CircleActivity_ViewBinding(CircleActivity target) {
        // With no explicit source, the activity window's decor view is searched, so the content
        // layout has to be in place before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleActivity_ViewBinding(CircleActivity target, View source) {
        super(target, source.getContext());

        this.target = target;

        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.ll_base, "field 'mLoadLayout'", LoadLayout.class);
        target.mSrlMovie = Utils.findRequiredViewAsType(source, R.id.srl_movie, "field 'mSrlMovie'", SwipeRefreshLayout.class);
        target.mRvMovie = Utils.findRequiredViewAsType(source, R.id.rv_movie, "field 'mRvMovie'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        CircleActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws here instead of running
        // again; super.unbind runs last to release the bindings held by the base class.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadLayout = null;
        target.mSrlMovie = null;
        target.mRvMovie = null;
        target.tvTitle = null;
        target.mTvBack = null;

        super.unbind();
    }
}
