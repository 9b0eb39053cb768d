/*
 * Reports to a view whether the wx login succeeded or failed.
 */
package com.renbetec.notary.mvp.view.iview;

import com.renbetec.notary.mvp.view.iview.base.IBaseView;

public interface IThirdLoginView extends IBaseView {

    void wxLoginSuccess();

    void wxLoginFail();
}
