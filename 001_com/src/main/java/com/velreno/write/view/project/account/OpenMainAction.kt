/*
 * Dialog click action that dismisses the dialog, starts MainActivity from the callback view's
 * context, then finishes the current activity so it is not returned to.
 */
package com.velreno.write.view.project.account

import android.app.Activity
import android.app.Dialog
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.view.activity.MainActivity

class OpenMainAction(private val callback: RegisterCallback) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
        (callback.view.context as BaseActivity).startActivity(MainActivity::class.java)
        (callback.view.context as? Activity)?.finish()
    }
}
