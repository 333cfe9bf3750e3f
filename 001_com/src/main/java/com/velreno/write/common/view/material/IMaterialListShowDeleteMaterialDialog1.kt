/*
 * Dismisses the dialog passed in, serving as a (Dialog) -> Unit callback.
 */
package com.velreno.write.common.view.material

import android.app.Dialog

object IMaterialListShowDeleteMaterialDialog1 : (Dialog) -> Unit {
    override fun invoke(d: Dialog) {
        d.dismiss()
    }
}
