/*
 * Click handler for the bottom share dialog that closes the dialog, then shares the selected
 * materials through MaterialExportUtil.
 */
package com.velreno.write.common.utils.material

import android.content.Context
import android.view.View

import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.view.dialog.BottomDialog
import com.velreno.write.common.view.material.MaterialShareContentView
import com.velreno.write.material.core.ObjectLoader

class ShareConfirmClickAction(
    private val dialog: BottomDialog,
    private val context: Context,
    private val shareContentView: MaterialShareContentView,
    private val selectedMaterials: Collection<NooyFile>,
    private val objectLoader: ObjectLoader
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
        // The share type is read from the content view when the click happens, so the user's
        // latest selection is used.
        MaterialExportUtil.performShare(context, shareContentView.shareType, selectedMaterials, objectLoader)
    }
}
