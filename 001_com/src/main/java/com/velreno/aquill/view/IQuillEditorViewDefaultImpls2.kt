/*
 * Single shared instance that accepts a string and ignores it.
 */
package com.velreno.aquill.view

import kotlin.jvm.internal.Lambda

internal object IQuillEditorViewDefaultImpls2  : Lambda<Unit>(1), Function1<String?, Unit>{
    override fun invoke(it: String?) {
    }
}
