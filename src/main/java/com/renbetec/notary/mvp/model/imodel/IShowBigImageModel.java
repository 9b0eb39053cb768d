package com.renbetec.notary.mvp.model.imodel;

import com.renbetec.notary.mvp.model.imodel.base.IBaseModel;

/**
 * desc   :图片查看
 */

public interface IShowBigImageModel extends IBaseModel {


}
