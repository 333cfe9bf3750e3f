/*
 * Stateless shared object whose invoke accepts a string and discards it.
 */
package com.velreno.aquill.view

import kotlin.jvm.internal.Lambda

internal object IQuillEditorViewDefaultImpls32  : Lambda<Unit>(1), Function1<String?, Unit>{
    override fun invoke(it: String?) {
    }
}
