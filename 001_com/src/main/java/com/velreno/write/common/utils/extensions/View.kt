/*
 * Adds View helpers that read a skin-aware colour and start an activity from the view's context;
 * the shorter overloads pass flags 0 and no extras.
 */
package com.velreno.write.common.utils.extensions

import android.view.View
import com.velreno.write.common.activity.BaseActivity
import skin.support.content.res.SkinCompatResources

fun View.colorSkinCompat(resId: Int): Int {
    return SkinCompatResources.getColor(context, resId)
}

fun View.startActivity(activity: Class<*>, flags: Int = 0, vararg extras: Pair<String, Any?>) {
    val ctx = context
    // Inside this branch the smart cast makes the call resolve against BaseActivity; the else call
    // resolves against the plain context type.
    if (ctx is BaseActivity) {
        ctx.startActivity(activity, flags, *extras)
    } else {
        ctx.startActivity(activity, flags, *extras)
    }
}

fun View.startActivity(activity: Class<*>, vararg extras: Pair<String, Any?>) {
    this.startActivity(activity, 0, *extras)
}

fun View.startActivity(activity: Class<*>) {
    this.startActivity(activity, 0)
}
