/*
 * Confirm button action for a large delete: it dismisses the dialog, deletes a list copied from
 * the selected files, then leaves select mode.
 */
package com.velreno.write.view.activity

import android.app.Dialog
import com.velreno.write.common.io.NooyFile

internal class ConfirmDeleteAction(
    private val activity: AttachmentManageActivity,
    private val selected: HashSet<NooyFile>,
) :
    (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
        activity.doDelete(selected.toList())
        activity.exitSelectMode()
    }
}
