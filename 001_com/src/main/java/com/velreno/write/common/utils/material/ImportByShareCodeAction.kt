/*
 * Dialog callback that closes the dialog, then imports the materials carried in a share-code
 * response into the given target directory through MaterialExportUtil.
 */
package com.velreno.write.common.utils.material

import android.app.Dialog
import android.content.Context

import com.velreno.write.common.entity.share.GetMaterialByShareCodeResp
import com.velreno.write.common.io.NooyFile

class ImportByShareCodeAction(
    private val context: Context,
    private val rspData: GetMaterialByShareCodeResp,
    private val targetDir: NooyFile
) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
        MaterialExportUtil.importByShareCodeRsp(context, rspData, targetDir)
    }
}
