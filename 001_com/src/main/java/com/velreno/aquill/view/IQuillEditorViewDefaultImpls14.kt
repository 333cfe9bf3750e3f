/*
 * Passes the string, possibly null, through view.string2Delta to the callback; a null callback
 * means nothing runs.
 */
package com.velreno.aquill.view

import kotlin.jvm.internal.Lambda

internal class IQuillEditorViewDefaultImpls14(val view: IQuillEditorView, val callback: ((Any?) -> Unit)?) : Lambda<Unit>(1), Function1<String?, Unit>{
    override fun invoke(it: String?)
    {
        callback?.invoke(view.string2Delta(it))
    }
}
