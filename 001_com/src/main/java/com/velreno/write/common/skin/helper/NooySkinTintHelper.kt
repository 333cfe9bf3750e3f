/*
 * Reads the background tint resource from a view's attributes once, then applies that colour list
 * through the skin library. applySkin can be called again to refresh the tint. A literal tint, or
 * none, leaves the id at 0, and applySkin then does nothing.
 */
package com.velreno.write.common.skin.helper

import android.util.AttributeSet
import android.view.View
import com.velreno.write.R
import skin.support.content.res.SkinCompatResources

/**
 * Keeps a view's background tint (android:backgroundTint) in step with the current skin.
 */
class NooySkinTintHelper(private val view: View) {
    private var backgroundTintResId = 0

    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = view.context.obtainStyledAttributes(attrs, R.styleable.NooySkinTintHelper, defStyleAttr, 0)
        backgroundTintResId = NooySkinResourceIdHelper.getResourceId(
            typedArray,
            R.styleable.NooySkinTintHelper_android_backgroundTint
        )
        // Released right after reading, since a TypedArray must not be used once recycled.
        typedArray.recycle()
        applySkin()
    }

    fun applySkin() {
        if (backgroundTintResId == 0) return
        view.backgroundTintList = SkinCompatResources.getColorStateList(view.context, backgroundTintResId)
    }
}
