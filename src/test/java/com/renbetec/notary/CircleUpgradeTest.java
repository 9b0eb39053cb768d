/*
 * Fills in the upgrade form and checks two things. The first is the toast each invalid submit
 * shows and that nothing reaches the server, through the community's canApplyUpgrade flag. The
 * second is that a valid application closes the form and clears the flag, while a second
 * application is refused and leaves the form open. submit taps the button and waits for the
 * expected toast.
 */
package com.renbetec.notary;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.view.activity.CircleUpgradeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The upgrade application (CircleUpgradeActivity): a description and one contact are needed
 * before anything is sent; the application reaches community/applyUpgradeCommunity.do; a second
 * one is refused.
 */
public class CircleUpgradeTest extends AppTest {

    @Test
    public void anApplicationNeedsADescriptionAndOneContact() {
        JSONObject owner = signIn(newUser());
        String cmuid = call(owner, "community/createCommunity.do", "name", "书法社").getString("cmuid");
        CircleUpgradeActivity form = Robolectric.buildActivity(CircleUpgradeActivity.class).setup().get();
        // With every field empty, the description check fires first.
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写社区介绍", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_desc)).setText("每周两次线下练字，想申请升级");
        // With a description but no contact, the contact check fires.
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请至少填写一种联系方式", ShadowToast.getTextOfLatestToast());
        // After the settle there are still only the two toasts, and canApplyUpgrade is still true,
        // so neither invalid submit sent an application.
        settle(300);
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(call(owner, "community/getCommunity.do", "cmuid", cmuid).getBoolean("canApplyUpgrade"));

        ((EditText) form.findViewById(R.id.et_wechat)).setText(" wx_shufa ");
        // A WeChat id with spaces around it counts as the one contact.
        submit(form, "提交成功");
        assertTrue(form.isFinishing());
        assertFalse(call(owner, "community/getCommunity.do", "cmuid", cmuid).getBoolean("canApplyUpgrade"));

        // A fresh form that is valid on its own; the server turns down the second application, so
        // the form stays open.
        form = Robolectric.buildActivity(CircleUpgradeActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_desc)).setText("再次申请");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900000000");
        submit(form, "提交失败");
        assertFalse(form.isFinishing());
    }

    private static void submit(CircleUpgradeActivity form, final String toast) {
        form.findViewById(R.id.tv_submit).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
