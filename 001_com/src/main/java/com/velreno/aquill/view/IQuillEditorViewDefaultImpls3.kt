/*
 * Single shared instance whose invoke receives a string and does nothing.
 */
package com.velreno.aquill.view

import kotlin.jvm.internal.Lambda

internal object IQuillEditorViewDefaultImpls3  : Lambda<Unit>(1), Function1<String?, Unit>{
    override fun invoke(it: String?) {
    }
}
