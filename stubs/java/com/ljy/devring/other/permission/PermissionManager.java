// Stand-in for the DevRing library (com.ljy.devring), not served by any registry: asks for Android
// runtime permissions.
package com.ljy.devring.other.permission;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    private static final int REQUEST_CODE = 1001;
    private static final String TAG = "PermissionManager";

    /**
     * When all permissions are held, reports them at once, joined with ", ", to onGranted.
     * Otherwise a headless fragment asks the system for the missing ones and hands the answer to
     * the listener: onGranted once all are granted, else onDenied.
     */
    public void requestEachCombined(FragmentActivity activity, PermissionListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted(TextUtils.join(", ", permissions));
        } else {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            RequestFragment fragment = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new RequestFragment();
                fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
            }
            fragment.mListener = listener;
            fragment.requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_CODE);
        }
    }

    /** Makes the request and receives the system's answer; kept over a rotation with its listener. */
    public static class RequestFragment extends Fragment {

        PermissionListener mListener;

        public RequestFragment() {
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An interrupted request answers with no results: nothing was granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                mListener.onGranted(TextUtils.join(", ", permissions));
            } else {
                mListener.onDenied(TextUtils.join(", ", permissions));
            }
        }
    }
}
