/*
 * Marks a view type with no members beyond IBaseView's.
 */
package com.renbetec.notary.mvp.view.iview;

import com.renbetec.notary.mvp.view.iview.base.IBaseView;

public interface IWXEntryView extends IBaseView {
}
