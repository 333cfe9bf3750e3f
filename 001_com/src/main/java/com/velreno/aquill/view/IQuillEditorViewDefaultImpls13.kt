/*
 * Forwards view.string2Delta of the incoming string to the callback, skipping both steps when
 * callback is null.
 */
package com.velreno.aquill.view

import kotlin.jvm.internal.Lambda

internal class IQuillEditorViewDefaultImpls13(val view: IQuillEditorView, val callback: ((Any?) -> Unit)?) : Lambda<Unit>(1), Function1<String?, Unit>{
    override fun invoke(it: String?)
    {
        callback?.invoke(view.string2Delta(it))
    }
}
