/*
 * Resolves a theme attribute to a color or a color state list, and loads drawables. Below API 22
 * it tints GradientDrawables with the attribute's color list. Both getThemeColor and
 * getTintedDrawable read the attribute through getThemeColorStateList.
 */
package compat.helpers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;

import androidx.appcompat.content.res.AppCompatResources;

public class ThemeDrawableUtils {

  public static int getThemeColor(int attr, Context context) {
    ColorStateList colorStateList = getThemeColorStateList(attr, context);
    // If the attribute gives no color state list, the result is 0. Otherwise it is the list's
    // default, state-independent color.
    return colorStateList != null ? colorStateList.getDefaultColor() : 0;
  }

  public static ColorStateList getThemeColorStateList(int attr, Context context) {
    TypedArray typedArray = context.obtainStyledAttributes(new int[]{attr});
    try {
      // A nonzero ID means the attribute references a color resource, which AppCompatResources can
      // inflate as a selector. Otherwise the attribute's direct color value is read.
      int resourceId = typedArray.getResourceId(0, 0);
      if (resourceId != 0) {
        return AppCompatResources.getColorStateList(context, resourceId);
      } else {
        return typedArray.getColorStateList(0);
      }
    } finally {
      // Recycling in finally runs after both returns and after exceptions too.
      typedArray.recycle();
    }
  }

  public static Drawable getTintedDrawable(int drawableRes, int attr, Context context) {
    // A null result fails the instanceof check and is returned unchanged.
    Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
    // Below API 22 a GradientDrawable is wrapped and tinted with the themed color
    if (Build.VERSION.SDK_INT < 22 && drawable instanceof GradientDrawable) {
      // The wrapper can take the place of the loaded drawable, so callers must use the returned
      // object.
      drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable);
      drawable.setTintList(getThemeColorStateList(attr, context));
    }
    return drawable;
  }
}
