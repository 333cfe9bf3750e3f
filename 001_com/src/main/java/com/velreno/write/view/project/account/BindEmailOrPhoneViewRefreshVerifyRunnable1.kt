/*
 * Shows the remaining seconds on the send-code button, counted from lastSendTime, and reposts
 * itself every 500 ms. When time runs out it restores the label and the primary tint.
 */
package com.velreno.write.view.project.account

import android.widget.TextView
import android.content.res.ColorStateList
import com.velreno.write.R
import com.velreno.write.common.utils.extensions.colorSkinCompat

class BindEmailOrPhoneViewRefreshVerifyRunnable1(private val view: BindEmailOrPhoneView) :
	Runnable {

	override fun run() {
		// Integer division: 12,400 ms elapsed gives 60 - 12 = 48. The reset first happens at
		// 61,000 ms, when sec reaches -1.
		val sec: Long = 60 - (System.currentTimeMillis() - view.lastSendTime) / 1000
		if (sec >= 0) {
			view.findViewById<TextView>(R.id.sendVerifyCodeTv).text = "${sec}秒"
			view.handler?.postDelayed(this, 500)
		} else {
			view.findViewById<TextView>(R.id.sendVerifyCodeTv).text = "发送验证码"
			view.findViewById<TextView>(R.id.sendVerifyCodeTv).backgroundTintList =
				ColorStateList.valueOf(view.colorSkinCompat(R.color.colorPrimary))
		}
	}
}
