// Stand-in for the DevRing library (com.ljy.devring), not served by any registry: file helpers.
package com.ljy.devring.util;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /** The file name inside dir, creating dir when missing. */
    public static File getFile(File dir, String name) {
        dir.mkdirs();
        return new File(dir, name);
    }

    /** The app's external cache dir, or its internal one when no external storage is there. */
    public static File getExternalCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /** The app's cache dir as a path ending with a separator, for a file name to follow. */
    public static String getCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath() + File.separator;
    }

    /** Deletes a file, or a directory with everything in it. */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
