/*
 * Converts the string with view.string2Delta for the optional callback; when callback is null,
 * string2Delta is never invoked.
 */
package com.velreno.aquill.view

import kotlin.jvm.internal.Lambda

internal class IQuillEditorViewDefaultImpls12(val view: IQuillEditorView, val callback: ((Any?) -> Unit)?) : Lambda<Unit>(1), Function1<String?, Unit>{
    override fun invoke(it: String?)
    {
        callback?.invoke(view.string2Delta(it))
    }
}
