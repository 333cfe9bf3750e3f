/*
 * Single shared no-op instance: invoke takes a string and ignores it.
 */
package com.velreno.aquill.view

import kotlin.jvm.internal.Lambda

internal object IQuillEditorViewDefaultImpls37  : Lambda<Unit>(1), Function1<String?, Unit>{
    override fun invoke(it: String?) {
    }
}
