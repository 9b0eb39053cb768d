/*
 * Binds HomeActivity's pager, its radio group and the two radio buttons by id, and sets them to
 * null on unbind. The pager must be a NoScrollViewPager in the layout, since the lookup checks the
 * type and throws otherwise. unbind throws if called twice.
 */
package com.renbetec.notary.mvp.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.renbetec.notary.R;
import com.renbetec.notary.mvp.view.activity.base.BaseActivity_ViewBinding;
import com.renbetec.notary.widgets.NoScrollViewPager;

public class HomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The lookup root is the decor view of the activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_home, "field 'mViewPager'", NoScrollViewPager.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_home, "field 'mRadioGroup'", RadioGroup.class);
    target.mHomeRb = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'mHomeRb'", RadioButton.class);
    target.mMineRb = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'mMineRb'", RadioButton.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mRadioGroup = null;
    target.mHomeRb = null;
    target.mMineRb = null;

    // Releases the base class's bindings once the four fields here are cleared.
    super.unbind();
  }
}
