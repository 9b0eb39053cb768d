/*
 * Common supertype of the view interfaces; declares no methods.
 */
package com.renbetec.notary.mvp.view.iview.base;

public interface IBaseView {

}
