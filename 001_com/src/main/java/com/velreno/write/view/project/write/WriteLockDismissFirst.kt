/*
 * Dialog callback that only dismisses the dialog it receives.
 */
package com.velreno.write.view.project.write

import android.app.Dialog

val WriteLockDismissFirst: (Dialog) -> Unit = {
    it.dismiss()
}
