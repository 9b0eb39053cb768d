package com.renbetec.notary.main;

import android.app.Application;

import com.renbetec.notary.R;
import com.ljy.devring.DevRing;
import com.netease.nimlib.sdk.NIMClient;

/**
 * Sets up, once per process, the libraries the code reaches through static entry points: DevRing
 * (HTTP, cache, activity list, ...) and the IM client, both pointed at the server_url setting.
 */
public class NotaryApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DevRing.init(this, getString(R.string.server_url));
        NIMClient.init(this, getString(R.string.server_url));
    }
}
