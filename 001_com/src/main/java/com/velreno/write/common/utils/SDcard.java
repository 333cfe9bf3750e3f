/*
 * Resolves the external storage root once and caches it in the static file field. Fixed mount
 * paths are tried in order, then Environment's external storage directory, and /storage/sdcard1 is
 * taken last without an existence check.
 */
package com.velreno.write.common.utils;

import android.os.Environment;

import java.io.File;

public class SDcard {
    public static File file;

    public static String getSDCard() {
        if (file == null) {
            file = new File("/sdcard");
            if (!file.exists()) {
                file = new File("/mnt/sdcard");
            }
            if (!file.exists()) {
                file = new File("/storage/sdcard0");
            }
            if (!file.exists()) {
                file = Environment.getExternalStorageDirectory();
            }
            if (!file.exists()) {
                file = new File("/storage/sdcard1");
            }
        }
        return file.getAbsolutePath();
    }
}
