/*
 * Dialog that checks the user's identity with a code. It sends the code to the bound mail auth, or
 * the phone auth if there is no mail, and then locks the send button in a 60-second countdown. The
 * code is requested from userService, and the countdown Runnable reads lastSendTime and
 * reschedules itself on the main Handler until the minute has passed. The operate code reaches the
 * caller through the callback set with setOnOperateCodeGot when onOperateCodeGot is called.
 */
package com.velreno.write.view.project.account

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import android.widget.Toast
import app.view.setOnClickHandler
import com.velreno.write.R
import com.velreno.write.common.data.nooy
import com.velreno.write.common.entity.ucenter.UserAuth
import com.velreno.write.common.network.TokenResponse
import com.velreno.write.common.network.retrofit.userService
import com.velreno.write.common.network.service.user.UserService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.colorSkinCompat

/**
 * 验证身份：向账号绑定的邮箱（没有时为手机号）发送验证码，验证通过后得到操作码
 */
class AccountVerifyDialog(context: Context) : Dialog(context, R.style.NooyDialogStyle) {
    /**
     * Mail is preferred over phone. If neither is bound, this is null, the tip says verification
     * is impossible and sending does nothing.
     */
    val curAuth: UserAuth? = nooy.userInfo.authList.orEmpty().let { list ->
        list.firstOrNull { it.type == "mail" } ?: list.firstOrNull { it.type == "phone" }
    }
    private var operateCodeCallback: (String) -> Unit = AccountVerifyDialogOnOperateCodeGot1
    /**
     * Starts at 0, so the first click is never throttled. It is set only after a send succeeds.
     */
    private var lastSendTime = 0L
    private val handler = Handler(Looper.getMainLooper())

    private val countdown = object : Runnable {
        override fun run() {
            val tv = findViewById<TextView>(R.id.sendVerifyCodeTv)
            // Uses whole seconds left. For example, 12.4 s after sending, 60 - 12 = 48. The label
            // stays at 0 until 61 s have passed, then the button text and color reset.
            val sec = 60 - (System.currentTimeMillis() - lastSendTime) / 1000
            if (sec >= 0) {
                tv.text = "${sec}秒"
                // Rescheduled every 500ms so the label changes at least once per second.
                handler.postDelayed(this, 500)
            } else {
                tv.text = "发送验证码"
                tv.backgroundTintList = ColorStateList.valueOf(context.colorSkinCompat(R.color.colorPrimary))
            }
        }
    }

    init {
        setContentView(R.layout.dialog_account_verify)
        findViewById<TextView>(R.id.verifyTipTv).text = when (curAuth?.type) {
            "mail" -> "验证码将发送至您绑定的邮箱：${curAuth.identifier}"
            "phone" -> "验证码将发送至您绑定的手机号：${curAuth.identifier}"
            else -> "您没有绑定邮箱或手机号，无法验证"
        }
        findViewById<TextView>(R.id.sendVerifyCodeTv).setOnClickHandler { sendVerifyCode() }
        findViewById<TextView>(R.id.verifyBn).setOnClickHandler(AccountVerifyDialogBindEvent4(this))
        // Stops the countdown when the dialog closes, so no update runs on a closed dialog.
        setOnDismissListener { handler.removeCallbacks(countdown) }
    }

    fun setOnOperateCodeGot(callback: (String) -> Unit) {
        operateCodeCallback = callback
    }

    fun onOperateCodeGot(code: String) {
        operateCodeCallback(code)
    }

    private fun sendVerifyCode() {
        val auth = curAuth ?: return
        // Clicks within 60 s of the last successful send are ignored, matching the countdown.
        if (System.currentTimeMillis() - lastSendTime < 60 * 1000) return
        asyncUi {
            try {
                val token = TokenResponse.instance?.accessToken
                if (auth.type == "mail") userService.sendMailVerifyCode(null, UserService.CODE_TYPE_GAIN_OPERATOR_CODE, token)
                else userService.sendPhoneVerifyCode(null, UserService.CODE_TYPE_GAIN_OPERATOR_CODE, token)
                Toast.makeText(context, "验证码发送成功！", Toast.LENGTH_SHORT).show()
                // Set only after the request returns, so a failed send starts no cooldown.
                lastSendTime = System.currentTimeMillis()
                findViewById<TextView>(R.id.sendVerifyCodeTv).backgroundTintList =
                    ColorStateList.valueOf(context.colorSkinCompat(R.color.colorDisabled))
                handler.post(countdown)
            } catch (e: Exception) {
                // Failures go to HttpErrorHandler. The button stays enabled for a retry.
                HttpErrorHandler.handleError(context, e)
            }
        }
    }
}
