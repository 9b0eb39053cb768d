// Stand-in for the DevRing library (com.ljy.devring), not served by any registry: a named cache
// kept on the device in the SharedPreferences file of the same name, so it survives restarts.
package com.ljy.devring.cache;

import android.content.SharedPreferences;

public class DiskCache {

    private SharedPreferences mPreferences;

    DiskCache(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    /** Null when the key was never put (or was put as null). */
    public String getString(String key) {
        return mPreferences.getString(key, null);
    }

    public void put(String key, String value) {
        mPreferences.edit().putString(key, value).commit();
    }

    public void clear() {
        mPreferences.edit().clear().commit();
    }
}
