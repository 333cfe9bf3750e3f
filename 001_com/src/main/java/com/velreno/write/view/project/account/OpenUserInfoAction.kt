/*
 * Dialog click action that dismisses the dialog, opens UserInfoActivity from the callback view's
 * context, then finishes the current activity.
 */
package com.velreno.write.view.project.account

import android.app.Activity
import android.app.Dialog
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.view.activity.UserInfoActivity

class OpenUserInfoAction(private val callback: RegisterCallback) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
        (callback.view.context as BaseActivity).startActivity(UserInfoActivity::class.java)
        (callback.view.context as? Activity)?.finish()
    }
}
