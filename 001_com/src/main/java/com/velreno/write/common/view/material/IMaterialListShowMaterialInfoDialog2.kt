/*
 * Closes the dialog passed in, acting as a (Dialog) -> Unit callback.
 */
package com.velreno.write.common.view.material

import android.app.Dialog

object IMaterialListShowMaterialInfoDialog2 : (Dialog) -> Unit {
    override operator fun invoke(d: Dialog) {
        d.dismiss()
    }
}
