/*
 * View click handler that only shows a toast with the fixed 暂未实现 text through showToastMessage on
 * centerView. It neither navigates nor records a click.
 */
package com.velreno.write.view.project.personal_center

import android.view.View
import app.view.showToastMessage
import app.context.showToastMessage
import kotlin.jvm.internal.Lambda

 class VipToolItemClick(private val centerView: PersonalCenterViewNew) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        showToastMessage(centerView, "暂未实现")
    }

}
