/*
 * Turns a vendor window flag on or off by reflection. It reads the static bit
 * MEIZU_FLAG_DARK_STATUS_BAR_ICON and the window's meizuFlags field, ORs the bit in when dark is
 * true or masks it out otherwise, and reapplies the attributes.
 */
package com.velreno.write.common.utils.room.flyme;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.reflect.Field;

public final class FlymeStatusbarColorUtils {

    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        try {
            // If either field is missing, NoSuchFieldException is swallowed and the window stays
            // unchanged.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
            activity.getWindow().setAttributes(lp);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }
    }
}
