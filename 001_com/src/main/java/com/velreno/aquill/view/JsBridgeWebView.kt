/*
 * An open WebView subclass whose three constructors pass straight to WebView's, so it can be built
 * in code or inflated from XML with attributes.
 */
package com.velreno.aquill.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

open class JsBridgeWebView : WebView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
