/*
 * Forwards every animator callback to an optional delegate listener and, when the animation ends,
 * sets the held view to the stored visibility value. A hide or show therefore takes effect only
 * once the animation is over. The view, timing, interpolator and listeners are fixed at
 * construction.
 */
package app.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

final public class VisibilityEndAnimatorListener implements Animator.AnimatorListener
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

        // Visibility is applied after the delegate's end callback, so that callback still sees the
        // old visibility. A cancelled Animator also reports end, so a cancel applies it too.
        view.setVisibility(visibility);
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

    }



    final public View view;

    final public long duration;

    final public Interpolator interpolator;

    /**
     * May be null; the end callback then only changes visibility.
     */
    final public Animator.AnimatorListener listener;

    final public int visibility;

    final public ValueAnimator.AnimatorUpdateListener updateListener;

    public VisibilityEndAnimatorListener(View view, long duration, Interpolator interpolator, Animator.AnimatorListener listener, int visibility, ValueAnimator.AnimatorUpdateListener updateListener)
    {
        this.view = view;
        this.duration = duration;
        this.interpolator = interpolator;
        this.listener = listener;
        this.visibility = visibility;
        this.updateListener = updateListener;
    }


}
