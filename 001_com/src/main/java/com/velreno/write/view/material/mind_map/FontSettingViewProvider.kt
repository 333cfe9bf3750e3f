/*
 * Creates a new FontSettingView bound to the stored context each time the provider is invoked.
 */
package com.velreno.write.view.material.mind_map

import android.content.Context
import com.velreno.write.view.material.inspiration.FontSettingView

class FontSettingViewProvider(private val context: Context) : () -> FontSettingView {
    override fun invoke(): FontSettingView {
        return FontSettingView(context)
    }
}
