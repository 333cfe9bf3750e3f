/*
 * Runs a draggable floating ball window. Touches on the view go to a GestureDetector, which turns
 * taps into clicks, and drags move curX/curY directly. On release, a rebound spring carries curX
 * to just past the nearer screen edge. Every position change, whether from a drag or a spring,
 * goes through updateViewPosition, which moves the window and sets the layout's docked state.
 * animateShow and animateHide reuse the same rebound spring, and the hide path watches its
 * progress so it can call hide near the end. initView and onCreateView must run before any touch
 * or onTouchEnd, because they set the lateinit animations and layout those use.
 */
package com.velreno.write.game.view.float_.ball

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import app.view.setOnTouchHandler
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringListener
import com.facebook.rebound.SpringSystem
import com.velreno.write.R
import com.velreno.write.common.view.FloatBallLayout
import com.velreno.write.common.view.float_view.BaseFloatViewHelper
import org.jetbrains.anko.dip
import kotlin.math.roundToInt

class FloatBallHelper(context: Context) : BaseFloatViewHelper(context), GestureDetector.OnGestureListener {
    /**
     * Unclamped vertical position built up during a drag; curY is this value clamped to the
     * screen, so once the ball hits the top or bottom the finger must travel back the whole
     * overshoot before the ball moves again.
     */
    private var tempY = 0
    val gestureDetector: GestureDetector = GestureDetector(context, this)
    private val xSpringForce = SpringForce()
    private val ySpringForce = SpringForce()
    lateinit var springXAnimation: SpringAnimation
    lateinit var springYAnimation: SpringAnimation
    lateinit var springScaleAnimation: SpringAnimation
    val springSystem = SpringSystem.create()
    /**
     * Rebound spring that drives only curX, both for edge snapping and for hiding; its listener
     * writes each frame's value into curX and moves the window.
     */
    val spring = springSystem.createSpring().also { spring ->
        spring.springConfig = SpringConfig.fromOrigamiTensionAndFriction(70.0, 6.0)
        spring.addListener(object : SpringListener {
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
    // FloatValueHolder is final, so each frame's value reaches curX/curY through the update
    // listeners below and is applied to the window.
    private val xPositionFloatValueHolder = FloatValueHolder()
    private val yPositionFloatValueHolder = FloatValueHolder()
    private val xUpdateListener = DynamicAnimation.OnAnimationUpdateListener { _, value, _ ->
        curX = value.roundToInt()
        updateViewPosition()
    }
    private val yUpdateListener = DynamicAnimation.OnAnimationUpdateListener { _, value, _ ->
        curY = value.roundToInt()
        updateViewPosition()
    }
    /**
     * Turns the remaining distance in pixels into the spring's starting velocity in onTouchEnd.
     */
    private val ballVelocityFactory = 10f
    private val ballOverScreenVelocityFactory = 5f
    /**
     * How far in pixels a snapped ball sits past the screen edge, and the margin within which
     * updateViewPosition counts it as docked.
     */
    private var overSize = context.dip(4).toFloat()
    /**
     * Set from animateHide until the hide listener calls hide; while it is true onTouchEnd does
     * nothing, so a snap cannot pull the ball back.
     */
    var isAnimationHiding = false
    private var isBallShowing = false
    private var onClick: () -> Unit = {}
    lateinit var floatBallLayout: FloatBallLayout
    private val screenWidth: Int
        get() = context.resources.displayMetrics.widthPixels

    private val screenHeight: Int
        get() = context.resources.displayMetrics.heightPixels

    init {
        // NO_LIMITS lets the window sit partly off screen at negative or beyond-width x values;
        // NOT_FOCUSABLE keeps key input going to the windows behind.
        layoutParam.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    }

    /**
     * Returning true here lets the detector go on to report onSingleTapUp for the same gesture.
     */
    override fun onDown(e: MotionEvent?): Boolean {
        return true
    }

    override fun onShowPress(e: MotionEvent?) {

    }

    /**
     * A touch that does not move past the touch slop fires the click callback, while initDrag
     * still handles the same events.
     */
    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        onClick()
        return true
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return true
    }

    override fun onLongPress(e: MotionEvent?) {

    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return true
    }

    /**
     * Picks the nearer edge by the ball's centre and starts the rebound spring from curX toward
     * it. Example: width 1080, ball 150, overSize 12, curX 700 gives centre 775 (right side),
     * endValue 942 and velocity 2420.
     */
    private fun onTouchEnd() {
        if (isAnimationHiding) return
        val centerX = curX + floatBallLayout.width / 2
        // 在屏幕左边
        val isLeft = centerX < context.resources.displayMetrics.widthPixels / 2
        // 目标位置
        val endValue = if (isLeft) -overSize else screenWidth - floatBallLayout.width + overSize
        // 离得越远速度越大
        var velocity = (endValue - curX) * ballVelocityFactory
        // Velocity points outward only when the ball is already beyond its target edge: on the
        // left, curX -50 gives +380. That speed is halved to 190 and the x SpringForce gets
        // critical damping; otherwise it gets low bouncy.
        if (velocity > 0 && isLeft || velocity < 0 && !isLeft) {
            velocity /= 2
            springXAnimation.spring.dampingRatio = 1f
        } else {
            springXAnimation.spring.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
        }
        spring.velocity = velocity.toDouble()
        spring.currentValue = curX.toDouble()
        spring.endValue = endValue.toDouble()
    }


    fun View.initDrag() {
        setOnTouchHandler { touchView, event ->
            gestureDetector.onTouchEvent(event)
            when (event.action) {
                // Stops every running position animation so a snap or hide already in flight does
                // not fight the finger.
                MotionEvent.ACTION_DOWN -> {
                    // downX/downY are reset after each move as well, so dx and dy are per-event
                    // deltas, not totals.
                    downX = event.rawX
                    downY = event.rawY
                    tempY = curY
                    springYAnimation.cancel()
                    springXAnimation.cancel()
                    spring.setAtRest()
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - downX
                    val dy = event.rawY - downY
                    // curX is not clamped; the ball can be dragged past either side, and the
                    // release snap brings it back.
                    curX += dx.roundToInt()
                    tempY += dy.roundToInt()
                    if (tempY < 0) {
                        curY = 0
                    } else if (tempY > screenHeight - findViewById<FloatBallLayout>(R.id.floatBallLayout).height) {
                        curY = screenHeight - findViewById<FloatBallLayout>(R.id.floatBallLayout).height
                    } else {
                        curY = tempY
                    }
                    downX = event.rawX
                    downY = event.rawY
                    updateViewPosition()
                }
                // Only ACTION_UP snaps; ACTION_CANCEL falls into the empty branch and leaves the
                // ball where it is.
                MotionEvent.ACTION_UP -> {
                    onTouchEnd()
                }
                else -> {
                }
            }
            // Consuming every event keeps the rest of the gesture coming to this view.
            return@setOnTouchHandler true
        }
    }

    /**
     * Clears docking, attaches the drag handler and builds the x/y spring animations on their own
     * SpringForce objects: x stiffer and slightly bouncy, y softer with no bounce.
     */
    fun View.initView() {
        findViewById<FloatBallLayout>(R.id.floatBallLayout).setDocked(false)
        initDrag()
        springXAnimation = SpringAnimation(xPositionFloatValueHolder)
        springYAnimation = SpringAnimation(yPositionFloatValueHolder)
        springXAnimation.spring = xSpringForce
        springXAnimation.spring.stiffness = 50f
        springXAnimation.spring.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
        springXAnimation.addUpdateListener(xUpdateListener)
        springYAnimation.spring = ySpringForce
        springYAnimation.spring.stiffness = 30f
        springYAnimation.spring.dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY
        springYAnimation.addUpdateListener(yUpdateListener)
        springScaleAnimation = SpringAnimation(this, DynamicAnimation.SCALE_Y)
    }

    override fun onCreateView(context: Context): View {
        val view = FunnyWriteFloatBallView(context)
        view.initView()
        // floatBallLayout is assigned only after initView returns, so initView must not touch it.
        floatBallLayout = view.findViewById(R.id.floatBallLayout)
        return view
    }

    override val isShowing: Boolean
        get() = isBallShowing

    /**
     * After the base class moves the window, marks the ball docked left when curX is at or below
     * overSize (negative included), docked right when it is within overSize of the right edge, and
     * undocked otherwise.
     */
    override fun updateViewPosition() {
        super.updateViewPosition()
        if (curX <= overSize) {
            floatBallLayout.setDocked(true)
            floatBallLayout.setDockedLeft(true)
        } else if (curX.toFloat() >= context.resources.displayMetrics.widthPixels - floatBallLayout.width - overSize) {
            floatBallLayout.setDocked(true)
            floatBallLayout.setDockedLeft(false)
        } else {
            floatBallLayout.setDocked(false)
        }
    }

    override fun show(x: Int, y: Int) {
        super.show(x, y)
        isBallShowing = true
    }

    /**
     * Calls show with an x just outside the edge the ball was last nearer, then lets onTouchEnd
     * spring it in; isAnimationHiding is cleared first because onTouchEnd returns early while it
     * is set.
     */
    fun animateShow() {
        isAnimationHiding = false
        isBallShowing = true
        if (curX < screenWidth / 2) {// 停靠在左边
            show(-view.width / 3 * 2)
        } else {
            show((screenWidth + overSize).toInt())
        }
        onTouchEnd()
    }

    /**
     * Sends the rebound spring off the nearer side with speed 100 and adds a listener that hides
     * the window once the ball has covered 90% of the way to the end value.
     */
    fun animateHide() {
        isAnimationHiding = true
        isBallShowing = false
        spring.currentValue = curX.toDouble()
        if (curX > screenWidth / 2) {
            spring.velocity = 100.0
            spring.endValue = (screenWidth + overSize).toDouble()
        } else {
            spring.velocity = -100.0
            spring.endValue = (-view.context.dip(100)).toDouble()
        }
        spring.addListener(object : SpringListener {
            override fun onSpringEndStateChange(spring: Spring) {}

            override fun onSpringAtRest(spring: Spring) {}

            override fun onSpringActivate(spring: Spring?) {}
            override fun onSpringUpdate(spring: Spring) {
                // For a negative end value the 90% mark lies nearer zero, so the test becomes <=.
                // Example: an end of -300 triggers at -270 or below, and an end of 1092 triggers
                // at 982.8 or above.
                if (if (spring.endValue < 0) spring.currentValue <= spring.endValue * 0.9 else spring.currentValue >= spring.endValue * 0.9) {
                    spring.removeListener(this)
                    // Skips hide if animateShow cleared the flag in the meantime; the listener is
                    // removed either way.
                    if (isAnimationHiding) {
                        hide()
                        isAnimationHiding = false
                    }
                }
            }
        })
    }

    /**
     * Snaps again to an edge using the current display width; the orientation value is not used.
     */
    fun onOrientationChanged(orientation: Int) {
        onTouchEnd()
    }


    /**
     * Replaces the callback run on a single tap.
     */
    fun onClick(block: () -> Unit) {
        this.onClick = block
    }
}
