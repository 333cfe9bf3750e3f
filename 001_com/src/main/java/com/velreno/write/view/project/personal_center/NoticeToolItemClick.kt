package com.velreno.write.view.project.personal_center

import android.view.View

object NoticeToolItemClick : (View) -> Unit {
    override fun invoke(it: View) {

    }
}
