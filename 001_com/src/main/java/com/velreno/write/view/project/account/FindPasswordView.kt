/*
 * Resets the password with a code sent to the registered mail or phone, on the shared register
 * layout. The isPhone toggle changes the input hint and selects the reset endpoint. resetPassword
 * validates all four fields, calls userService, and on success sends
 * event/user/onFindPasswordSuccess and finishes the host activity.
 */
package com.velreno.write.view.project.account

import android.app.Activity
import android.content.Context
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import app.view.setOnClickHandler
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.network.retrofit.userService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog

/**
 * 找回密码：用注册的邮箱或手机号收取验证码，设置新密码
 */
class FindPasswordView(context: Context) : FrameLayout(context) {
    var lastSendTime = 0L
    var isSendingVerifyCode = false
    val refreshVerifyRunnable = FindPasswordViewRefreshVerifyRunnable(this)
    /**
     * The setter only refreshes labels. The value is read when resetPassword runs to pick the
     * endpoint.
     */
    var isPhone = false
        set(value) {
            field = value
            refreshAccountType()
        }

    init {
        inflate(context, R.layout.view_register, this)
        findViewById<EditText>(R.id.passwordEt).hint = "新密码（至少六位）"
        findViewById<TextView>(R.id.sendVerifyCodeTv).setOnClickHandler(FindPasswordViewBindRegisterEvents3(this))
        findViewById<TextView>(R.id.confirmBn).text = "重置密码"
        findViewById<TextView>(R.id.confirmBn).setOnClickHandler { asyncUi { resetPassword() } }
        // Each tap switches between mail and phone and updates the hints through the setter.
        findViewById<TextView>(R.id.switchAccountTypeTv).setOnClickHandler { isPhone = !isPhone }
        // Called directly because the initial value of isPhone does not run the setter.
        refreshAccountType()
    }

    private fun refreshAccountType() {
        findViewById<EditText>(R.id.registerAccountEt).hint = if (isPhone) "注册时的手机号" else "注册时的邮箱地址"
        findViewById<TextView>(R.id.switchAccountTypeTv).text = if (isPhone) "使用邮箱找回" else "使用手机号找回"
    }

    suspend fun resetPassword() {
        val account = findViewById<EditText>(R.id.registerAccountEt).text.toString()
        val verifyCode = findViewById<EditText>(R.id.verifyCodeEt).text.toString()
        val password = findViewById<EditText>(R.id.passwordEt).text.toString()
        val confirm = findViewById<EditText>(R.id.confirmPasswordEt).text.toString()
        // Checks run in order and only the first failure is shown. For example, with an empty
        // account, the account message appears even if the passwords differ.
        val message = when {
            account.isBlank() -> if (isPhone) "手机号不能为空" else "邮箱地址不能为空"
            verifyCode.isBlank() -> "请输入验证码"
            password.length < 6 -> "密码必须大于六位"
            password != confirm -> "两次输入的密码不一致，请重新输入"
            else -> null
        }
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            return
        }
        val dialog = NooyDialog.showLoadingDialog(context, "正在重置密码")
        try {
            // Uses the phone endpoint or the mail endpoint depending on the current isPhone.
            if (isPhone) userService.resetPasswordByPhone(account, verifyCode, password)
            else userService.resetPasswordByEmail(account, verifyCode, password)
            Toast.makeText(context, "密码重置成功，请重新登录", Toast.LENGTH_SHORT).show()
            Router.dispatchEvent("event/user/onFindPasswordSuccess")
            (context as? Activity)?.finish()
        } catch (e: Exception) {
            // Errors go to HttpErrorHandler and the view stays open. The loading dialog closes
            // either way.
            HttpErrorHandler.handleError(context, e)
        } finally {
            dialog.dismiss()
        }
    }
}
