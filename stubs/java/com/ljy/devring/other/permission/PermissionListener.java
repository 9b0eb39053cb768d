// Stand-in for the DevRing library (com.ljy.devring), not served by any registry: the outcome of a
// permission request.
package com.ljy.devring.other.permission;

public interface PermissionListener {

    void onGranted(String permission);

    void onDenied(String permission);

    void onDeniedWithNeverAsk(String permission);
}
