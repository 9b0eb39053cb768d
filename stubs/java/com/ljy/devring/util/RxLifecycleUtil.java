// Stand-in for the DevRing library (com.ljy.devring), not served by any registry: binds a request
// to the destroy event of the screen, handing on to RxLifecycle 2. The view must be an activity or
// a support fragment that is a com.trello.rxlifecycle2.LifecycleProvider (e.g. RxAppCompatActivity,
// RxFragment).
package com.ljy.devring.util;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

public class RxLifecycleUtil {

    @SuppressWarnings("unchecked")
    public static <T> LifecycleTransformer<T> bindUntilDestroy(Object view) {
        if (view instanceof Activity) {
            return ((LifecycleProvider<ActivityEvent>) view).bindUntilEvent(ActivityEvent.DESTROY);
        }
        return ((LifecycleProvider<FragmentEvent>) view).bindUntilEvent(FragmentEvent.DESTROY);
    }
}
