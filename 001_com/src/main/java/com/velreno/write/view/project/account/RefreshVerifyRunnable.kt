/*
 * Drives the resend countdown on the verify-code button of a RegisterView by reposting itself
 * every half second. Sixty seconds after the view's lastSendTime it restores the button text and
 * the primary tint.
 */
package com.velreno.write.view.project.account

import android.content.res.ColorStateList
import android.widget.TextView
import com.velreno.write.R
import com.velreno.write.common.utils.extensions.colorSkinCompat

class RefreshVerifyRunnable(private val view: RegisterView) : Runnable {
    override fun run() {
        // Whole seconds left, by integer division: a send 15.7 s ago gives 60 - 15700 / 1000 = 45.
        val wait = 60 - (System.currentTimeMillis() - view.lastSendTime) / 1000
        if (wait >= 0) {
            view.findViewById<TextView>(R.id.sendVerifyCodeTv).text = "${wait}秒"
            view.handler?.postDelayed(this, 500)
        } else {
            view.findViewById<TextView>(R.id.sendVerifyCodeTv).text = "发送验证码"
            view.findViewById<TextView>(R.id.sendVerifyCodeTv).backgroundTintList = ColorStateList.valueOf(
                view.colorSkinCompat(R.color.colorPrimary)
            )
        }
    }
}
