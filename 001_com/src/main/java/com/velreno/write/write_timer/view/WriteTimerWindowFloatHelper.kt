/*
 * Makes a floating window draggable and flingable by touch, and springs it back inside the screen
 * when it is released or stops past an edge. It also animates showing with a spring that grows the
 * scale to 1, and hiding with a 300 ms scale to 0 before hide() runs. Every touch event goes to
 * the GestureDetector first, then to a manual drag handler that moves curX and curY. ACTION_UP,
 * the end of a fling and orientation changes all lead to onTouchEnd, which starts per-axis Rebound
 * springs toward the nearest edge. Drag, fling animations and springs all write the same curX and
 * curY, so a new touch stops the other animations before the finger takes over.
 */
package com.velreno.write.write_timer.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout

import androidx.dynamicanimation.animation.FlingAnimation
import androidx.dynamicanimation.animation.FloatValueHolder

import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringListener
import com.facebook.rebound.SpringSystem

import com.velreno.write.R
import com.velreno.write.common.view.float_view.BaseFloatViewHelper

import app.context.inflateView
import app.view.setContentView
import app.view.setOnTouchHandler

import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sign

class WriteTimerWindowFloatHelper constructor(context: Context) :
    BaseFloatViewHelper(context),
    GestureDetector.OnGestureListener {
    /**
     * A single spring system creates the x, y and scale springs.
     */
    private val springSystem = SpringSystem.create()

    // 处理手势
    private val gestureDetector = GestureDetector(context, this)

    // x方向甩动动画
    private val xFlingAnimation = FlingAnimation(FloatValueHolder()).addUpdateListener { _, value, _ ->
            try {
                // Rounds the fling value into curX and moves the window. When either fling ends,
                // onTouchEnd runs, and because it returns while the other axis is still flinging,
                // only the last axis to stop starts the snap back.
                curX = value.roundToInt()
                updateViewPosition()
            } catch (e: Exception) {
            }
    }.addEndListener { _, _, _, _ -> onTouchEnd() }

    // y方向甩动动画
    private val yFlingAnimation = FlingAnimation(FloatValueHolder()).addUpdateListener { _, value, _ ->
            try {
                // Same as the x fling, but it writes curY.
                curY = value.roundToInt()
                updateViewPosition()
            } catch (e: Exception) {
            }
    }.addEndListener { _, _, _, _ -> onTouchEnd() }

    // 不停靠边时弹簧参数
    private val bounceTension = 50.0 // stiffness
    private val bounceFriction = 8.0 // damping

    // x方向弹簧
    private val xBounceSpring = springSystem.createSpring().apply {
        // Origami tension 50 and friction 8 are converted into Rebound's own spring constants.
        setSpringConfig(
            SpringConfig.fromOrigamiTensionAndFriction(
                bounceTension,
                bounceFriction
            )
        )
        addListener(object : SpringListener {
            override fun onSpringActivate(spring: Spring?) {
            }

            override fun onSpringAtRest(spring: Spring?) {
            }

            override fun onSpringEndStateChange(spring: Spring?) {
            }

            override fun onSpringUpdate(spring: Spring) {
                // Each spring step writes the rounded value into curX, the same position the drag
                // and fling use.
                curX = spring.currentValue.roundToInt()
                updateViewPosition()
            }

        })
    }

    // y弹簧
    private val yBounceSpring = springSystem.createSpring().apply {
        setSpringConfig(
            SpringConfig.fromOrigamiTensionAndFriction(
                bounceTension,
                bounceFriction
            )
        )
        addListener(object : SpringListener {
            override fun onSpringActivate(spring: Spring?) {
            }

            override fun onSpringAtRest(spring: Spring?) {
            }

            override fun onSpringEndStateChange(spring: Spring?) {
            }

            override fun onSpringUpdate(spring: Spring) {
                // Same as the x spring, but it writes curY.
                curY = spring.currentValue.roundToInt()
                updateViewPosition()
            }

        })
    }

    // 边缘糊弄系数
    private val velocityFactory = 15.0

    // 甩动阻力系数
    private val flingFriction = 2.50F

    private fun getStatusBarHeight(context: Context): Int {
        val resources = context.resources
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"))
    }

    private fun initDrag(view: View) {
        // Events reach the gesture detector before the switch below, so on ACTION_UP onFling can
        // start a fling before onTouchEnd runs. Returning true consumes every event.
        view.setOnTouchHandler { _, event ->
            gestureDetector.onTouchEvent(event)
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 记录状态
                    downX = event.rawX
                    downY = event.rawY

                    // Stops the springs and flings so an animation in progress does not fight the
                    // finger.
                    xBounceSpring.setAtRest()
                    yBounceSpring.setAtRest()
                    xFlingAnimation.cancel()
                    yFlingAnimation.cancel()
                }
                MotionEvent.ACTION_MOVE -> // 移动view, 使用原始坐标
                    {
                        // Adds only the movement since the last event, then resets the anchor. For
                        // example, down at rawX 100 and a move to 130 adds 30 to curX and sets
                        // downX to 130.
                        curX += (event.rawX - downX).roundToInt()
                        curY += (event.rawY - downY).roundToInt()
                        downX = event.rawX
                        downY = event.rawY
                        updateViewPosition()
                    }
                // If a fling has just started on this same event, onTouchEnd returns at once and
                // the fling's end listener does the snap instead.
                MotionEvent.ACTION_UP -> onTouchEnd()
            }
            true
        }
    }

    private fun initView(view: View) {
        initDrag(view);
        // The view starts at zero scale so animateShow grows it from nothing.
        view.scaleX = 0f
        view.scaleY = 0f
    }

    override fun onCreateView(context: Context): View {
        return context.inflateView(R.layout.view_float_window)!!.also {
            initView(it)
        }
    }

    private fun onTouchEnd() {
        if (xFlingAnimation.isRunning || yFlingAnimation.isRunning) {
            return  // 应用动画时不管
        }
        // maxX is the largest left edge that keeps the view fully on screen. For example, a 1080
        // px width and a 200 px view give 880.
        val maxX = this.view.resources.displayMetrics.widthPixels - view.width
        val maxY = this.view.resources.displayMetrics.heightPixels - view.height

        var dx = 0
        var dy = 0
        // dx and dy are the signed distances back into range. For example, curX -50 gives dx 50,
        // curX 950 with maxX 880 gives -70, and an in-range position gives 0.
        if (curX <  0)          dx = 0 - curX
        else if (curX > maxX)   dx = maxX - curX
        if (curY <  0)          dy = 0 - curY
        else if (curY > maxY)   dy = maxY - curY

        // 根据速度投掷
        if (dx != 0 && xBounceSpring.isAtRest) {
            xBounceSpring.setVelocity(dx * velocityFactory)
            xBounceSpring.setCurrentValue(curX.toDouble())
            xBounceSpring.setEndValue((curX + dx).toDouble())
        }
        if (dy != 0 && yBounceSpring.isAtRest) {
            yBounceSpring.setVelocity(dy * velocityFactory)
            yBounceSpring.setCurrentValue(curY.toDouble())
            yBounceSpring.setEndValue((curY + dy).toDouble())
        }
    }

    /**
     * The screen size changes with orientation, so the bounds check runs again. The orientation
     * value itself is not used.
     */
    fun onOrientationChanged(orientation: Int) {
        onTouchEnd()
    }

    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onShowPress(e: MotionEvent) {

    }

    /**
     * Calls the block last set through onClick(block), which is a no-op until one is set.
     */
    override fun onSingleTapUp(event: MotionEvent): Boolean {
        onClick.invoke()
        return true
    }

    override fun onLongPress(e: MotionEvent) {

    }

    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // No fling starts while the x spring is still pulling the window back. Only the x spring
        // is checked.
        if (!xBounceSpring.isAtRest) {
            return true
        }
        // 转换为控件移动方向
        val signX = sign(e2.rawX - e1.rawX)
        xFlingAnimation.setStartVelocity(signX * abs(velocityX))
        // Friction 2.5 slows the fling down. Starting from the current position avoids a jump.
        xFlingAnimation.setFriction(flingFriction)
        xFlingAnimation.setStartValue(curX.toFloat())
        xFlingAnimation.start()

        val signY = sign(e2.rawY - e1.rawY)
        yFlingAnimation.setStartVelocity(signY * abs(velocityY))
        yFlingAnimation.setFriction(flingFriction)
        yFlingAnimation.setStartValue(curY.toFloat())
        yFlingAnimation.start()
        return true
    }

    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return true
    }

    /**
     * This is set when show or hide is requested, not when the animation finishes, so isShowing
     * reports the requested state.
     */
    private var isWindowShowing = false

    var contentView: View? = null
        private set

    fun setContentView(view: View) {
        contentView = view
        // Puts the given view into the container in the inflated float layout.
        this.view.findViewById<FrameLayout>(R.id.floatWindowContentContainer).let {
            it.setContentView(view)
        }
    }

    private var onClick: () -> Unit = {}

    fun onClick(block: () -> Unit) {
        onClick = block
    }


    override val isShowing: Boolean
        get() = isWindowShowing

    fun animateShow() {
        isWindowShowing = true
        // Cancelling a running ValueAnimator also fires onAnimationEnd. The posted check there
        // sees isWindowShowing is true, so a re-shown window is not hidden.
        hideAnimator.cancel()
        show()
        // The spring starts from the current scale, so a window re-shown mid-hide at 0.4 grows
        // from 0.4 to 1.0.
        scaleSpring.setCurrentValue(view.scaleX.toDouble())
        scaleSpring.setVelocity(5.0)
        scaleSpring.setEndValue(1.0)
    }

    fun animateHide() {
        if (!isWindowShowing) return
        isWindowShowing = false
        // Shrinks from whatever scale the view has now down to 0.
        hideAnimator.setFloatValues(view.scaleX, 0f)
        hideAnimator.cancel()
        hideAnimator.start()
    }

    /**
     * Uses the same tension and friction as the position springs and drives scaleX and scaleY
     * together.
     */
    private val scaleSpring = springSystem.createSpring().apply {
        setSpringConfig(
            SpringConfig.fromOrigamiTensionAndFriction(
                bounceTension,
                8.0
            )
        )
        addListener(object : SpringListener {
            override fun onSpringActivate(spring: Spring?) {}
            override fun onSpringAtRest(spring: Spring?) {}
            override fun onSpringEndStateChange(spring: Spring?) {}
            override fun onSpringUpdate(spring: Spring) {
                val scale = spring.currentValue.toFloat()
                view.scaleX = scale
                view.scaleY = scale
            }
        })
    }

    private val hideAnimator =
        ValueAnimator.ofFloat().apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Posting defers hide() until after the current frame, and isWindowShowing is
                    // checked again so a show that came in the meantime wins.
                    view.post {
                        if (!isWindowShowing) hide()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
            addUpdateListener {
                // The value is a Float because the animator was built with ofFloat.
                val scale = it.animatedValue as Float
                view.scaleX = scale
                view.scaleY = scale
            }
            duration = 300
            interpolator = AccelerateInterpolator()
        }

    init {
        // FLAG_LAYOUT_NO_LIMITS lets the window extend outside the screen, so drags and flings can
        // overshoot an edge before the springs pull the window back.
        layoutParam.flags = layoutParam.flags or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
    }
}
