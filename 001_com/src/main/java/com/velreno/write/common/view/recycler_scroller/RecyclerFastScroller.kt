/*
 * Draws a thin full-height bar at the end edge with a handle over it, both tied to the list passed
 * to attachRecyclerView. Scrolling the list moves the handle to the list's scroll fraction.
 * Dragging the handle maps the finger's position in this view to an item index, scrolls there, and
 * then places the handle from the list's new offset. The handle uses the pressed colour while
 * touched.
 */
package com.velreno.write.common.view.recycler_scroller

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R

/**
 * A handle along the right edge of a list that shows where the list is and can be dragged to
 * scroll it.
 */
class RecyclerFastScroller @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val density = resources.displayMetrics.density
    private val bar = View(context)
    private val handle = View(context)
    private var handleNormalColor = ContextCompat.getColor(context, R.color.subTextColor)
    private var handlePressedColor = ContextCompat.getColor(context, R.color.colorPrimary)
    private var recyclerView: RecyclerView? = null

    init {
        // The bar is 2dp wide and the handle 6dp by 48dp; both sit at the end edge.
        addView(bar, LayoutParams((2 * density).toInt(), LayoutParams.MATCH_PARENT, Gravity.END))
        addView(handle, LayoutParams((6 * density).toInt(), (48 * density).toInt(), Gravity.END))
        setBarColor(ContextCompat.getColor(context, R.color.colorSilent))
        setHandleColor(handleNormalColor)
    }

    fun setBarColor(color: Int) {
        bar.setBackgroundColor(color)
    }

    fun setHandleNormalColor(color: Int) {
        handleNormalColor = color
        setHandleColor(color)
    }

    fun setHandlePressedColor(color: Int) {
        // This only stores the colour; it takes effect on the next touch down.
        handlePressedColor = color
    }

    private fun setHandleColor(color: Int) {
        // Each call builds a new rounded drawable with the given colour.
        handle.background = GradientDrawable().apply {
            cornerRadius = 3 * density
            setColor(color)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun attachRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateHandlePosition()
            }
        })
        handle.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> setHandleColor(handlePressedColor)
                MotionEvent.ACTION_MOVE -> scrollTo(event.rawY)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> setHandleColor(handleNormalColor)
            }
            // Consuming the gesture makes MOVE and UP keep arriving after DOWN.
            true
        }
    }

    private fun updateHandlePosition() {
        val list = recyclerView ?: return
        // The scrollable distance is the content height minus the visible part. For example, range
        // 5000, extent 1000 and offset 2000 give 0.5. In an 800px view with a 96px handle, that is
        // translationY 352.
        val range = list.computeVerticalScrollRange() - list.computeVerticalScrollExtent()
        // When the content fits on screen, the handle stays at the top.
        val fraction = if (range <= 0) 0f else list.computeVerticalScrollOffset().toFloat() / range
        handle.translationY = (height - handle.height) * fraction
    }

    private fun scrollTo(rawY: Float) {
        val list = recyclerView ?: return
        val location = IntArray(2)
        getLocationOnScreen(location)
        // The finger's height within this view is clamped to 0..1, so dragging past either end
        // stops at the first or last item.
        val fraction = ((rawY - location[1]) / height).coerceIn(0f, 1f)
        val count = list.adapter?.itemCount ?: return
        if (count == 0) return
        // For example, 101 items at fraction 0.5 scroll to position 50.
        list.scrollToPosition(((count - 1) * fraction).toInt())
        // The handle is placed from the list's offset, not from the finger.
        updateHandlePosition()
    }
}
