/*
 * Tints the progress track and the thumb with colorPrimary as a single-colour ColorStateList, so
 * every state shows the same colour. The default style attribute is appcompat's seekBarStyle, as
 * in a plain AppCompatSeekBar.
 */
package com.velreno.write.common.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.velreno.write.R

/**
 * A seek bar in the app's primary colour.
 */
class NooySeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {
    init {
        val color = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary))
        progressTintList = color
        thumbTintList = color
    }
}
