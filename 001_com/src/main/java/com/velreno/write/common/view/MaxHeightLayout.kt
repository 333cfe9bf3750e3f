/*
 * Caps the height a FrameLayout measures at maxHeight by rewriting the height spec before the
 * normal measure. The cap comes from the mhl_maxHeight attribute and can be changed later, which
 * requests a new layout.
 */
package com.velreno.write.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.velreno.write.R

/**
 * A frame that is never taller than maxHeight (0 means no limit).
 */
class MaxHeightLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var maxHeight: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightLayout)
        maxHeight = array.getDimensionPixelSize(R.styleable.MaxHeightLayout_mhl_maxHeight, 0)
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        if (maxHeight > 0) {
            val size = MeasureSpec.getSize(heightMeasureSpec)
            // UNSPECIFIED becomes AT_MOST maxHeight. EXACTLY and AT_MOST keep their mode with the
            // size clamped, so EXACTLY 800 with maxHeight 500 becomes EXACTLY 500.
            heightSpec = when (MeasureSpec.getMode(heightMeasureSpec)) {
                MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                else -> MeasureSpec.makeMeasureSpec(
                    minOf(size, maxHeight),
                    MeasureSpec.getMode(heightMeasureSpec)
                )
            }
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
