/*
 * Shows a small floating timer ball in its own window that the user drags with a finger and that
 * snaps to the nearest side edge when released. Touches go through initDrag, which moves the view
 * directly on each move event and hands horizontal motion to a rebound Spring on release. Every
 * spring update writes curX and repositions the window. animateHide and animateShow slide the ball
 * off or on screen with the same spring. While shown, a main-thread runnable redraws the content
 * from WriteTimerManager every 250 ms.
 */
package com.velreno.write.write_timer.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringListener
import com.facebook.rebound.SpringSystem
import com.velreno.write.common.view.float_view.BaseFloatViewHelper
import com.velreno.write.write_timer.WriteTimerManager
import org.jetbrains.anko.dip
import kotlin.math.roundToInt

/**
 * The gesture detector listener only reports single taps to the onClick block; drag and fling
 * handling is done in the touch listener.
 */
class WriteTimerMiniFloatHelper(context: Context) : BaseFloatViewHelper(context), GestureDetector.OnGestureListener {
    lateinit var content: WriteTimerMiniFloatView
    lateinit var springXAnimation: SpringAnimation
    lateinit var springYAnimation: SpringAnimation
    lateinit var springScaleAnimation: SpringAnimation
    private val gestureDetector = GestureDetector(context, this)
    private val xSpringForce = SpringForce()
    private val ySpringForce = SpringForce()
    val springSystem = SpringSystem.create()
    val spring = springSystem.createSpring()
    // FloatValueHolder is final, so the animated values reach the position through the update
    // listeners.
    private val xPositionFloatValueHolder = FloatValueHolder()
    private val yPositionFloatValueHolder = FloatValueHolder()

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    private val xUpdateListener = DynamicAnimation.OnAnimationUpdateListener { animation, value, velocity ->
        curX = value.roundToInt()
        updateViewPosition()
    }

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    private val yUpdateListener = DynamicAnimation.OnAnimationUpdateListener { animation, value, velocity ->
        curY = value.roundToInt()
        updateViewPosition()
    }
    /**
     * True from animateHide until its spring listener hides the window; animateShow or a later
     * hide clears it, and onTouchEnd does nothing while it is set.
     */
    var isAnimationHiding = false
    /**
     * Backs isShowing, so it reads false as soon as a hide animation starts, not when the window
     * is removed.
     */
    private var isBallShowing = false

    /**
     * Read from displayMetrics on every access, so after rotation the edge and clamp values follow
     * the new screen size.
     */
    private val screenWidth: Int
        get() {
            return context.resources.displayMetrics.widthPixels
        }

    private val screenHeight: Int
        get() {
            return context.resources.displayMetrics.heightPixels
        }

    /**
     * Unclamped vertical position built from drag deltas, kept apart from curY so a drag past the
     * top or bottom edge must come back by the same amount before the view moves again.
     */
    private var tempY = 0
    private val ballVelocityFactory = 10.0f
    private val ballOverScreenVelocityFactory = 5.0f
    /**
     * How far the ball pokes past the screen edge when docked.
     */
    private var overSize = context.dip(4).toFloat()

    private fun onTouchEnd() {
        if (isAnimationHiding) {
            return
        }
        // Picks the side from the ball's centre: with width 1080 and content 100, curX 300 gives
        // 350 < 540, so it docks left.
        val hideAtLeft = curX + content.width / 2 < context.resources.displayMetrics.widthPixels / 2
        val endX = if (hideAtLeft) -overSize else screenWidth - content.width + overSize
        var velocity = (endX - curX) * ballVelocityFactory
        // The velocity points away from the target edge only when the ball was dragged beyond it,
        // e.g. curX -50 with endX -8 gives +420. That speed is halved to 210.
        if ((velocity > 0 && hideAtLeft)
                || (velocity < 0 && !hideAtLeft)
        ) {
            velocity /= 2.0f
            springXAnimation.spring.dampingRatio = 1.0f
        } else {
            springXAnimation.spring.dampingRatio = 0.75f
        }
        // Velocity and current value go in before endValue, so the spring starts from the ball's
        // real place and speed.
        spring.velocity = velocity.toDouble()
        spring.currentValue = curX.toDouble()
        spring.endValue = endX.toDouble()
    }

    fun animateHide() {
        isAnimationHiding = true
        isBallShowing = false
        spring.currentValue = curX.toDouble()
        // The spring's start velocity points toward the edge the ball is already nearer to.
        if (curX > screenWidth / 2) {
            spring.velocity = 100.0
            spring.endValue = screenWidth.toDouble() + overSize
        } else {
            spring.velocity = -100.0
            spring.endValue = -(view.context.dip(100)).toDouble()
        }
        spring.addListener(object : SpringListener {
            override fun onSpringUpdate(spring: Spring) {
                // Hides once 90% of the way to the target. Right side: endValue 1088 triggers at
                // 979.2. Left side: endValue -200 triggers at -180, so the comparison flips for
                // negative targets. The listener removes itself then, even if a show cleared the
                // hiding flag.
                if (if (spring.endValue < 0) spring.currentValue <= spring.endValue * 0.9 else spring.currentValue >= spring.endValue * 0.9) {
                    spring.removeListener(this)
                    if (isAnimationHiding) {
                        hide()
                        isAnimationHiding = false
                    }
                }
            }

            override fun onSpringAtRest(spring: Spring) {
            }

            override fun onSpringActivate(spring: Spring) {
            }

            override fun onSpringEndStateChange(spring: Spring) {
            }
        })
    }

    fun animateShow() {
        isBallShowing = true
        isAnimationHiding = false
        if (curX < screenWidth / 2) {
            // Starts the ball partly or fully off the nearer edge; onTouchEnd then springs it back
            // to the docked position.
            show((-view.width / 3) * 2)
        } else {
            show((screenWidth + overSize).toInt())
        }
        onTouchEnd()
    }

    override fun hide() {
        super.hide()
        // Stops the periodic redraw so it doesn't run while the window is gone.
        handler.removeCallbacks(refreshRunnable)
    }

    fun View.initDrag() {
        setOnTouchListener { v, event ->
            gestureDetector.onTouchEvent(event)
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    tempY = curY
                    // A new touch stops all motion so the finger alone sets the position.
                    springYAnimation.cancel()
                    springXAnimation.cancel()
                    spring.setAtRest()
                }
                MotionEvent.ACTION_UP -> onTouchEnd()
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - downX
                    val dy = event.rawY - downY
                    curX += dx.roundToInt()
                    tempY += dy.roundToInt()
                    // Keep the view vertically inside the screen
                    curY = when {
                        tempY < 0 -> 0
                        // Clamps to the screen: with height 1920 and content 100, tempY 1850 gives
                        // curY 1820.
                        tempY > screenHeight - content.height -> screenHeight - content.height
                        else -> tempY
                    }
                    // The anchor moves to the current point each time, so dx and dy are per-event
                    // deltas added to the position.
                    downX = event.rawX
                    downY = event.rawY
                    updateViewPosition()
                }
            }
            true
        }
    }

    fun View.initView() {
        initDrag()
        // The x and y DynamicAnimations write curX and curY through the update listeners. The
        // rebound spring drives docking.
        springXAnimation = SpringAnimation(xPositionFloatValueHolder)
        springYAnimation = SpringAnimation(yPositionFloatValueHolder)
        springXAnimation.spring = xSpringForce
        springXAnimation.spring.stiffness = 50.0f
        springXAnimation.spring.dampingRatio = 0.75f
        springXAnimation.addUpdateListener(xUpdateListener)
        springYAnimation.spring = ySpringForce
        springYAnimation.spring.stiffness = 30.0f
        springYAnimation.spring.dampingRatio = 1.0f
        springYAnimation.addUpdateListener(yUpdateListener)
        springScaleAnimation = SpringAnimation(this, DynamicAnimation.SCALE_X)
    }

    private var onClick: () -> Unit = {}
    fun onClick(block: () -> Unit) {
        onClick = block
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(context: Context): View {
        return WriteTimerMiniFloatView(context).apply {
            initView()
            content = this
        }
    }

    /**
     * Re-docks against the new screen size after rotation.
     */
    fun onOrientationChanged(orientation: Int) {
        onTouchEnd()
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        onClick.invoke()
        return true
    }

    override fun onShowPress(e: MotionEvent) = Unit

    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return true
    }

    override fun onLongPress(e: MotionEvent) = Unit

    private val handler = Handler(Looper.getMainLooper())

    override fun show(x: Int, y: Int) {
        super.show(x, y)
        isBallShowing = true
        // Begins the redraw loop.
        handler.postDelayed(refreshRunnable, REFRESH_INTERVAL)
    }

    override fun updateViewPosition() {
        super.updateViewPosition()
    }

    override val isShowing: Boolean
        get() = isBallShowing

    private val refreshRunnable = object : Runnable {
        override fun run() {
            // Redraws while a state exists. It posts again only while the timer runs, so the loop
            // ends when the timer stops or the state is null.
            val state = WriteTimerManager.state ?: return
            content.refresh(state)
            if (!WriteTimerManager.started) return
            handler.postDelayed(this, REFRESH_INTERVAL)
        }
    }

    companion object {
        private const val REFRESH_INTERVAL = 250L
    }

    init {
        // Its updates alone move the ball horizontally during docking and hide animations.
        spring.springConfig = SpringConfig.fromBouncinessAndSpeed(70.0, 6.0)
        spring.addListener(object : SpringListener {
            override fun onSpringUpdate(spring: Spring) {
                curX = spring.currentValue.roundToInt()
                updateViewPosition()
            }

            override fun onSpringAtRest(spring: Spring) {
            }

            override fun onSpringActivate(spring: Spring) {
            }

            override fun onSpringEndStateChange(spring: Spring) {
            }

        })
        // FLAG_LAYOUT_NO_LIMITS lets the window sit partly off screen, as negative or past-width x
        // targets require. FLAG_NOT_FOCUSABLE leaves key input to the windows behind it.
        layoutParam.flags =
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    }
}
