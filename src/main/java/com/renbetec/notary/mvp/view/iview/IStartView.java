/*
 * Reports to a view whether the vistor login succeeded or failed.
 */
package com.renbetec.notary.mvp.view.iview;

import com.renbetec.notary.mvp.view.iview.base.IBaseView;

public interface IStartView extends IBaseView {

    void vistorLoginSuccess();

    void vistorLoginFail();
}
