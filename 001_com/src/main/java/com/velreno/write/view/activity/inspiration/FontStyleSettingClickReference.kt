/*
 * Wraps the activity's onFontStyleSettingClick as a (View) -> Unit, so a click forwards its view
 * there.
 */
package com.velreno.write.view.activity.inspiration

import android.view.View

class FontStyleSettingClickReference(private val activity: InspirationEditActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        return activity.onFontStyleSettingClick(it)
    }
}
