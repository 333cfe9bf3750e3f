package com.velreno.write.view.activity.material

import com.velreno.write.view.dialog.material.MaterialEnumText2ObjectConfigDialog
import com.velreno.write.view.dialog.material.MaterialSelectDialog

class ShowText2ObjectSelectCallback(
    private val selectDialog: MaterialSelectDialog,
    private val outer: ShowText2ObjectLambda,
    private val elementList: Set<*>
) : (Set<String>) -> Unit {
    /**
     * Only the first selected directory is used; an empty set makes first() throw when confirm is
     * pressed.
     */
    override fun invoke(selectedDir: Set<String>) {
        MaterialEnumText2ObjectConfigDialog(
            activity = outer.activity,
            materialDir = selectDialog.materialDir,
            material = selectDialog.objectLoader
        ).apply {
            show()
            setOnConfirm {
                outer.activity
                    .convertTextElement2ObjectElement(
                        selectedDir = selectedDir.first(),
                        convertElementList = elementList,
                        rule = it,
                    )
            }
        }
    }
}
