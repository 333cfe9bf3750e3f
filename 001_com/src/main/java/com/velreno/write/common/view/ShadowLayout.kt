/*
 * Each constructor adds a 4 dp elevation, and the shadow follows NooyContainer's rounded outline.
 * When no background comes from attributes, it also sets an 8 dp corner and a panelBackground
 * fill.
 */
package com.velreno.write.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.velreno.write.R

/**
 * A rounded panel that casts a shadow.
 */
open class ShadowLayout : NooyContainer {
    constructor(context: Context) : super(context) {
        initShadow()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initShadow()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initShadow()
    }

    private fun initShadow() {
        val density = resources.displayMetrics.density
        // A background from XML is left as it is, and no default corner is applied.
        if (background == null) {
            setCorner((8 * density).toInt())
            setBackgroundColor(ContextCompat.getColor(context, R.color.panelBackground))
        }
        elevation = 4 * density
    }
}
