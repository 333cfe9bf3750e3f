/*
 * Refreshes the countdown label on the send-verification-code control, reposting itself every 500
 * ms. When the 60 seconds since lastSendTime have run out, it restores the label and the primary
 * tint.
 */
package com.velreno.write.view.project.account

import android.content.res.ColorStateList
import android.widget.TextView
import com.velreno.write.R
import com.velreno.write.common.utils.extensions.colorSkinCompat

class FindPasswordViewRefreshVerifyRunnable(
    private val findPasswordView: FindPasswordView
) : Runnable {
    override fun run() {
        val now = System.currentTimeMillis()
        // Integer division drops fractions, so 12.3 s elapsed counts as 12 s and shows 48.
        val remain = 60 - (now - findPasswordView.lastSendTime) / 1000
        // The value stays at 0 until a full 61 s have passed, so "0秒" shows briefly before the
        // reset.
        if (remain >= 0) {
            val sendVerifyCodeTv = findPasswordView.findViewById<TextView>(R.id.sendVerifyCodeTv)
            sendVerifyCodeTv.text = "${remain}秒"
            // The 500 ms interval updates the label at least once per displayed second.
            findPasswordView.handler?.postDelayed(this, 500)
        } else {
            val sendVerifyCodeTv = findPasswordView.findViewById<TextView>(R.id.sendVerifyCodeTv)
            sendVerifyCodeTv.text = "发送验证码"
            sendVerifyCodeTv.backgroundTintList =
                ColorStateList.valueOf(findPasswordView.colorSkinCompat(R.color.colorPrimary))
        }
    }
}
