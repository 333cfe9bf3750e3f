/*
 * Sets an activity's status bar to dark-icon or light-icon mode. On API 23 and above it always
 * edits the decor view's system UI visibility bits. On older versions it asks RomUtils which ROM
 * is present and uses the MIUI, Flyme or native path for it. The MIUI path reads a system property
 * through RomUtilsKt and picks either window flags or a reflective setExtraFlags call. The helper
 * holds no state and is used through INSTANCE.
 */
package com.velreno.write.common.utils.room;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.velreno.write.common.utils.room.flyme.FlymeStatusbarColorUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class LightStatusBarUtil {
    public static final LightStatusBarUtil INSTANCE = new LightStatusBarUtil();

    private final void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "activity.window");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "activity.window.decorView");
        int systemUiVis = decorView.getSystemUiVisibility();
        int newVis;
        if (dark) {
            // Dark mode sets both bits and light mode clears them; every other visibility bit is
            // kept.
            newVis = systemUiVis | 8192 | 16;
        } else {
            newVis = systemUiVis & ~8192 & ~16;
        }

        // The view is updated only when a bit actually changed.
        if (newVis != systemUiVis) {
            decorView.setSystemUiVisibility(newVis);
        }

    }

    private final boolean setFlymeLightStatusBar(Activity activity, boolean dark) {
        FlymeStatusbarColorUtils.setStatusBarDarkIcon(activity, dark);
        // Always reports success; setLightStatusBar ignores every helper's return value in any
        // case.
        return true;
    }

    private final boolean setMIUILightStatusBar(Activity activity, boolean darkmode) {
        String versionCodeTime = RomUtilsKt.getSystemProperty("ro.miui.version.code_time");
        if (versionCodeTime == null) {
            versionCodeTime = "";
        }

        Long parsedCode = StringsKt.toLongOrNull(versionCodeTime);
        // A missing or non-numeric property becomes 0. For example, "abc" gives null from
        // toLongOrNull, so code is 0 and the reflective branch below is taken.
        long code = parsedCode != null ? parsedCode : 0L;
        if (code > (long)1499875200) {
            Window window = activity.getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.clearFlags(67108864);
            // Unlike the native path, this replaces the whole visibility value, so any other bits
            // are reset.
            window.getDecorView().setSystemUiVisibility(darkmode ? 8192 | 16 : 0);
            return true;
        } else {
            Class aClass = activity.getWindow().getClass();

            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = aClass.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
                Object target = activity.getWindow();
                // The flag read from the MIUI class is always passed as the second argument; the
                // first argument is that same flag for dark mode and 0 otherwise.
                Object[] args = new Object[]{darkmode ? darkModeFlag : 0, darkModeFlag};
                extraFlagField.invoke(target, args);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public final void setLightStatusBar(Activity activity, boolean darkmode) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.setAndroidNativeLightStatusBar(activity, darkmode);
        } else {
            int romType = RomUtils.getLightStatausBarAvailableRomType();

            // ROM types other than these three match no case, and the status bar is left
            // unchanged.
            switch(romType) {
                case RomUtils.MIUI:
                    this.setMIUILightStatusBar(activity, darkmode);
                    break;
                case RomUtils.FLYME:
                    this.setFlymeLightStatusBar(activity, darkmode);
                    break;
                case RomUtils.ANDROID_NATIVE:
                    this.setAndroidNativeLightStatusBar(activity, darkmode);
            }
        }

    }
}
