/*
 * Click handler that dismisses whatever dialog the reference holds when clicked, and does nothing
 * while the reference is empty.
 */
package com.velreno.write.common.utils.material

import android.app.Dialog

import android.view.View

import kotlin.jvm.internal.Ref

class ShareDismissAction(private val dialogRef: Ref.ObjectRef<Dialog>) : (View) -> Unit {
    override fun invoke(it: View) {
        dialogRef.element?.dismiss()
    }
}
