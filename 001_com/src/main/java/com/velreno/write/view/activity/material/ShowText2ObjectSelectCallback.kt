/*
 * Runs after folders are picked in the material select dialog. It opens a text-to-object config
 * dialog that uses the same material directory and object loader. On confirm, it asks the activity
 * to convert the captured text elements into object elements, using the first picked folder and
 * the template returned by the dialog.
 */
package com.velreno.write.view.activity.material

import com.velreno.write.view.dialog.material.MaterialEnumText2ObjectConfigDialog
import com.velreno.write.view.dialog.material.MaterialSelectDialog

class ShowText2ObjectSelectCallback(
    private val selectDialog: MaterialSelectDialog,
    private val outer: EnumEditFolderPickLambda,
    private val elementList: Set<String>
) : (Set<String>) -> Unit {
    override fun invoke(selectedDir: Set<String>) {
        MaterialEnumText2ObjectConfigDialog(
            outer.activity,
            selectDialog.materialDir,
            selectDialog.objectLoader
        ).apply {
            show()
            onConfirm = {
                outer.activity
                    .convertTextElement2ObjectElement(
                        aimDir = selectedDir.first(),
                        elements = elementList,
                        materialTemplate = it,
                    )
            }
        }
    }
}
