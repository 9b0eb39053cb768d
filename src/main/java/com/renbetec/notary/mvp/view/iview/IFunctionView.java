/*
 * Marks a view type; declares nothing beyond IBaseView.
 */
package com.renbetec.notary.mvp.view.iview;

import com.renbetec.notary.mvp.view.iview.base.IBaseView;

public interface IFunctionView extends IBaseView {
}
