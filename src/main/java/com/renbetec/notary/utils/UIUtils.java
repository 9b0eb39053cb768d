/*
 * Reads package, device and display facts through the application context that DevRing holds.
 * DevRing must therefore be initialised before any of these calls except postDelayed and
 * hideKeyBorad. Both version lookups share getPackageInfo, which turns a missing package into
 * null; the callers map that null to a default.
 */
package com.renbetec.notary.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ljy.devring.DevRing;

/**
 * 界面与设备相关的工具方法，all read from DevRing.application().
 */
public class UIUtils {

    /**
     * Tied to the main looper when the class loads, so tasks posted from any thread run on the
     * main thread.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * 版本名，如 "1.0.0"；未找到时返回 ""
     */
    public static String getVersionName() {
        PackageInfo packageInfo = getPackageInfo();
        return packageInfo == null || packageInfo.versionName == null ? "" : packageInfo.versionName;
    }

    /**
     * 版本号；未找到时返回 0
     */
    public static int getVersionCode() {
        PackageInfo packageInfo = getPackageInfo();
        return packageInfo == null ? 0 : packageInfo.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        try {
            PackageManager packageManager = DevRing.application().getPackageManager();
            return packageManager.getPackageInfo(DevRing.application().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Null signals that the lookup failed. The version getters turn it into "" or 0.
            return null;
        }
    }

    /**
     * 设备唯一标识 (ANDROID_ID); may be null when the system has none.
     */
    public static String getDeviceUniqID() {
        return Settings.Secure.getString(DevRing.application().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Runs the task on the main thread after delayMillis milliseconds.
     */
    public static void postDelayed(Runnable task, long delayMillis) {
        sHandler.postDelayed(task, delayMillis);
    }

    /**
     * dp转px，不取整
     */
    public static float dp2px(float dp) {
        // Example: 10 dp at density 2.625 gives 26.25.
        return dp * DevRing.application().getResources().getDisplayMetrics().density;
    }

    /**
     * dp转px，四舍五入为整数
     */
    public static int dip2Px(int dip) {
        // Adding 0.5 before the int cast rounds a positive result. For example, 3 dip at density
        // 1.5 is 4.5, plus 0.5 is 5.0, giving 5.
        return (int) (dip * DevRing.application().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyBorad(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing input method service leaves the keyboard alone instead of throwing.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
