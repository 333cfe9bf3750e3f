/*
 * Opens a material select dialog so the user can choose a folder for storing converted settings,
 * rooted at the activity's material directory and starting at the enum material's parent folder.
 * The chosen result goes to a callback together with the incoming element set.
 */
package com.velreno.write.view.activity.material

import app.context.showToastMessage
import com.velreno.vfs.utils.VirtualFileUtils
import com.velreno.write.view.dialog.material.MaterialEnumElementValueEditDialog
import com.velreno.write.view.dialog.material.MaterialSelectDialog

class EnumEditFolderPickLambda(
    val editDialog: MaterialEnumElementValueEditDialog,
    val activity: EnumEditActivity
) : (Set<String>) -> Unit {
    override fun invoke(elementList: Set<String>) {
        MaterialSelectDialog(
            editDialog.context, activity.materialDir, editDialog.objectLoader, null, false, null,
            VirtualFileUtils.getParentPath(activity.enumMaterial.path), true
        ).apply {
            show()
            this@EnumEditFolderPickLambda.activity.showToastMessage("请选择用于存储转换的设定的文件夹")
            setTitle("选择一个文件夹")
            // The callback receives this dialog, this lambda and the original element set, so the
            // confirm handler can reach the activity and the elements to convert.
            setOnConfirm(ShowText2ObjectSelectCallback(this, this@EnumEditFolderPickLambda, elementList))
        }
    }
}
