/*
 * Dialog button callback that just dismisses the dialog passed to it.
 */
package com.velreno.write.common.utils.material

import android.app.Dialog

internal object CheckSharedMaterialDismiss : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
