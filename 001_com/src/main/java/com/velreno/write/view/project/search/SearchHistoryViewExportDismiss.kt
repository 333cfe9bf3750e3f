/*
 * Stateless dialog action that only closes the export dialog it receives.
 */
package com.velreno.write.view.project.search

import android.app.Dialog

object SearchHistoryViewExportDismiss : Function1<Dialog, Unit> {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
