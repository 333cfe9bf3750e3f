package com.velreno.write.common.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A web view that takes part in nested scrolling, so it scrolls inside a scrolling parent.
 */
class NestedScrollWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {
    init {
        isNestedScrollingEnabled = true
    }
}
