/*
 * Stateless dialog action that only dismisses the delete-all dialog, making no changes.
 */
package com.velreno.write.view.project.search

import android.app.Dialog

object SearchHistoryViewDeleteAllDismiss : Function1<Dialog, Unit> {
    override fun invoke(it: Dialog) = it.dismiss()
}
