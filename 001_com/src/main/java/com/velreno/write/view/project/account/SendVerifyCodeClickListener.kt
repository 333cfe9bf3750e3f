/*
 * Click handler that requests a verification code for the account typed into the register form, by
 * phone or by mail depending on the view's isPhone flag. Input is validated first. Then, inside
 * asyncUi, it shows a loading dialog and calls userService. On success it records lastSendTime,
 * applies the disabled tint and posts the view's refreshVerifyRunnable. lastSendTime is shared
 * with that runnable, and together with isSendingVerifyCode it gates repeated clicks.
 */
package com.velreno.write.view.project.account

import android.content.res.ColorStateList
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.velreno.write.R
import com.velreno.write.common.network.retrofit.userService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.view.dialog.NooyDialog

class SendVerifyCodeClickListener(private val view: RegisterView) : (View) -> Unit {
    override fun invoke(it: View) {
        // Ignores clicks while a previous request is still running.
        if (view.isSendingVerifyCode) return
        // Ignores clicks within sixty seconds of the last successful send, the same length as the
        // countdown. lastSendTime changes only on success, so a failed send can be retried at
        // once.
        if (System.currentTimeMillis() - view.lastSendTime < 1000 * 60) return
        if (view.isPhone) {
            val phone = view.findViewById<EditText>(R.id.registerAccountEt).text.toString()
            if (phone.isBlank()) {
                Toast.makeText(view.context, "手机号不能为空", Toast.LENGTH_SHORT).show()
                return
            }
            // Eleven digits: a 1, then a digit from 3 to 9, then nine more, e.g. 13812345678.
            // matches() requires the whole text to fit.
            if (!phone.matches(Regex("1[3-9][0-9]{9}"))) {
                Toast.makeText(view.context, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
                return
            }
            view.asyncUi {
                val dialog = NooyDialog.showLoadingDialog(view.context, "正在发送验证码")
                try {
                    view.isSendingVerifyCode = true
                    userService.sendPhoneVerifyCode(phone)
                    Toast.makeText(view.context, "验证码发送成功！", Toast.LENGTH_SHORT).show()
                    // Set only after the request succeeds, and the countdown runnable measures
                    // from this time.
                    view.lastSendTime = System.currentTimeMillis()
                    view.findViewById<TextView>(R.id.sendVerifyCodeTv).backgroundTintList = ColorStateList.valueOf(
                        view.colorSkinCompat(R.color.colorDisabled)
                    )
                    // Starts the countdown, which keeps reposting itself until it expires.
                    view.handler.post(view.refreshVerifyRunnable)
                } catch (e: Exception) {
                    HttpErrorHandler.handleError(view.context, e)
                } finally {
                    // Cleared even when the request fails, so the button can be clicked again.
                    view.isSendingVerifyCode = false
                    dialog.dismiss()
                }
            }
        } else {
            val mail = view.findViewById<EditText>(R.id.registerAccountEt).text.toString()
            if (mail.isBlank()) {
                Toast.makeText(view.context, "邮箱地址不能为空", Toast.LENGTH_SHORT).show()
                return
            }
            if (!mail.matches(Regex("^([a-z0-9A-Z_]+[-|.]?)?[a-z0-9A-Z_]*@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}\$"))) {
                Toast.makeText(view.context, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show()
                return
            }
            // Same flow as the phone branch, but calls sendMailVerifyCode.
            view.asyncUi {
                val dialog = NooyDialog.showLoadingDialog(view.context, "正在发送验证码")
                try {
                    view.isSendingVerifyCode = true
                    userService.sendMailVerifyCode(mail)
                    Toast.makeText(view.context, "验证码发送成功！", Toast.LENGTH_SHORT).show()
                    view.lastSendTime = System.currentTimeMillis()
                    view.findViewById<TextView>(R.id.sendVerifyCodeTv).backgroundTintList = ColorStateList.valueOf(
                        view.colorSkinCompat(R.color.colorDisabled)
                    )
                    view.handler.post(view.refreshVerifyRunnable)
                } catch (e: Exception) {
                    HttpErrorHandler.handleError(view.context, e)
                } finally {
                    view.isSendingVerifyCode = false
                    dialog.dismiss()
                }
            }
        }
    }
}
