// Stand-in for the DevRing library (com.ljy.devring), not served by any registry: asks for Android
// runtime permissions.
package com.ljy.devring.other.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    private static final int REQUEST_CODE = 1001;

    /**
     * When all permissions are held, reports them at once, joined with ", ", to onGranted.
     * Otherwise asks the system for the missing ones; that answer goes to the activity's
     * onRequestPermissionsResult, not to the listener.
     */
    public void requestEachCombined(Activity activity, PermissionListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted(TextUtils.join(", ", permissions));
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
        }
    }
}
