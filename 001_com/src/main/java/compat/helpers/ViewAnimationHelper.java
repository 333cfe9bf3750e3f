/*
 * Animates two views together off the edge and back (slideOut and slideIn), and fades a single
 * view (fadeOut and fadeIn). It does this for ScrollbarController. mSlideShown and mFadeShown
 * record the last requested state, so a repeated call in the same direction returns at once
 * instead of restarting an animation. Hiding runs for 200 ms and showing for 150 ms. Sliding pairs
 * these with accelerating and decelerating interpolators, while fading uses the default
 * interpolator. Sliding starts in the shown state and fading starts hidden, so fadeOut does
 * nothing until fadeIn has run.
 */
package compat.helpers;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class ViewAnimationHelper implements ScrollbarController.AnimationHelper {

  /**
   * The host view, used for its layout direction and width.
   */
  public final View mView;

  /**
   * Value reported by {@link #isHideEnabled()}.
   */
  public boolean mEnabled = true;

  /**
   * Indicates whether the views are currently shown via sliding.
   */
  public boolean mSlideShown = true;

  /**
   * Indicates whether the view is currently shown via fading.
   */
  public boolean mFadeShown;

  /**
   * The duration, in milliseconds, for animating in.
   */
  private static final int SHOW_DURATION = 150;

  /**
   * The duration, in milliseconds, for animating out.
   */
  private static final int HIDE_DURATION = 200;

  /**
   * Animation interpolator.
   */
  public static final Interpolator INTERPOLATOR_DECELERATE = new LinearOutSlowInInterpolator();

  /**
   * Animation interpolator.
   */
  public static final Interpolator INTERPOLATOR_ACCELERATE = new FastOutLinearInInterpolator();

  public ViewAnimationHelper(View view) {
    mView = view;
  }

  @Override
  public int getHideDelayMillis() {
    // The delay is a fixed 1500 ms whatever mEnabled holds.
    return 1500;
  }

  @Override
  public boolean isHideEnabled() {
    return mEnabled;
  }


  @Override
  public void slideOut(View view, View topView) {
    if (!mSlideShown) {
      return;
    }
    mSlideShown = false;
    // The direction comes from the host view mView, not from the views being animated.
    boolean isLayoutRtl = mView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    // Both views travel the wider of their two widths, so they leave together; for example, widths
    // 24 and 48 give 48.
    int translateDistance = Math.max(view.getWidth(), topView.getWidth());
    float translateX = 0;
    // Only a view that touches the host's trailing edge moves sideways. Otherwise translateX stays
    // 0 and the views only fade. In LTR, with host width 1080, view right 1080 and distance 48,
    // translateX is 48.
    if (isLayoutRtl) {
      if (view.getLeft() == 0) {
        translateX = -translateDistance;
      }
    } else if (view.getRight() == mView.getWidth()) {
      translateX = translateDistance;
    }
    // Both views get the same translation and timing, so they stay aligned while moving.
    view.animate()
        .alpha(0)
        .translationX(translateX)
        .setDuration(HIDE_DURATION)
        .setInterpolator(INTERPOLATOR_ACCELERATE)
        .start();
    topView.animate()
        .alpha(0)
        .translationX(translateX)
        .setDuration(HIDE_DURATION)
        .setInterpolator(INTERPOLATOR_ACCELERATE)
        .start();
  }

  @Override
  public void slideIn(View view, View topView) {
    if (mSlideShown) {
      return;
    }
    mSlideShown = true;
    // translationX(0) returns the views to their laid-out position from whichever offset slideOut
    // applied.
    view.animate()
        .alpha(1)
        .translationX(0)
        .setDuration(SHOW_DURATION)
        .setInterpolator(INTERPOLATOR_DECELERATE)
        .start();
    topView.animate()
        .alpha(1)
        .translationX(0)
        .setDuration(SHOW_DURATION)
        .setInterpolator(INTERPOLATOR_DECELERATE)
        .start();
  }

  @Override
  public void fadeIn(View view) {
    if (mFadeShown) {
      return;
    }
    mFadeShown = true;
    // Only alpha changes here, with no translation and no interpolator set.
    view.animate().alpha(1).setDuration(SHOW_DURATION).start();
  }

  @Override
  public void fadeOut(View view) {
    if (!mFadeShown) {
      return;
    }
    mFadeShown = false;
    view.animate().alpha(0).setDuration(HIDE_DURATION).start();
  }
}
