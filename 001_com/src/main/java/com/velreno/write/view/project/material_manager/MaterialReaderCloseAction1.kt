/*
 * Click handler that ignores the clicked view and dismisses the dialog it was created with.
 */
package com.velreno.write.view.project.material_manager

import android.app.Dialog
import android.content.Context
import android.view.View
import com.velreno.write.common.io.NooyFile
import com.velreno.write.material.core.ObjectLoader

class MaterialReaderCloseAction1(
    val context: Context,
    val file: NooyFile,
    val objectLoader: ObjectLoader,
    val dialog: Dialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
