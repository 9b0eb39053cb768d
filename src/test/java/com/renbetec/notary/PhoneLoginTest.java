/*
 * Drives LoginActivity through its fields and buttons by id, holding the current screen in mLogin,
 * which must be set before type and click are used. Codes the server issues are read with
 * printedCode by kind and phone, and the waits poll the latest toast or a change in the printed
 * code, because the answers arrive later than the taps. The server-down test stops the stub server
 * on server_url's port and starts it again in finally.
 */
package com.renbetec.notary;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ljy.devring.DevRing;
import com.renbetec.notary.mvp.view.activity.HomeActivity;
import com.renbetec.notary.mvp.view.activity.LoginActivity;
import com.renbetec.notary.mvp.view.activity.StartActivity;
import com.renbetec.notary.mvp.view.activity.ThirdLoginActivity;
import com.renbetec.notary.utils.PhoneUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Phone login with the image captcha and the SMS code; its input checks; and, with the server
 * down, the failure branches of the start screen's visitor login (the login choice opens) and of
 * the phone login.
 */
public class PhoneLoginTest extends AppTest {

    private LoginActivity mLogin;

    @Test
    public void phoneLoginWithCaptchaAndSmsCodeOpensHome() {
        final String phone = "13700000081";
        login();
        type(R.id.phoneEt, phone);
        // A valid 11-digit mobile number shows the image-code row; an invalid one keeps it GONE.
        assertEquals(View.VISIBLE, mLogin.findViewById(R.id.imageCodeRl).getVisibility());
        final ImageView captcha = mLogin.findViewById(R.id.imageCodeIv);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return captcha.getDrawable() != null;
            }
        });

        // A wrong image code is refused (and spent); tapping the image brings a new one.
        String first = printedCode("image", phone);
        // The current code was kept first so waitForNewImageCode can tell when it changes.
        type(R.id.imageCodeEt, "0000");
        click(R.id.getCodeTv);
        waitForToast("短信发送失败");
        captcha.performClick();
        waitForNewImageCode(phone, first);
        type(R.id.imageCodeEt, printedCode("image", phone));
        click(R.id.getCodeTv);
        waitForToast("验证码发送成功");
        TextView getCode = mLogin.findViewById(R.id.getCodeTv);
        // After one second the countdown reads 5x秒, for example 59秒, and can't be tapped; after 60
        // more seconds it reads 重新发送 and is clickable again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("5\\d秒"));
        assertFalse(getCode.isClickable());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新发送", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        // A wrong SMS code fails and reloads the captcha; the right one logs in.
        String before = printedCode("image", phone);
        type(R.id.codeEt, "00000");
        click(R.id.button);
        waitForToast("登录失败，请重试");
        waitForNewImageCode(phone, before);
        type(R.id.codeEt, printedCode("SMS", phone));
        click(R.id.button);
        assertTrue(next(mLogin) instanceof HomeActivity);
        assertTrue(mLogin.isFinishing());
        // A phone login stores type 1 in hbab, where a visitor has 2.
        assertEquals("1", DevRing.cacheManager().diskCache("hbab").getString("type"));
    }

    @Test
    public void leavingBeforeTheImLoginAnswersOpensNothing() throws Exception {
        final String phone = "13700000084";
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        mLogin = controller.get();
        type(R.id.phoneEt, phone);
        final ImageView captcha = mLogin.findViewById(R.id.imageCodeIv);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return captcha.getDrawable() != null;
            }
        });
        type(R.id.imageCodeEt, printedCode("image", phone));
        click(R.id.getCodeTv);
        waitForToast("验证码发送成功");
        type(R.id.codeEt, printedCode("SMS", phone));
        // An empty uid marks that the login answer hasn't been stored yet.
        DevRing.cacheManager().diskCache("hbab").put("uid", "");
        click(R.id.button);
        // The screen goes once the server's answer is in, while the IM login is under way.
        long end = System.currentTimeMillis() + 10000;
        // Runs main-looper tasks one at a time until the app writes uid, failing after ten
        // seconds; sleeping while idle lets background work post its result.
        while ("".equals(DevRing.cacheManager().diskCache("hbab").getString("uid"))) {
            assertTrue(System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // Destroyed after the login answer but before the IM login answers, so no next screen may
        // start.
        controller.pause().stop().destroy();
        settle(1000);
        assertNull(shadowOf(mLogin).getNextStartedActivity());
    }

    @Test
    public void wrongInputShowsItsToastAndSendsNothing() {
        // null, a 12 prefix, ten digits, twelve digits and a letter are refused; a 199 number is
        // accepted.
        assertFalse(PhoneUtil.isMobile(null));
        assertFalse(PhoneUtil.isMobile("12345678901"));
        assertFalse(PhoneUtil.isMobile("1370000008"));
        assertFalse(PhoneUtil.isMobile("137000000812"));
        assertFalse(PhoneUtil.isMobile("1370000008a"));
        assertTrue(PhoneUtil.isMobile("19900000081"));

        login();
        // With an empty phone, login is refused before any other check.
        click(R.id.button);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.phoneEt, "12345678901");
        assertEquals(View.GONE, mLogin.findViewById(R.id.imageCodeRl).getVisibility());
        click(R.id.getCodeTv);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // A valid phone without an image code refuses the SMS request, and without an SMS code
        // refuses login.
        type(R.id.phoneEt, "13700000082");
        click(R.id.getCodeTv);
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());
        click(R.id.button);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Had anything been sent, the server's refusal would show its own toast by now.
        settle(500);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mLogin).getNextStartedActivity());
    }

    @Test
    public void serverDownOpensLoginChoiceAndFailsPhoneLogin() {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
        // The stub server started on server_url's port is stopped at once; finally starts it again
        // so later tests have a server.
        StubServer.start(port).stop();
        try {
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            // With no server the start screen's visitor login fails, opens the login choice and
            // leaves no uid cached.
            assertTrue(next(start) instanceof ThirdLoginActivity);
            assertNull(DevRing.cacheManager().diskCache("hbab").getString("uid"));

            login();
            type(R.id.phoneEt, "13700000083");
            type(R.id.imageCodeEt, "ABCD");
            click(R.id.getCodeTv);
            waitForToast("短信发送失败");
            // A failed SMS send starts no countdown, so the button stays clickable.
            assertTrue(((TextView) mLogin.findViewById(R.id.getCodeTv)).isClickable());
            type(R.id.codeEt, "123456");
            click(R.id.button);
            waitForToast("登录失败，请重试");
            assertNull(shadowOf(mLogin).getNextStartedActivity());
        } finally {
            StubServer.start(port);
        }
    }

    /**
     * Each call builds a new screen and replaces mLogin.
     */
    private void login() {
        mLogin = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) mLogin.findViewById(id)).setText(text);
    }

    private void click(int id) {
        mLogin.findViewById(id).performClick();
    }

    private static void waitForToast(final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast counts, so a match is missed if another toast follows it
                // before the check.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static void waitForNewImageCode(final String phone, final String old) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !old.equals(printedCode("image", phone));
            }
        });
    }
}
