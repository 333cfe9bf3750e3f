/*
 * Dialog callback that closes the dialog first, then imports materials from the stored share code
 * into the given activity.
 */
package com.velreno.write.common.utils.material

import android.app.Activity
import android.app.Dialog

internal class CheckSharedMaterialImport(private val context: Activity, private val shareCode: String) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
        MaterialExportUtil.importMaterialsFromCode(context, shareCode, null)
    }
}
