/*
 * Marks a view type with no callbacks beyond IBaseView.
 */
package com.renbetec.notary.mvp.view.iview;

import com.renbetec.notary.mvp.view.iview.base.IBaseView;

public interface IUserInfoView extends IBaseView {
}
