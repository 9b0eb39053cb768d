/*
 * Empty marker type; the imodel interfaces extend it so that they share one supertype.
 */
package com.renbetec.notary.mvp.model.imodel.base;

public interface IBaseModel {
}
