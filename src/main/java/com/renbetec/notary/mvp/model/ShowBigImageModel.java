/*
 * Concrete implementation that declares no members of its own.
 */
package com.renbetec.notary.mvp.model;

import com.renbetec.notary.mvp.model.imodel.IShowBigImageModel;

public class ShowBigImageModel implements IShowBigImageModel{

}
