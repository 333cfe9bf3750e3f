/*
 * Confirm handler for the share-name dialog. It reads the name from index 0 and the remark from
 * index 1 of the entered values. If the name is valid, it closes the dialog and launches the share
 * task on the main dispatcher.
 */
package com.velreno.write.common.utils.material

import android.app.Dialog
import android.content.Context

import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.view.material.ShareType
import com.velreno.write.material.core.ObjectLoader

import app.context.showToastMessage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShareNameConfirmAction(
    private val context: Context,
    private val type: ShareType,
    private val selectedMaterials: Collection<NooyFile>,
    private val objectLoader: ObjectLoader
) : (Dialog, Array<String>) -> Unit {
    override fun invoke(dialog: Dialog, values: Array<String>) {
        val name = values[0]
        val remark = values[1]
        // An empty name, or one longer than 32 characters, shows a toast and returns with the
        // dialog still open. For example, 33 characters is rejected and exactly 32 passes.
        if (name.isEmpty()) {
            context.showToastMessage("名称不能为空")
            return
        }
        if (name.length > 32) {
            context.showToastMessage("名称不能长于32个字符")
            return
        }
        dialog.dismiss()
        CoroutineScope(Dispatchers.Main).launch { performShareTask(context, name, type, remark, selectedMaterials, objectLoader) }
    }
}
