/*
 * Picks the first matching ROM code in a fixed order: MIUI, then a Build.DISPLAY containing
 * "flyme" in any case, then API 23 or later as ANDROID_NATIVE, otherwise NA.
 */
package com.velreno.write.common.utils.room;

import android.os.Build;

public final class RomUtils {
    public static final int MIUI = 1;
    public static final int FLYME = 2;
    public static final int ANDROID_NATIVE = 3;
    public static final int NA = 4;

    public static int getLightStatausBarAvailableRomType() {
        if (RomUtilsKt.isMIUIRom()) {
            return MIUI;
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return FLYME;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            return ANDROID_NATIVE;
        }
        return NA;
    }
}
