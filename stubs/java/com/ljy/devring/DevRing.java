// Stand-in for the DevRing library (com.ljy.devring), not served by any registry: the entry point
// the app calls, set up once by the Application class; each manager hands on to a served library.
package com.ljy.devring;

import android.app.Application;

import com.ljy.devring.cache.CacheManager;
import com.ljy.devring.http.HttpManager;
import com.ljy.devring.image.ImageManager;
import com.ljy.devring.other.ActivityListManager;
import com.ljy.devring.other.permission.PermissionManager;

public class DevRing {

    private static Application sApplication;
    private static HttpManager sHttpManager;
    private static CacheManager sCacheManager;
    private static ActivityListManager sActivityListManager;
    private static ImageManager sImageManager;
    private static PermissionManager sPermissionManager;

    /**
     * Called once from Application.onCreate; baseUrl is the server address and must end with "/".
     */
    public static void init(Application app, String baseUrl) {
        sApplication = app;
        sHttpManager = new HttpManager(baseUrl);
        sCacheManager = new CacheManager(app);
        sActivityListManager = new ActivityListManager();
        app.registerActivityLifecycleCallbacks(sActivityListManager);
        sImageManager = new ImageManager();
        sPermissionManager = new PermissionManager();
    }

    public static Application application() {
        return sApplication;
    }

    public static HttpManager httpManager() {
        return sHttpManager;
    }

    public static CacheManager cacheManager() {
        return sCacheManager;
    }

    public static ActivityListManager activityListManager() {
        return sActivityListManager;
    }

    public static ImageManager imageManager() {
        return sImageManager;
    }

    public static PermissionManager permissionManager() {
        return sPermissionManager;
    }
}
