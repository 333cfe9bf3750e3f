/*
 * Extension helpers on Context for resolving skin-aware colors and for starting an activity by
 * class with flags and key/value extras. The main startActivity copies each extra into the Intent
 * by matching its runtime type to a putExtra overload. The shorter overloads fill in flags 0 and
 * no extras. A JVM-named wrapper exposes the color lookup as a plain static call for Java callers,
 * who reach these functions through the ContextKt class.
 */
@file:JvmName("ContextKt")

package com.velreno.write.common.utils.extensions

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.velreno.write.common.activity.BaseActivity
import skin.support.content.res.SkinCompatResources

val Context.statusBarHeight: Unit by lazy {

}

fun Context.colorSkinCompat(resId: Int): Int {
    // The lookup goes through SkinCompatResources rather than the plain resources, so the color
    // can come from the currently applied skin.
    return SkinCompatResources.getColor(this, resId)
}

fun Context.startActivity(activity: Class<*>, flags: Int = 0, vararg extras: Pair<String, Any?>) {
    // A BaseActivity receiver gets the same activity, flags and extras passed on, and no Intent is
    // built here.
    if (this is BaseActivity){
        this.startActivity(activity, flags, *extras)
    }else{
        this.startActivity(Intent(this, activity).apply {
            // setFlags replaces any existing flags, so the default of 0 leaves the Intent with no
            // flags.
            setFlags(flags)
            extras.forEach {
                val value = it.second
                // Branches are tried in order, so a String matches the String overload before the
                // CharSequence one. A null value or a type with no branch falls to the empty else
                // and is dropped without error.
                when (value) {
                    is Int -> {
                        putExtra(it.first, value)
                    }
                    is String -> {
                        putExtra(it.first, value)
                    }
                    is Long -> {
                        putExtra(it.first, value)
                    }
                    is Short -> {
                        putExtra(it.first, value)
                    }
                    is Char -> {
                        putExtra(it.first, value)
                    }
                    is Byte -> {
                        putExtra(it.first, value)
                    }
                    is Float -> {
                        putExtra(it.first, value)
                    }
                    is Double -> {
                        putExtra(it.first, value)
                    }
                    is CharSequence -> {
                        putExtra(it.first, value)
                    }
                    is Parcelable -> {
                        putExtra(it.first, value)
                    }
                    is IntArray -> {
                        putExtra(it.first, value)
                    }
                    is LongArray -> {
                        putExtra(it.first, value)
                    }
                    is FloatArray -> {
                        putExtra(it.first, value)
                    }
                    is DoubleArray -> {
                        putExtra(it.first, value)
                    }
                    is CharArray -> {
                        putExtra(it.first, value)
                    }
                    is ShortArray -> {
                        putExtra(it.first, value)
                    }
                    is ByteArray -> {
                        putExtra(it.first, value)
                    }
                    is Array<*> -> {
                        // An empty array is skipped because its element type cannot be inspected.
                        if (value.isNotEmpty()) {
                            // Only the first element picks the overload, so arrayOf("a", "b") is
                            // put as a String array. An array whose first element is null or of
                            // another type is dropped.
                            when (value[0]) {
                                is String -> {
                                    @Suppress("UNCHECKED_CAST")
                                    putExtra(it.first, value as Array<out String>)
                                }
                                is CharSequence -> {
                                    @Suppress("UNCHECKED_CAST")
                                    putExtra(it.first, value as Array<out CharSequence>)
                                }
                                is Parcelable -> {
                                    @Suppress("UNCHECKED_CAST")
                                    putExtra(it.first, value as Array<out android.os.Parcelable>)
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        })
    }

}

/**
 * This overload fills in flags 0 and keeps the given extras.
 */
fun Context.startActivity(activity: Class<*>, vararg extras: Pair<String, Any?>) {
    this.startActivity(activity, 0, *extras)
}

fun Context.startActivity(activity: Class<*>) {
    // This call resolves to the full overload with flags 0 and no extras.
    this.startActivity(activity, 0)
}

fun getStateBar2() {
}

@JvmName("colorSkinCompatOf")
fun colorSkinCompat(context: Context, resId: Int): Int = context.colorSkinCompat(resId)
