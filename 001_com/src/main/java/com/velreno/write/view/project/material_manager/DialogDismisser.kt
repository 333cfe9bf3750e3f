/*
 * Stateless function object that dismisses whatever dialog it is given.
 */
package com.velreno.write.view.project.material_manager

import android.app.Dialog

object DialogDismisser : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
