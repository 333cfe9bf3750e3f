/*
 * Holds a bottom panel made of one inner container whose height is changed to open or close it.
 * showPanel puts an optional view into the container and sets its height to keyboardHeight, either
 * at once or through a ValueAnimator. hidePanel shrinks the container to zero and then clears it.
 * Both methods update the isShowing and isEmpty flags and report the final state to the listener
 * set by onPanelShowEvent.
 */
package com.velreno.write.common.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout

class BottomPanel : FrameLayout {
    constructor(context: Context) : super(context) {
        // Property initializers run before this body, so contentRoot already exists here; it
        // starts full width and zero high, so the panel is closed.
        addView(contentRoot, LayoutParams(-1, 0))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(contentRoot, LayoutParams(-1, 0))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        addView(contentRoot, LayoutParams(-1, 0))
    }

    private val contentRoot = FrameLayout(context)

    /**
     * showPanel sets this at once, before any animation ends; only the end of hidePanel clears it.
     */
    var isShowing: Boolean = false

    var isEmpty = true

    /**
     * Only one listener is kept, and each onPanelShowEvent call replaces it.
     */
    private var onPanelShow: (Boolean) -> Unit = {}

    fun onPanelShowEvent(listener: (Boolean) -> Unit) {
        onPanelShow = listener
    }

    var animationDuration = 300L
    var animationInterpolator: Interpolator = DecelerateInterpolator()

    fun hidePanel(
        showAnimation: Boolean = false,
        onAnimationUpdated: (Float) -> Unit = {},
        onAnimationEnd: () -> Unit = {}
    ) {
        // The height is read once, so each frame scales the starting height: 600 px at value 0.5
        // gives 300 px.
        val height = contentRoot.height
        ValueAnimator.ofFloat(1f, 0f).apply {
            // A zero duration still runs the animator, so the same end listener resets the state.
            duration = if (showAnimation) animationDuration else 0L
            interpolator = animationInterpolator
            addUpdateListener {
                val value = it.animatedValue as Float
                contentRoot.layoutParams = LayoutParams(-1, (height * value).toInt())
                onAnimationUpdated(value)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator?) {
                    contentRoot.layoutParams = LayoutParams(-1, 0)
                    // The views are removed only after the panel reaches zero height, so they stay
                    // visible while it closes.
                    contentRoot.removeAllViews()
                    isShowing = false
                    isEmpty = true
                    onPanelShow(false)
                    // The update callback always ends on exactly 0, whatever the last frame's
                    // value was.
                    onAnimationUpdated(0f)
                    onAnimationEnd()
                }

                override fun onAnimationStart(animation: Animator?) = Unit
                override fun onAnimationCancel(animation: Animator?) = Unit
                override fun onAnimationRepeat(animation: Animator?) = Unit
            })
        }.start()
    }

    fun showPanel(
        keyboardHeight: Int,
        view: View? = null,
        showAnimation: Boolean = false,
        onAnimationUpdated: (Float) -> Unit = {},
        onAnimationEnd: () -> Unit = {}
    ) {
        contentRoot.removeAllViews()
        isEmpty = view == null
        if (view != null) {
            // The child keeps the full height while its container grows, so it is uncovered rather
            // than resized.
            view.layoutParams = LayoutParams(-1, keyboardHeight)
            contentRoot.addView(view)
        }
        isShowing = true
        if (showAnimation) {
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = animationDuration
                interpolator = animationInterpolator
                addUpdateListener {
                    val value = it.animatedValue as Float
                    onAnimationUpdated(value)
                    // With keyboardHeight 800, value 0.25 gives a 200 px container.
                    contentRoot.layoutParams = LayoutParams(-1, (keyboardHeight * value).toInt())
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator?) {
                        contentRoot.layoutParams = LayoutParams(-1, keyboardHeight)
                        // When animated, the listener hears true only here, although isShowing was
                        // already true.
                        onPanelShow(true)
                        onAnimationUpdated(1f)
                        onAnimationEnd()
                    }

                    override fun onAnimationStart(animation: Animator?) = Unit
                    override fun onAnimationCancel(animation: Animator?) = Unit
                    override fun onAnimationRepeat(animation: Animator?) = Unit
                })
            }.start()
        } else {
            // The container jumps straight to full height, and no update callbacks run.
            contentRoot.layoutParams = LayoutParams(-1, keyboardHeight)
            isShowing = true
            onPanelShow(true)
        }
    }

}
