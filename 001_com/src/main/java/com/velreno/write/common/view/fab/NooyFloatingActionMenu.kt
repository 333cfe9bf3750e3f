/*
 * Lays out a vertical stack of floating action buttons anchored to the bottom-right, with the add
 * button at child index 0 toggling between collapsed and expanded. expand() and collapse() start
 * value animators that write expandProcess and request a new layout on every frame. onLayout then
 * lifts each child above the previous one by its height plus buttonMargin, scaled by that
 * progress, and fades the other buttons. onMeasure sums the child heights and records the widest
 * fab size, which onLayout uses to line the buttons up on one vertical column.
 */
package com.velreno.write.common.view.fab

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnticipateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout

import app.view.setOnClickHandler

/**
 * Child 0 is always the add button created in each constructor, and the single-argument addView
 * accepts only NooyFloatingActionButton children.
 */
class NooyFloatingActionMenu : FrameLayout {

    lateinit var addButton: NooyAddFloatingActionButton
    /**
     * Expansion progress: 0 is collapsed and 1 is fully expanded. The overshoot and anticipate
     * interpolators can briefly push it past 1 during either animation.
     */
    var expandProcess: Float = 0F
    /**
     * Largest fab size seen by onMeasure. It only ever grows, so removing a large button does not
     * shrink it.
     */
    var maxFabWidth: Int = 0
    /**
     * Pixel gap between stacked buttons. onMeasure also adds it twice more to the total height.
     */
    var buttonMargin = 20

    //属性
    var expandDuration: Long = 500
    lateinit var expandAnimator: ValueAnimator
    lateinit var closeAnimator: ValueAnimator


    //Label
    val textSize = 60F
    val labelPaint = Paint().apply { textSize = this@NooyFloatingActionMenu.textSize }
    val labelMargin = 20F
    val labelPaddingHorizontal = 20F
    val labelPaddingVertical = 20F
    val fontMetrics = Paint.FontMetrics()

    override fun dispatchDraw(canvas: Canvas?) {
        if (canvas != null) {
            super.dispatchDraw(canvas)
        }
    }


    constructor(context: Context) : super(context) {
        // The duration is copied from expandDuration here, so changing expandDuration after
        // construction does not affect either animator.
        expandAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = expandDuration
            interpolator = OvershootInterpolator()
            addUpdateListener {
                expandProcess = it.animatedValue as Float
                requestLayout()
            }
        }
        closeAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = expandDuration
            interpolator = AnticipateInterpolator()
            addUpdateListener {
                expandProcess = it.animatedValue as Float
                requestLayout()
            }
        }
        setChildrenDrawingOrderEnabled(true)
        // Lets buttons that the overshoot pushes above this view's top still be drawn.
        clipChildren = false
        createAddButton(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        expandAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = expandDuration
            interpolator = OvershootInterpolator()
            addUpdateListener {
                expandProcess = it.animatedValue as Float
                requestLayout()
            }
        }
        closeAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = expandDuration
            interpolator = AnticipateInterpolator()
            addUpdateListener {
                expandProcess = it.animatedValue as Float
                requestLayout()
            }
        }
        setChildrenDrawingOrderEnabled(true)
        clipChildren = false
        createAddButton(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        expandAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = expandDuration
            interpolator = OvershootInterpolator()
            addUpdateListener {
                expandProcess = it.animatedValue as Float
                requestLayout()
            }
        }
        closeAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = expandDuration
            interpolator = AnticipateInterpolator()
            addUpdateListener {
                expandProcess = it.animatedValue as Float
                requestLayout()
            }
        }
        setChildrenDrawingOrderEnabled(true)
        clipChildren = false
        createAddButton(attrs)

    }

    /**
     * Only this overload is checked, so children added through other addView overloads bypass the
     * type check.
     */
    override fun addView(child: View?) {
        if (child !is NooyFloatingActionButton)
            throw Exception("该布局只能容纳NooyFloatingActionButton")
        super.addView(child)
    }

    /**
     * 创建基本的ADD button
     */
    fun createAddButton(attrs: AttributeSet?) {
        addButton = NooyAddFloatingActionButton(context,attrs)
        addButton.setRotateDuration(expandDuration)

        addButton.setZ(6F)
        addView(addButton)
        addButton.setOnClickHandler { view ->
            if (!addButton.isRotating()) {
                if (addButton.isExpanded()) {
                    collapse()

                } else {
                    expand()
                }
            }
        }
    }


    fun expand() {
        // Both expand() and collapse() are guarded by the add button's state, so repeated calls in
        // the same state do nothing.
        if (!addButton.isExpanded()) {
            addButton.showExpandAnimation()
            expandAnimator.start()
        }
    }


    fun collapse() {
        if (addButton.isExpanded()) {
            addButton.showCloseAnimation()
            closeAnimator.start()
        }
    }

    val isExpanded: Boolean
        get() = addButton.isExpanded()

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = measuredWidth //整个的宽度，包括label
        val margin = (width - maxFabWidth) / 2 //和边界之间的间距
        var currentHeight = 0 //页面上count-1个向上顺延的控件的
        val childrenCount = childCount


        for (index in 0 until childrenCount) {
            val child = getChildAt(index) as NooyFloatingActionButton
            // Z values fall with index: 10 for the add button, then 9.9, 9.8 and so on. Earlier
            // children therefore draw above later ones.
            child.z = 10F - index / 10F
            //添加动画，连同label一起淡入淡出(非add按钮)
            if (index > 0) {
                // At exactly 0 the extra buttons are set to GONE, so collapsed buttons are neither
                // shown nor clickable.
                if (expandProcess == 0F) {
                    child.visibility = View.GONE
                } else {
                    child.visibility = View.VISIBLE
                }
                child.alpha = expandProcess
            }

            val fabSize = child.getFabSize()

            // Insets each child so its fab is centred in a column maxFabWidth wide at the right
            // edge. For example, with maxFabWidth 168 and fabSize 120, m is 24. A wider measured
            // child, such as one with a label, extends to the left.
            val m = (maxFabWidth - fabSize) / 2
            child.layout(
                measuredWidth - child.measuredWidth - m, //x 按钮距离父布局左侧的距离
                measuredHeight - child.measuredHeight + currentHeight, //y 按钮距离父布局上方的距离
                measuredWidth - m, //x2
                measuredHeight + currentHeight//y2
            )
            postInvalidate()
            // Stacks the next child higher. For example, with a height of 150, a margin of 20 and
            // progress 0.5, it rises 85 px. At progress 0 all children share the same bottom edge.
            currentHeight -= ((child.measuredHeight + buttonMargin) * expandProcess).toInt()
        }
    }

    // 该布局的大小随内部子控件的大小变化
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val childrenCount = childCount
        var maxLength = 0
        var measuredHeight = 0
        var measuredWidth = 0
        for (index in 0 until childrenCount) {
            val child = getChildAt(index) as NooyFloatingActionButton
            measuredHeight += (child.measuredHeight + buttonMargin)//测量高度
            // The final width is the widest child's measured width, which can include a label.
            measuredWidth = child.measuredWidth
            if (measuredWidth > maxLength) {
                maxLength = measuredWidth
            }
            if (child.getFabSize() > maxFabWidth) {
                maxFabWidth = child.getFabSize()
            }
        }
        setMeasuredDimension(maxLength, measuredHeight + 2 * buttonMargin)
    }


}
