/*
 * Dismiss callback that closes the given dialog and nothing else.
 */
package com.velreno.write.view.project.material_manager

import android.app.Dialog

private val onDismiss: (dialog: Dialog) -> Unit = { dialog -> dialog.dismiss() }
