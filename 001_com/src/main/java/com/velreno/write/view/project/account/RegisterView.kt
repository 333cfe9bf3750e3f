/*
 * Registration form that switches between phone and email accounts and submits them with a
 * verification code and password. The confirm button runs register() in a coroutine, which checks
 * the fields in order and stops with a toast at the first failure. It then calls the phone or
 * email endpoint, chosen by isPhone. The returned token is stored through saveTokenInfo,
 * TokenResponse.instance, default shared preferences and editNooy, after which a login event is
 * sent and a dialog offers the next step. The send-code listener and RefreshVerifyRunnable receive
 * this view, and its public send-state fields are open to them.
 */
package com.velreno.write.view.project.account

import android.content.Context
import android.preference.PreferenceManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import app.view.setOnClickHandler
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.data.editNooy
import com.velreno.write.common.network.TokenResponse
import com.velreno.write.common.network.retrofit.userService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog

/**
 * 注册界面：邮箱或手机号、验证码、密码
 */
class RegisterView(context: Context) : FrameLayout(context) {
    var lastSendTime = 0L
    var isSendingVerifyCode = false
    val refreshVerifyRunnable = RefreshVerifyRunnable(this)
    /**
     * Each assignment, including the switch button's toggle, rewrites the account hint and the
     * switch label straight away.
     */
    var isPhone = false
        set(value) {
            field = value
            refreshAccountType()
        }

    init {
        inflate(context, R.layout.view_register, this)
        findViewById<TextView>(R.id.sendVerifyCodeTv).setOnClickHandler(SendVerifyCodeClickListener(this))
        findViewById<TextView>(R.id.confirmBn).setOnClickHandler { asyncUi { register() } }
        findViewById<TextView>(R.id.switchAccountTypeTv).setOnClickHandler { isPhone = !isPhone }
        // The setter does not run for the initial false value, so the email texts are applied
        // here.
        refreshAccountType()
    }

    private fun refreshAccountType() {
        findViewById<EditText>(R.id.registerAccountEt).hint = if (isPhone) "手机号" else "邮箱地址"
        findViewById<TextView>(R.id.switchAccountTypeTv).text = if (isPhone) "使用邮箱注册" else "使用手机号注册"
    }
}

suspend fun RegisterView.register() {
    val account = findViewById<EditText>(R.id.registerAccountEt).text.toString()
    val verifyCode = findViewById<EditText>(R.id.verifyCodeEt).text.toString()
    val password = findViewById<EditText>(R.id.passwordEt).text.toString()
    val confirm = findViewById<EditText>(R.id.confirmPasswordEt).text.toString()

    if (account.isBlank()) {
        Toast.makeText(context, "请输入邮箱地址或手机号", Toast.LENGTH_SHORT).show()
        return
    }
    if (verifyCode.isBlank()) {
        Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show()
        return
    }
    // Only length is checked: five characters are rejected and six pass.
    if (password.length < 6) {
        Toast.makeText(context, "密码必须大于六位", Toast.LENGTH_SHORT).show()
        return
    }
    if (password != confirm) {
        Toast.makeText(context, "两次输入的密码不一致，请重新输入", Toast.LENGTH_SHORT).show()
        return
    }
    // The dialog is created only after every check passes, so the early returns never leave one
    // open.
    val dialog = NooyDialog.showLoadingDialog(context, "正在注册，请稍后")
    try {
        // isPhone is read at submit time, so switching modes after typing changes which endpoint
        // receives the account.
        val data = if (isPhone) {
            userService.registerByPhone(account, password, verifyCode)
        } else {
            userService.registerByMail(account, password, verifyCode)
        }.data
        // If data is null, saving is skipped here, but the preferences below still get null
        // strings and a 0 expiry, and TokenInfo gets empty strings.
        data?.saveTokenInfo(context)
        TokenResponse.instance = data
        Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show()
        // 将Token保存在本地
        PreferenceManager.getDefaultSharedPreferences(context).edit().apply {
            putString("token", data?.accessToken)
            putString("refreshToken", data?.refreshToken)
            putLong("tokenExpiresIn", data?.expiresIn ?: 0)
        }.apply()
        // 更新内存中的Token信息
        editNooy {
            tokenInfo = TokenInfo(data?.accessToken ?: "", data?.refreshToken ?: "")
        }
        // 分发登录事件
        Router.dispatchEvent("event/user/onLogin")
        NooyDialog.showMessage(
            context,
            "注册成功",
            "注册成功！您还没有完善您的个人信息，是否去完善？",
            "否",
            OpenMainAction(RegisterCallback(this)),
            "是",
            OpenUserInfoAction(RegisterCallback(this))
        )
    } catch (e: Exception) {
        // Any exception from either request or the later steps is passed to HttpErrorHandler, and
        // finally dismisses the loading dialog on both paths.
        HttpErrorHandler.handleError(context, e)
    } finally {
        dialog.dismiss()
    }
}
