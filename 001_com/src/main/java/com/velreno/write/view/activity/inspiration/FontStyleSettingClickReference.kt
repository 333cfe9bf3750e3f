package com.velreno.write.view.activity.inspiration

import android.view.View
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound to the given activity; each invoke forwards the clicked view to that activity's
 * onFontStyleSettingClick.
 */
class FontStyleSettingClickReference(activity: InspirationEditActivity) : (View) -> Unit,
    FunctionReference(1, activity) {
    override fun invoke(it: View) {
        return (receiver as InspirationEditActivity).onFontStyleSettingClick(it)
    }

    override fun getName(): String {
        return "onFontStyleSettingClick"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(InspirationEditActivity::class.java)
    }

    /**
     * Must match the JVM descriptor of onFontStyleSettingClick: it takes one View and returns
     * void.
     */
    override fun getSignature(): String {
        return "onFontStyleSettingClick(Landroid/view/View;)V"
    }
}
