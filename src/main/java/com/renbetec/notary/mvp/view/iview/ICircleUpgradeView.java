/*
 * Tells a view whether a community upgrade application succeeded or failed.
 */
package com.renbetec.notary.mvp.view.iview;

import com.renbetec.notary.mvp.view.iview.base.IBaseView;

public interface ICircleUpgradeView extends IBaseView {
    void applyUpgradeCommunitySuccess();
    void applyUpgradeCommunityFail();
}
