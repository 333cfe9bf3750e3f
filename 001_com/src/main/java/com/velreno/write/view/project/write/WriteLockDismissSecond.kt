/*
 * Dismisses whichever Dialog it is passed and does nothing else.
 */
package com.velreno.write.view.project.write

import android.app.Dialog

val WriteLockDismissSecond: (Dialog) -> Unit = {
    it.dismiss()
}
