/*
 * Stateless function object that dismisses any dialog it is given and returns Unit.
 */
package com.velreno.write.view.project.old_version_import

import android.app.Dialog
import kotlin.jvm.internal.Lambda

object DialogDismisser : Function1<Dialog, Unit>, Lambda<Unit>(1) {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
