/*
 * Shows a floating window that follows the finger while dragged, keeps gliding after a fling and
 * springs back inside the screen when left beyond an edge. Each touch goes to both a
 * GestureDetector and the raw handler set in initDrag. ACTION_DOWN stops any spring or fling,
 * ACTION_MOVE shifts curX/curY, and ACTION_UP or a fling's end calls onTouchEnd. The flings and
 * bounce springs all write the shared curX/curY and then call updateViewPosition. Showing grows
 * the view's scale with a spring; hiding shrinks it with an animator and then hides the window,
 * unless it was shown again meanwhile.
 */
package com.velreno.write.game.view.float_.window

import android.animation.ValueAnimator
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.core.animation.addListener
import androidx.dynamicanimation.animation.FlingAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import app.context.inflateView
import app.view.setContentView
import app.view.setOnTouchHandler
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringListener
import com.facebook.rebound.SpringSystem
import com.velreno.write.R
import com.velreno.write.common.view.float_view.BaseFloatViewHelper
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sign

/**
 * Listens to its own GestureDetector, so taps and flings arrive in onSingleTapUp and onFling,
 * while initDrag handles the raw drag moves.
 */
class FloatWindowHelper(context: Context) : BaseFloatViewHelper(context), GestureDetector.OnGestureListener {
    private val springSystem = SpringSystem.create()
    private val gestureDetector = GestureDetector(context, this)
    /**
     * Each fling frame rounds the animated value to whole pixels before moving the window.
     */
    private val xFlingAnimation = FlingAnimation(FloatValueHolder()).apply {
        // FloatValueHolder is final; each frame's value is applied through this listener.
        addUpdateListener { _, value, _ ->
            try {
                curX = value.roundToInt()
                updateViewPosition()
            } catch (e: Exception) {
            }
        }
        // Ending a fling checks the edges, so a window flung past the screen bounces back once it
        // settles.
        addEndListener { _, _, _, _ ->
            onTouchEnd()
        }
    }
    private val yFlingAnimation = FlingAnimation(FloatValueHolder()).apply {
        // FloatValueHolder is final; each frame's value is applied through this listener.
        addUpdateListener { _, value, _ ->
            try {
                curY = value.roundToInt()
                updateViewPosition()
            } catch (e: Exception) {
            }
        }
        addEndListener { _, _, _, _ ->
            onTouchEnd()
        }
    }
    /**
     * The two bounce springs and the scale spring all use this tension and friction.
     */
    private val bounceTension = 50.0
    private val bounceFriction = 8.0
    private val xBounceSpring = springSystem.createSpring().apply {
        springConfig = SpringConfig.fromOrigamiTensionAndFriction(bounceTension, bounceFriction)
        addListener(object : SpringListener {
            override fun onSpringActivate(spring: Spring?) {
            }

            override fun onSpringUpdate(spring: Spring) {
                curX = spring.currentValue.roundToInt()
                updateViewPosition()
            }

            override fun onSpringAtRest(spring: Spring?) {
            }

            override fun onSpringEndStateChange(spring: Spring?) {
            }

        })
    }
    private val yBounceSpring = springSystem.createSpring().apply {
        springConfig = SpringConfig.fromOrigamiTensionAndFriction(bounceTension, bounceFriction)
        addListener(object : SpringListener {
            override fun onSpringActivate(spring: Spring?) {
            }

            override fun onSpringUpdate(spring: Spring) {
                curY = spring.currentValue.roundToInt()
                updateViewPosition()
            }

            override fun onSpringAtRest(spring: Spring?) {
            }

            override fun onSpringEndStateChange(spring: Spring?) {
            }
        })
    }
    /**
     * A bounce spring's start velocity is the distance to travel times this factor, so a window 40
     * px off screen starts at 600.
     */
    private val velocityFactory = 15.0
    private val flingFriction = 2.5f
    private val scaleSpring = springSystem.createSpring().apply {
        springConfig = SpringConfig.fromOrigamiTensionAndFriction(bounceTension, 8.0)
        addListener(object : SpringListener {
            override fun onSpringActivate(spring: Spring?) {
            }

            override fun onSpringUpdate(spring: Spring) {
                val currentValue = spring.currentValue.toFloat()
                view.scaleX = currentValue
                view.scaleY = currentValue
            }

            override fun onSpringAtRest(spring: Spring?) {
            }

            override fun onSpringEndStateChange(spring: Spring?) {
            }
        })
    }
    /**
     * Set through onClick(block) and called on a single tap.
     */
    private var onClick: () -> Unit = {}
    /**
     * Changes as soon as show or hide is requested, not when the animation finishes.
     */
    private var isWindowShowing = false

    init {
        // Let the window be placed partly outside the screen
        layoutParam.flags = layoutParam.flags or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
    }

    private val hideAnimator = ValueAnimator.ofFloat().apply {
        // Cancelling the animator also ends it, so this check stops a hide when animateShow
        // cancelled a shrink in progress.
        addListener(onEnd = {
            view.post { if (!isWindowShowing) hide() }
        })
        addUpdateListener {
            val value = it.animatedValue as Float
            view.scaleX = value
            view.scaleY = value
        }
        duration = 300L
        interpolator = AccelerateInterpolator()
    }

    private fun getStatusBarHeight(context: Context): Int {
        return context.resources.run {
            getDimensionPixelSize(getIdentifier("status_bar_height", "dimen", "android"))
        }
    }

    private fun initDrag(view: View) {
        // Every event reaches the gesture detector first. Returning true keeps the rest of the
        // touch stream coming to this handler.
        view.setOnTouchHandler { v, event ->
            gestureDetector.onTouchEvent(event)
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    xBounceSpring.setAtRest()
                    yBounceSpring.setAtRest()
                    xFlingAnimation.cancel()
                    yFlingAnimation.cancel()
                }
                MotionEvent.ACTION_MOVE -> {
                    // The delta is measured from the previous event, not from the first press. A
                    // move from rawX 100 to 103 adds 3 to curX and makes 103 the new reference.
                    val dx = event.rawX - downX
                    val dy = event.rawY - downY
                    curX += dx.roundToInt()
                    curY += dy.roundToInt()
                    downX = event.rawX
                    downY = event.rawY
                    updateViewPosition()
                }
                MotionEvent.ACTION_UP -> {
                    onTouchEnd()
                }
            }
            true
        }
    }

    private fun initView(view: View) {
        initDrag(view)
        // Starts at zero scale, so the first animateShow grows the window from nothing.
        view.scaleX = 0F
        view.scaleY = 0F
    }

    // Springs the window back inside the screen when it was left beyond an edge
    private fun onTouchEnd() {
        // Does nothing while either fling still runs. The end listener of the last fling to finish
        // makes the check again.
        if (!xFlingAnimation.isRunning && !yFlingAnimation.isRunning) {
            // With a 1080 px wide screen and a 200 px view, the right boundary is 880. A curX of
            // 950 gives dx = -70, so the spring runs from 950 to 880 at velocity -1050.
            val rightBoundary = view.resources.displayMetrics.widthPixels - view.width
            val bottomBoundary = view.resources.displayMetrics.heightPixels - view.height
            var dx = 0
            var dy = 0
            if (curX < 0) {
                dx = 0 - curX
            } else if (curX > rightBoundary) {
                dx = rightBoundary - curX
            }
            if (curY < 0) {
                dy = 0 - curY
            } else if (curY > bottomBoundary) {
                dy = bottomBoundary - curY
            }
            if (dx != 0) {
                // A spring already moving is left alone, so repeated calls do not restart its
                // bounce.
                if (xBounceSpring.isAtRest) {
                    xBounceSpring.velocity = dx * velocityFactory
                    xBounceSpring.currentValue = curX.toDouble()
                    xBounceSpring.endValue = (curX + dx).toDouble()
                }
            }
            if (dy != 0) {
                if (yBounceSpring.isAtRest) {
                    yBounceSpring.velocity = dy * velocityFactory
                    yBounceSpring.currentValue = curY.toDouble()
                    yBounceSpring.endValue = (curY + dy).toDouble()
                }
            }
        }
    }

    fun animateHide() {
        if (!isWindowShowing) {
            return
        }
        isWindowShowing = false
        // Shrinks from the current scale, so a hide during a show does not jump to full size
        // first.
        hideAnimator.setFloatValues(view.scaleX, 0f)
        hideAnimator.cancel()
        hideAnimator.start()
    }

    fun animateShow() {
        // Setting the flag before cancelling means the end callback that cancel fires sees a
        // showing window and skips hide.
        isWindowShowing = true
        hideAnimator.cancel()
        show()
        // Grows from whatever scale a cancelled hide left behind, toward full size.
        scaleSpring.currentValue = view.scaleX.toDouble()
        scaleSpring.velocity = 5.0
        scaleSpring.endValue = 1.0
    }

    override val isShowing: Boolean
        get() = isWindowShowing

    fun onClick(block: () -> Unit) {
        onClick = block
    }

    override fun onCreateView(context: Context): View {
        return context.inflateView(R.layout.view_float_window)!!.apply {
            initView(this)
        }
    }

    /**
     * Returning true on down lets the detector go on to report taps and flings.
     */
    override fun onDown(e: MotionEvent?): Boolean = true

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // A fling is ignored while the horizontal bounce is still moving the window.
        if (!xBounceSpring.isAtRest) {
            return true
        }
        if (e1 != null && e2 != null) {
            xFlingAnimation.apply {
                // The direction comes from the finger's movement between the down and up events,
                // and the speed from the detector's velocity.
                setStartVelocity((e2.rawX - e1.rawX).sign * abs(velocityX))
                friction = flingFriction
                setStartValue(curX.toFloat())
                start()
            }
            yFlingAnimation.apply {
                setStartVelocity((e2.rawY - e1.rawY).sign * abs(velocityY))
                friction = flingFriction
                setStartValue(curY.toFloat())
                start()
            }
            return true
        }
        return false
    }

    /**
     * Checks the edges again against the current screen size, so a window now outside springs back
     * in.
     */
    fun onOrientationChanged(orientation: Int) {
        onTouchEnd()
    }

    override fun onLongPress(e: MotionEvent?) {
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ): Boolean = true

    override fun onShowPress(e: MotionEvent?) {
    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        onClick.invoke()
        return true
    }

    fun setContentView(view: View) {
        // The inflated layout must contain this container, or the non-null assertion throws.
        val containerView =
            this.view.findViewById<FrameLayout>(R.id.floatWindowContentContainer)!!
        containerView.setContentView(view)
    }

}
