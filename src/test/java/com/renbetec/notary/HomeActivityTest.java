/*
 * Checks the home screen: the two tab buttons move the ViewPager between pages 0 and 1. Back must
 * be pressed twice within 2 s to finish, and a late second press only warns again. The Dagger
 * components for the activity and its two fragments are then built and injected onto an already
 * set-up HomeActivity, and the tabs must still switch afterwards.
 */
package com.renbetec.notary;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.renbetec.notary.di.component.activity.DaggerHomeActivityComponent;
import com.renbetec.notary.di.component.fragment.DaggerHomeFragmentComponent;
import com.renbetec.notary.di.component.fragment.DaggerMineFragmentComponent;
import com.renbetec.notary.di.module.activity.HomeActivityModule;
import com.renbetec.notary.di.module.fragment.HomeFragmentModule;
import com.renbetec.notary.di.module.fragment.MineFragmentModule;
import com.renbetec.notary.mvp.view.activity.HomeActivity;
import com.renbetec.notary.mvp.view.fragment.HomeFragment;
import com.renbetec.notary.mvp.view.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The home screen's two tabs over the pager, and back twice within 2 s to exit; the Dagger
 * components of the home screen build with their modules and inject it and its fragments.
 */
public class HomeActivityTest extends AppTest {

    @Test
    public void tabsSwitchPagesAndBackTwiceWithinTwoSecondsExits() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.viewpager_home);
        assertEquals(0, pager.getCurrentItem());
        home.findViewById(R.id.rb_mine).performClick();
        assertEquals(1, pager.getCurrentItem());
        home.findViewById(R.id.rb_home).performClick();
        assertEquals(0, pager.getCurrentItem());

        // The first press shows a warning toast and does not finish.
        back(home);
        assertEquals("再次点击退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // A second press after more than 2 s only warns again; one within 2 s exits.
        ShadowToast.reset();
        // 2100 ms is past the 2 s window, so this press counts as a first press again.
        settle(2100);
        back(home);
        assertEquals("再次点击退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        ShadowToast.reset();
        back(home);
        // A press within the window finishes the activity and shows no toast; the reset above
        // makes the null check meaningful.
        assertNull(ShadowToast.getLatestToast());
        assertTrue(home.isFinishing());
    }

    @Test
    public void daggerComponentsBuildAndInject() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DaggerHomeActivityComponent.builder().homeActivityModule(new HomeActivityModule()).build().inject(home);
        List<Fragment> fragments = home.getSupportFragmentManager().getFragments();
        // The fragment manager is expected to hold the home fragment at index 0 and the mine
        // fragment at index 1; the casts fail otherwise.
        HomeFragment homeFragment = (HomeFragment) fragments.get(0);
        MineFragment mineFragment = (MineFragment) fragments.get(1);
        DaggerHomeFragmentComponent.builder().homeFragmentModule(new HomeFragmentModule(homeFragment, home)).build().inject(homeFragment);
        DaggerMineFragmentComponent.builder().mineFragmentModule(new MineFragmentModule(mineFragment, home)).build().inject(mineFragment);
        // Tabs still switch after the components have injected the activity a second time.
        home.findViewById(R.id.rb_mine).performClick();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager_home)).getCurrentItem());
    }

    private static void back(HomeActivity home) {
        // Sends only ACTION_DOWN and requires the activity to report the key as handled.
        assertTrue(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }
}
