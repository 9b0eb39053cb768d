/*
 * Robolectric tests of the login choice screen, the WeChat callback screen and the request maps
 * built by ParamsBase. In the first test the order matters. The agreement intent is captured
 * before the WeChat login but started only after it, so the web page is built with the cached
 * session in place. The tests read the disk cache named "hbab", which is the same cache that
 * ParamsBase's output follows in the third test.
 */
package com.renbetec.notary;

import android.content.Intent;
import android.webkit.WebView;

import com.ljy.devring.DevRing;
import com.renbetec.notary.mvp.model.http.ParamsBase;
import com.renbetec.notary.mvp.view.activity.HomeActivity;
import com.renbetec.notary.mvp.view.activity.LoginActivity;
import com.renbetec.notary.mvp.view.activity.ThirdLoginActivity;
import com.renbetec.notary.mvp.view.activity.WebActivity;
import com.renbetec.notary.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login choice screen (WeChat through the Umeng stand-in, the phone link, the agreement);
 * the WeChat callback screen posting its code; and ParamsBase, whose head and body carry the
 * session of every request.
 */
public class WeChatLoginTest extends AppTest {

    @Test
    public void weChatButtonLogsInAndOpensHome() {
        ThirdLoginActivity third = Robolectric.buildActivity(ThirdLoginActivity.class).setup().get();
        third.findViewById(R.id.tv_phone).performClick();
        // getNextStartedActivity takes recorded intents off in order, so each click is checked
        // right after it and leaves nothing stale for the next check.
        assertEquals(LoginActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
        third.findViewById(R.id.tv_aggreement).performClick();
        Intent rule = shadowOf(third).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), rule.getComponent().getClassName());

        third.findViewById(R.id.btn_wechat).performClick();
        // The WeChat login moves on to the home screen and closes the choice screen, leaving a
        // nickname, type "1" and a login key in the cache.
        assertTrue(next(third) instanceof HomeActivity);
        assertTrue(third.isFinishing());
        assertEquals("微信用户", DevRing.cacheManager().diskCache("hbab").getString("nickname"));
        assertEquals("1", DevRing.cacheManager().diskCache("hbab").getString("type"));
        assertNotNull(DevRing.cacheManager().diskCache("hbab").getString("loginkey"));

        // With the session now cached, the agreement link's screen loads the user rule page.
        WebActivity web = (WebActivity) start(rule);
        String url = shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertTrue(url, url.contains("#/rule/user?") && url.contains("uid=" + DevRing.cacheManager().diskCache("hbab").getString("uid")));
    }

    @Test
    public void weChatCallbackPostsItsCode() throws Exception {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // Built with no intent, the callback screen finishes during setup, yet onResp can still be
        // called on it directly.
        assertTrue(entry.isFinishing());

        // A random code keeps the account new on each run, so the later is_new of "0" can only
        // come from the account this callback created.
        String code = "wxcode-" + UUID.randomUUID();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        entry.onResp(resp);
        // The callback's request is asynchronous; the test waits until a successful HttpResult
        // with code S_OK has been printed.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return printed("HttpResult{code='S_OK'");
            }
        });
        // A second login with the same code finds the WeChat account the callback created.
        assertEquals("0", post("oauth/wxThirdLogin.do", "code", code).getJSONObject("var").getString("is_new"));
    }

    @Test
    public void paramsBaseCarriesTheCachedSession() {
        // The singleton map cannot be changed, and assertSame later shows that getParams places
        // this very map under "body".
        Map<String, Object> body = Collections.<String, Object>singletonMap("filter", "13700000081");
        Map<String, Object> head = ParamsBase.getHead();
        Map<String, Object> params = ParamsBase.getParams(body);
        // Without a session the head sends empty strings (a header map takes no nulls) and the body
        // sends no keys.
        assertEquals("", head.get("uid"));
        assertEquals("", head.get("tk"));
        // app and chn are fixed values, and did is present even with no session.
        assertEquals("android", head.get("app"));
        assertEquals("103", head.get("chn"));
        assertNotNull(head.get("did"));
        // The body map travels only in params, never in the head.
        assertNull(head.get("body"));
        assertNull(params.get("uid"));
        assertNull(params.get("tk"));
        assertSame(body, params.get("body"));
        assertEquals("103", params.get("chn"));

        // Writing uid and loginkey into the cache is enough for both maps to carry them on their
        // next build, so each call reads the cache afresh.
        DevRing.cacheManager().diskCache("hbab").put("uid", "10001");
        DevRing.cacheManager().diskCache("hbab").put("loginkey", "key1");
        head = ParamsBase.getHead();
        params = ParamsBase.getParams(body);
        assertEquals("10001", head.get("uid"));
        assertEquals("key1", head.get("tk"));
        assertEquals("10001", params.get("uid"));
        assertEquals("key1", params.get("tk"));
    }
}
