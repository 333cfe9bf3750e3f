/*
 * Records a click statistic, then opens a single-select material dialog over the activity's
 * material directory and sends its confirmation to LinkMaterialSelectionHandler.
 */
package com.velreno.write.view.activity.material

import android.view.View
import com.velreno.write.common.material.loader.getObjectLoader
import com.velreno.write.data_statistics.DataStatisticsHelper
import com.velreno.write.view.dialog.material.MaterialSelectDialog
import java.io.File

class LinkMaterialItemClick(private val owner: TextMaterialEditActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
        DataStatisticsHelper.recordClick("quillEditActivity/linkObjectMaterial")
        // The activity's loader is used when set, otherwise getObjectLoader builds one. The dialog
        // starts in the current material's parent folder, or in an empty path when it has none.
        val dialog = MaterialSelectDialog(
            owner,
            owner.materialDir,
            owner.objectLoader ?: getObjectLoader(owner.materialDir),
            isMultiSelect = false,
            initDir = File(owner.materialPath).parent ?: ""
        )
        dialog.show()
        dialog.setOnConfirm(LinkMaterialSelectionHandler(owner, dialog))
    }
}
