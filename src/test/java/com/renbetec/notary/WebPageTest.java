/*
 * One long Robolectric test drives WebActivity through its JavaScript bridge in the order a page
 * would. It first runs without a session, then logged in, then through the invite poster, the
 * share board, page openings and network loss and return. It ends with the test server stopped.
 * The page helper calls the bridge object's call method by reflection, exactly as the page script
 * does, and then lets queued work run. The fields mWeb and mView hold the screen under test and
 * are replaced whenever a new screen is built, and page and field both read them.
 */
package com.renbetec.notary;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.renbetec.notary.mvp.view.activity.ChatRoomActivity;
import com.renbetec.notary.mvp.view.activity.CircleActivity;
import com.renbetec.notary.mvp.view.activity.HomeActivity;
import com.renbetec.notary.mvp.view.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WebActivity: the page with the session, the JS bridge (openPage, openWin) called as the page
 * calls it, the invite poster shared and saved, network changes.
 */
public class WebPageTest extends AppTest {

    /**
     * The screen under test and its WebView; both must be set before page or field is called.
     */
    private WebActivity mWeb;
    private WebView mView;

    @Test
    public void theBridgeOpensPagesSharesAndSavesThePoster() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WebActivity.class).putExtra("page", "invite");
        // With no cached session the screen closes during setup, before any page loads.
        assertTrue("no session: closes", Robolectric.buildActivity(WebActivity.class, intent).setup().get().isFinishing());

        JSONObject me = appLogin("13900090011");
        mWeb = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        mView = mWeb.findViewById(R.id.webView1);
        // The loaded address carries the session from appLogin (uid, loginkey, imtoken) in the
        // query after the invite route; the trailing "&" allows more parameters.
        assertTrue(shadowOf(mView).getLastLoadedUrl().startsWith("https://www.webapp.example/wbt/#/invite?deviceType=android&uid="
                + me.get("uid") + "&loginkey=" + me.get("loginkey") + "&imtoken=" + me.get("imtoken") + "&"));

        // The poster: the server's background with the invite link's QR code drawn in; shared, then saved.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Both private bitmaps are read by reflection; the poster is only asked for once
                // both are set.
                return field("bgBitmap") != null && field("imgBitmap") != null;
            }
        });
        page("openPage", "{\"pageid\":\"1001\"}", "cb1");
        // For pageid 1001 the bridge calls the page's WVJBCallbacks entry for cb1 with the data
        // echoed back as a JSON string, hence the escaped quotes.
        assertTrue(shadowOf(mView).getLastEvaluatedJavascript().contains("WVJBCallbacks[\"cb1\"](\"{\\\"pageid\\\":\\\"1001\\\"}\")"));
        assertEquals(View.VISIBLE, mWeb.findViewById(R.id.rl_share).getVisibility());
        Bitmap poster = ((BitmapDrawable) ((ImageView) mWeb.findViewById(R.id.iv_poster)).getDrawable()).getBitmap();
        assertEquals(750, poster.getWidth());
        assertEquals(1334, poster.getHeight());
        mWeb.findViewById(R.id.tv_wechat).performClick();
        waitForToast("分享成功");
        // Saving first asks for storage; the poster is saved once the system answers that it is granted.
        mWeb.findViewById(R.id.tv_download).performClick();
        // Clicking save only asks for permissions; the request is kept so its code and permissions
        // can be echoed back as the system's answer.
        ShadowActivity.PermissionsRequest request = shadowOf(mWeb).getLastRequestedPermission();
        // No save toast appears before that answer, so the latest toast is still the share one.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The grants are set on the application first, so any check the screen makes while
        // handling the result sees them granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mWeb.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The last broadcast asks the media scanner to index the saved file, whose path must name
        // a non-empty file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(new File(scan.getData().getPath()).length() > 0);

        // openWin: the share board, then the chosen platform shares the page's link.
        page("openWin", "{\"params\":{\"title\":\"投票\",\"content\":\"来投票\",\"url\":\"http://127.0.0.1/h5/vote\",\"image\":\"\"}}", null);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("微信", board.getListView().getAdapter().getItem(0));
        // Resetting toasts keeps the earlier share toast from ending the next wait at once.
        ShadowToast.reset();
        shadowOf(board).clickOnItem(0);
        waitForToast("分享成功");

        // openPage 1002 and 1003 open the community list and a chat room.
        page("openPage", "{\"pageid\":\"1002\"}", null);
        assertEquals(CircleActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        page("openPage", "{\"pageid\":\"1003\",\"params\":{\"cmuid\":\"c1\",\"roomid\":\"r1\"}}", null);
        // cmuid passes through under its own name, while roomid arrives as the ROOM_ID extra.
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("c1", chat.getStringExtra("cmuid"));
        assertEquals("r1", chat.getStringExtra("ROOM_ID"));

        // Losing the network hides the page; getting it back shows it again.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the loss.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Changing the network is followed by the connectivity broadcast, and settle(0) lets
        // queued work run before the views are checked.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(0);
        assertEquals(View.VISIBLE, mWeb.findViewById(R.id.networkIv).getVisibility());
        assertEquals(View.INVISIBLE, mView.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(connected);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(0);
        assertEquals(View.INVISIBLE, mWeb.findViewById(R.id.networkIv).getVisibility());
        assertEquals(View.VISIBLE, mView.getVisibility());

        // openPage 1004 closes the home screen under the page and opens a new one.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        page("openPage", "{\"pageid\":\"1004\"}", null);
        assertTrue(home.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The web screen closes as well, leaving only the new home screen.
        assertTrue(mWeb.isFinishing());

        // With the server down no invite info comes, and the poster does not open.
        int port = Uri.parse(serverUrl()).getPort();
        // Starting and stopping StubServer on the test server's port leaves the new screen's
        // requests to fail.
        StubServer.start(port).stop();
        try {
            mWeb = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            mView = mWeb.findViewById(R.id.webView1);
            // settle(500) gives the failing invite request time to end before the poster is asked
            // for.
            settle(500);
            page("openPage", "{\"pageid\":\"1001\"}", null);
            // With no invite info the share panel stays GONE.
            assertEquals(View.GONE, mWeb.findViewById(R.id.rl_share).getVisibility());
        } finally {
            // The finally block starts the server again on its port, so later tests find it
            // whatever happened here.
            StubServer.start(port);
        }
    }

    /** Calls the bridge as the page's script does: WVJBInterface.call(handler, data, callbackId). */
    private void page(String handler, String data, String callbackId) throws Exception {
        Object bridge = shadowOf(mView).getJavascriptInterface("WVJBInterface");
        // call is looked up on the bridge's runtime class with three String parameters, and
        // setAccessible lets the test invoke it whatever its access.
        Method call = bridge.getClass().getDeclaredMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, handler, data, callbackId);
        // settle(0) runs what the handler queued, so callers can check its effects at once.
        settle(0);
    }

    /**
     * Reads a private WebActivity field from the current mWeb.
     */
    private Object field(String name) throws Exception {
        Field field = WebActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(mWeb);
    }

    /**
     * Waits until the latest toast has exactly this text; an older toast with the same text would
     * end the wait at once.
     */
    private static void waitForToast(final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
