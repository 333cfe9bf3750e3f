/*
 * Converts each received string via view.string2Selection and always hands the result to the
 * non-null callback.
 */
package com.velreno.aquill.view

import kotlin.jvm.internal.Lambda

internal class IQuillEditorViewDefaultImpls25(val view: IQuillEditorView, val callback: (Any?) -> Unit) : Lambda<Unit>(1), Function1<String?, Unit>{
    override fun invoke(it: String?)
    {
        callback.invoke(view.string2Selection(it))
    }
}
