/*
 * Fills CircleMemberActivity's four view fields, the back image, the member list, its refresh
 * layout and the load layout, by looking up each id under a source view.
 * Utils.findRequiredViewAsType raises an error naming the field when a view is missing or of
 * another type, and unbind sets every field back to null.
 */
package com.renbetec.notary.mvp.view.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity_ViewBinding;
import com.renbetec.notary.mvp.view.widget.loadlayout.LoadLayout;

public class CircleMemberActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CircleMemberActivity target;

    @UiThread
    public CircleMemberActivity_ViewBinding(CircleMemberActivity target) {
        // With no explicit source, the activity window's decor view is searched, so the content
        // layout has to be set before this binding is made.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleMemberActivity_ViewBinding(CircleMemberActivity target, View source) {
        super(target, source.getContext());

        this.target = target;

        target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", ImageView.class);
        target.mRvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'mRvMember'", RecyclerView.class);
        target.mSrlMember = Utils.findRequiredViewAsType(source, R.id.srl_member, "field 'mSrlMember'", SwipeRefreshLayout.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.ll_base, "field 'mLoadLayout'", LoadLayout.class);
    }

    @Override
    public void unbind() {
        CircleMemberActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws here instead of running
        // twice; super.unbind runs last for the base class's bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvBack = null;
        target.mRvMember = null;
        target.mSrlMember = null;
        target.mLoadLayout = null;

        super.unbind();
    }
}
