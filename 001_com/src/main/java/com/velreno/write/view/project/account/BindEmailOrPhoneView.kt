/*
 * Binds or changes the account's mail address or phone number on the shared register layout. If
 * the account already has a mail or phone auth, it first needs an operate code from
 * AccountVerifyDialog and hides the password fields. Otherwise the same request also sets a login
 * password. bind validates the fields, gets the operate code if it is missing, calls userService,
 * replaces the local auth of this type, then sends event/user/onInfoGot and finishes the host
 * activity.
 */
package com.velreno.write.view.project.account

import android.app.Activity
import android.content.Context
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import app.view.setGone
import app.view.setOnClickHandler
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.data.editNooy
import com.velreno.write.common.data.nooy
import com.velreno.write.common.entity.ucenter.UserAuth
import com.velreno.write.common.network.retrofit.userService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog

/**
 * 绑定或换绑邮箱、手机号。已能用邮箱或手机号登录的账号须先验证身份拿到操作码；
 * 还不能的账号在这里同时设置登录密码。
 */
class BindEmailOrPhoneView(context: Context, val isPhone: Boolean) : FrameLayout(context) {
    var lastSendTime = 0L
    var isSendingVerifyCode = false
    val refreshVerifyRunnable = BindEmailOrPhoneViewRefreshVerifyRunnable1(this)
    var opCode = ""
    private val type = if (isPhone) "phone" else "mail"
    /**
     * Computed once when the view is built. It is true if any mail or phone auth exists.
     */
    private val needVerify = nooy.userInfo.authList.orEmpty().any { it.type == "mail" || it.type == "phone" }

    init {
        inflate(context, R.layout.view_register, this)
        findViewById<EditText>(R.id.registerAccountEt).hint = if (isPhone) "手机号" else "邮箱地址"
        findViewById<TextView>(R.id.sendVerifyCodeTv).setOnClickHandler(BindEmailOrPhoneViewBindEvents3(this))
        findViewById<TextView>(R.id.confirmBn).text = "绑定"
        findViewById<TextView>(R.id.confirmBn).setOnClickHandler { asyncUi { bind() } }
        findViewById<TextView>(R.id.switchAccountTypeTv).setGone()
        // When verification is needed, the verify dialog opens at once with the default callback.
        if (needVerify) {
            findViewById<EditText>(R.id.passwordEt).setGone()
            findViewById<EditText>(R.id.confirmPasswordEt).setGone()
            getOpCode()
        }
    }

    /**
     * 验证身份拿到操作码后调用 [callback]；无须验证或已验证时直接调用
     */
    fun getOpCode(callback: () -> Unit = BindEmailOrPhoneViewGetOpCode1) {
        // Runs the callback straight away if no verification is needed or a code is already held.
        // Otherwise it runs after the dialog returns a code.
        if (!needVerify || opCode.isNotEmpty()) {
            callback()
            return
        }
        val dialog = AccountVerifyDialog(context)
        dialog.setOnOperateCodeGot {
            // The code is kept for later binds, so the user verifies only once per view.
            opCode = it
            dialog.dismiss()
            callback()
        }
        dialog.show()
    }

    suspend fun bind() {
        val account = findViewById<EditText>(R.id.registerAccountEt).text.toString()
        val verifyCode = findViewById<EditText>(R.id.verifyCodeEt).text.toString()
        val password = findViewById<EditText>(R.id.passwordEt).text.toString()
        // The first failing check is shown. Password checks apply only when needVerify is false.
        // For example, with verification needed, an empty password passes.
        val message = when {
            account.isBlank() -> if (isPhone) "手机号不能为空" else "邮箱地址不能为空"
            verifyCode.isBlank() -> "请输入验证码"
            !needVerify && password.length < 6 -> "密码必须大于六位"
            !needVerify && password != findViewById<EditText>(R.id.confirmPasswordEt).text.toString() -> "两次输入的密码不一致，请重新输入"
            else -> null
        }
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            return
        }
        // If the verify dialog was closed without a code, this asks again and retries bind in a
        // new coroutine. The current call stops here.
        if (needVerify && opCode.isEmpty()) {
            getOpCode { asyncUi { bind() } }
            return
        }
        val dialog = NooyDialog.showLoadingDialog(context, "正在绑定")
        try {
            // A password is sent only for accounts without mail or phone login. In that case
            // opCode is still empty.
            val newPassword = if (needVerify) null else password
            if (isPhone) userService.bindPhone(account, verifyCode, opCode, newPassword)
            else userService.bindEmail(account, verifyCode, opCode, newPassword)
            editNooy {
                // Drops any earlier auth of the same type and appends the new one, so there is at
                // most one per type.
                userInfo.authList = userInfo.authList.orEmpty().filter { it.type != type } + UserAuth(account, type)
            }
            Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show()
            Router.dispatchEvent("event/user/onInfoGot")
            (context as? Activity)?.finish()
        } catch (e: Exception) {
            HttpErrorHandler.handleError(context, e)
        } finally {
            // The loading dialog is dismissed on both success and failure.
            dialog.dismiss()
        }
    }
}
