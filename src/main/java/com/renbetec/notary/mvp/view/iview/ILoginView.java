/*
 * Callbacks for login and vistro login results, an image code as a file path, SMS code requests,
 * and countdown ticks with milliseconds remaining plus its finish.
 */
package com.renbetec.notary.mvp.view.iview;

import com.renbetec.notary.mvp.model.entity.res.LoginVar;
import com.renbetec.notary.mvp.view.iview.base.IBaseView;

public interface ILoginView extends IBaseView {

    void loginSuccess(LoginVar loginVar);

    void loginFail();

    void vistroLoginSuccess();

    void vistroLoginFail();

    void getImageCodeSuccess(String filePath);

    void getSmsVcodeSuccess();

    void getSmsVcodeFail();

    void onFinish();

    void onTick(long millisUntilFinished);
}
