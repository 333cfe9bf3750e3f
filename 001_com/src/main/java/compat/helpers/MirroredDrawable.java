/*
 * Wraps another drawable and, when this wrapper's layout direction is right-to-left, mirrors it
 * horizontally while drawing and swaps its left and right padding. Each call to draw and
 * getPadding checks isLayoutRtl again, so no direction state is stored.
 */
package compat.helpers;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.graphics.drawable.DrawableWrapper;
import androidx.core.graphics.drawable.DrawableCompat;

@SuppressLint("RestrictedApi")
public class MirroredDrawable extends DrawableWrapper {

  public MirroredDrawable(Drawable d) {
    super(d);
  }

  /**
   * @return true if the Drawable is currently in RTL layout mode
   */
  public final boolean isLayoutRtl() {
    return DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL;
  }

  @Override
  public void draw(Canvas canvas) {
    if (isLayoutRtl()) {
      // A float pivot mirrors exactly even for odd widths; for example, bounds from 10 to 30 give
      // a pivot of 20.
      float pivot = getBounds().exactCenterX();
      canvas.scale(-1, 1, pivot, 0);
      super.draw(canvas);
      // Applying the same flip again cancels the first one, so anything drawn later on this canvas
      // is not mirrored.
      canvas.scale(-1, 1, pivot, 0);
    } else {
      super.draw(canvas);
    }
  }

  @Override
  public boolean getPadding(Rect padding) {
    boolean hasPadding = super.getPadding(padding);
    // The wrapped drawable fills padding first, then the sides swap; for example, left 4 and right
    // 12 become left 12 and right 4.
    if (isLayoutRtl()) {
      int temp = padding.left;
      padding.left = padding.right;
      padding.right = temp;
    }
    return hasPadding;
  }

  @Override
  public boolean onLayoutDirectionChanged(int layoutDirection) {
    super.onLayoutDirectionChanged(layoutDirection);
    // Returning true reports that the drawable's appearance depends on direction, so it must be
    // redrawn.
    return true;
  }

  @Override
  public boolean isAutoMirrored() {
    return true;
  }
}
