/*
 * Negative-button handler that just dismisses the dialog passed in.
 */
package com.velreno.write.view.project.material_manager

import android.app.Dialog

private val onClickNegative: (dialog: Dialog) -> Unit =
    { dialog -> dialog.dismiss() }
