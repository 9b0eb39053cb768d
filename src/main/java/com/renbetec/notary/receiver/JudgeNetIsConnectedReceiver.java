/*
 * Shows a long toast on each connectivity broadcast: a failure message only when the intent
 * reports no connectivity and the active network is also not connected, and a success message
 * otherwise. The static judgeNetIsConnected check can also be called on its own.
 */
package com.renbetec.notary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class JudgeNetIsConnectedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean noConnectivity = intent.getBooleanExtra(
                ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        // The extra defaults to false, so a broadcast without it always gets the success toast.
        if (noConnectivity && !judgeNetIsConnected(context)) {
            Toast.makeText(context,"您的网络不给力，请检查网络！",Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context,"网络连接成功！",Toast.LENGTH_LONG).show();
        }
    }

    public static boolean judgeNetIsConnected(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // No active network counts as disconnected.
        if (null == networkInfo){
            return false;
        }else {
            return networkInfo.isConnected();
        }

    }
}
