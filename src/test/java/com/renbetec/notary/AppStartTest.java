package com.renbetec.notary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ljy.devring.DevRing;
import com.renbetec.notary.mvp.view.activity.HomeActivity;
import com.renbetec.notary.mvp.view.activity.StartActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app as Android starts it (the Application, then the manifest's launcher activity),
 * followed to the screen it lands on. The README's start command runs this test in native graphics
 * mode, which saves a PNG of each screen under target/screens.
 */
public class AppStartTest extends AppTest {

    @Test
    public void startLogsInAVisitorAndShowsTheHomeFeed() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity start = start(launch);
        assertTrue(start instanceof StartActivity);
        screenshot(start, "1-start");

        final HomeActivity home = next(start);
        assertEquals("2", DevRing.cacheManager().diskCache("hbab").getString("type"));
        final RecyclerView feed = home.findViewById(R.id.rv_movie);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feed.getAdapter() != null && feed.getAdapter().getItemCount() > 3;
            }
        });
        settle(500);
        screenshot(home, "2-home");
    }
}
