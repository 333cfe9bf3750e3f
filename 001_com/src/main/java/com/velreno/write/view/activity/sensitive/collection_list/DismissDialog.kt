/*
 * Stateless dialog action that closes whichever dialog it receives.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import android.app.Dialog

object DismissDialog : Function1<Dialog, Unit> {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
