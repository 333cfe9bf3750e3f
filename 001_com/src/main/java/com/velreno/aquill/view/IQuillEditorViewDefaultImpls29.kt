/*
 * Gives the nullable callback view.string2Delta of the string; without a callback, no conversion
 * or call happens.
 */
package com.velreno.aquill.view

import kotlin.jvm.internal.Lambda

internal class IQuillEditorViewDefaultImpls29(val view: IQuillEditorView, val callback: ((Any?) -> Unit)?) : Lambda<Unit>(1), Function1<String?, Unit>{
    override fun invoke(it: String?)
    {
        callback?.invoke(view.string2Delta(it))
    }
}
