/*
 * Sends every view click straight to the activity's font style setting handler through interface
 * delegation.
 */
package com.velreno.write.view.activity.material

import android.view.View

internal class FontStyleItemClick(activity: TextMaterialEditActivity) : (View) -> Unit by (activity::onFontStyleSettingClick)
