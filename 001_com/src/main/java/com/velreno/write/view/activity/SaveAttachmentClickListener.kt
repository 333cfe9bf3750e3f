/*
 * A click handler that sends every view click to the activity's saveToLocal.
 */
package com.velreno.write.view.activity

import android.view.View

class SaveAttachmentClickListener(private val activity: AttachmentManageActivity) : (View) -> Unit {
    override fun invoke(btn: View) {
        activity.saveToLocal()
    }
}
