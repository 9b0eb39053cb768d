// Stand-in for the DevRing library (com.ljy.devring), not served by any registry: hands out the
// named disk caches.
package com.ljy.devring.cache;

import android.content.Context;

public class CacheManager {

    private Context mContext;

    public CacheManager(Context context) {
        mContext = context;
    }

    public DiskCache diskCache(String name) {
        return new DiskCache(mContext.getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}
