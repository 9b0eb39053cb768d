/*
 * Checks the manifest entry by asking the package manager which receivers answer
 * CONNECTIVITY_ACTION, then sets the shadowed active network and sends the broadcast through
 * change, reading the toast left behind. change always sets EXTRA_NO_CONNECTIVITY to true, so the
 * connected case shows the receiver goes by the active network rather than the extra.
 */
package com.renbetec.notary;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.renbetec.notary.receiver.JudgeNetIsConnectedReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The manifest registers the network receiver for connectivity changes, and a change shows
 * a toast by the active network (the "no connectivity" extra alone is not believed).
 */
public class NetReceiverTest extends AppTest {

    @Test
    public void connectivityChangesShowToasts() {
        Application app = RuntimeEnvironment.getApplication();
        boolean registered = false;
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(new Intent(ConnectivityManager.CONNECTIVITY_ACTION), 0)) {
            // |= keeps the result true once any entry matches.
            registered |= JudgeNetIsConnectedReceiver.class.getName().equals(info.activityInfo.name);
        }
        assertTrue(registered);

        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // No active network gives the offline toast.
        connectivity.setActiveNetworkInfo(null);
        assertEquals("您的网络不给力，请检查网络！", change(app));
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("网络连接成功！", change(app));
    }

    private static String change(Application app) {
        // Reset so that the toast read belongs to this broadcast.
        ShadowToast.reset();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        // Delivers the broadcast and runs the receiver on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
