/*
 * Click handler that only dismisses the dialog it is given.
 */
package com.velreno.write.view.project.material_manager

import android.app.Dialog

private val onClickPositive: (dialog: Dialog) -> Unit =
    { dialog -> dialog.dismiss() }
