// Stand-in for the DevRing library (com.ljy.devring), not served by any registry: short toasts on
// the application context (call from the main thread).
package com.ljy.devring.util;

import android.widget.Toast;

import com.ljy.devring.DevRing;

public class RingToast {

    public static void show(String text) {
        Toast.makeText(DevRing.application(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int textId) {
        Toast.makeText(DevRing.application(), textId, Toast.LENGTH_SHORT).show();
    }
}
