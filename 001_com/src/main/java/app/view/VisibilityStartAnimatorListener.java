/*
 * Forwards every animator callback to an optional delegate listener and makes the held view
 * visible as the animation starts. The animated change is then seen from its first frame rather
 * than running on a hidden view. The view, alpha, timing, interpolator and listeners are fixed at
 * construction.
 */
package app.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

final public class VisibilityStartAnimatorListener implements Animator.AnimatorListener
{

    @Override
    final public void onAnimationCancel(Animator animation)
    {
        if(listener != null)
        {
            listener.onAnimationCancel(animation);
        }

    }

    @Override
    final public void onAnimationEnd(Animator animation)
    {
        if(listener != null)
        {
            listener.onAnimationEnd(animation);
        }

    }

    @Override
    final public void onAnimationRepeat(Animator animation)
    {
        if(listener != null)
        {
            listener.onAnimationRepeat(animation);
        }

    }

    @Override
    final public void onAnimationStart(Animator animation)
    {
        if(listener != null)
        {
            listener.onAnimationStart(animation);
        }

        // Set after the delegate's start callback, so that callback still sees the view's earlier
        // visibility; nothing here resets visibility on cancel or end.
        view.setVisibility(View.VISIBLE);
    }



    final public View view;

    final public float alpha;

    final public long duration;

    final public Interpolator interpolator;

    /**
     * May be null; the callbacks then only make the view visible.
     */
    final public Animator.AnimatorListener listener;

    final public ValueAnimator.AnimatorUpdateListener updateListener;

    public VisibilityStartAnimatorListener(View view, float alpha, long duration, Interpolator interpolator, Animator.AnimatorListener listener, ValueAnimator.AnimatorUpdateListener updateListener)
    {
        this.view = view;
        this.alpha = alpha;
        this.duration = duration;
        this.interpolator = interpolator;
        this.listener = listener;
        this.updateListener = updateListener;
    }


}
