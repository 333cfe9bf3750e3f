/*
 * A fixed-size circular button. The size comes from the nfab_size attribute (56dp by default), and
 * onMeasure reports it for both dimensions whatever the parent's measure specs are. The background
 * is an oval gradient running from top-left to bottom-right. The icon is tinted and inset by a
 * quarter of the size on each side. setFabSize changes the size and requests a new layout.
 */
package com.velreno.write.common.view.fab

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.velreno.write.R

/**
 * A round floating button showing an icon.
 */
open class NooyFloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var fabSize: Int

    init {
        val density = resources.displayMetrics.density
        val array = context.obtainStyledAttributes(attrs, R.styleable.NooyFloatingActionButton)
        fabSize = array.getDimensionPixelSize(
            R.styleable.NooyFloatingActionButton_nfab_size,
            (56 * density).toInt()
        )
        array.getDrawable(R.styleable.NooyFloatingActionButton_nfab_icon)?.let { setImageDrawable(it) }
        // The attributes are read before recycle, because the array must not be used after it.
        array.recycle()
        background = GradientDrawable(
            GradientDrawable.Orientation.TL_BR,
            intArrayOf(
                ContextCompat.getColor(context, R.color.fabBgStartColor),
                ContextCompat.getColor(context, R.color.fabBgEndColor)
            )
        ).apply { shape = GradientDrawable.OVAL }
        imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.fabIconTint))
        // A quarter on each side leaves half the size for the icon. For example, 56dp gives 14dp
        // padding and a 28dp icon.
        val padding = fabSize / 4
        setPadding(padding, padding, padding, padding)
        scaleType = ScaleType.FIT_CENTER
        elevation = 6 * density
        isClickable = true
    }

    fun getFabSize(): Int = fabSize

    fun setFabSize(size: Int) {
        fabSize = size
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(fabSize, fabSize)
    }
}
