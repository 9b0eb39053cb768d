// Stand-in for the DevRing library (com.ljy.devring), not served by any registry: its log helper,
// handing on to android.util.Log.
package com.ljy.devring.other;

import android.util.Log;

public class RingLog {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
