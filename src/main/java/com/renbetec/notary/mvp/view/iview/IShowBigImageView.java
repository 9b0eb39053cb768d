/*
 * Marks a view type; adds nothing to IBaseView.
 */
package com.renbetec.notary.mvp.view.iview;

import com.renbetec.notary.mvp.view.iview.base.IBaseView;

public interface IShowBigImageView extends IBaseView{
}
