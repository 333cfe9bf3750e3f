/*
 * Handles a tap on the send-verification-code control of the find-password view. Taps are ignored
 * while a send is running or within 60 seconds of the last successful send. Otherwise it checks
 * the account field as a phone number or a mail address, depending on findPasswordView.isPhone,
 * and calls the user service inside asyncUi behind a loading dialog. On success it stores
 * lastSendTime, greys the control and posts refreshVerifyRunnable, which counts down from that
 * timestamp. isSendingVerifyCode is set while the request runs and cleared in finally.
 */
package com.velreno.write.view.project.account

import android.content.res.ColorStateList
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.velreno.write.R
import com.velreno.write.common.network.retrofit.getUserService
import com.velreno.write.common.network.service.user.UserService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.view.dialog.NooyDialog

class FindPasswordViewBindRegisterEvents3(
    private val findPasswordView: FindPasswordView
) : (View) -> Unit {
    override fun invoke(it: View) {
        if (findPasswordView.isSendingVerifyCode) {
            //现在正在发送验证码，返回
            return
        }
        // lastSendTime changes only after a successful send, so a failed request starts no
        // cooldown. For example, a tap 45000 ms after a success gives 45000 < 60000 and returns.
        if (System.currentTimeMillis() - findPasswordView.lastSendTime < 60 * 1000) {
            //未超过1分钟，直接返回
            return
        }
        if (findPasswordView.isPhone) {
            //发送短信验证码
            val registerAccountEt = findPasswordView.findViewById<EditText>(R.id.registerAccountEt)
            val phone = registerAccountEt.text.toString()
            if (phone.isBlank()) {
                Toast.makeText(findPasswordView.context, "手机号不能为空", Toast.LENGTH_SHORT).show()
                return
            }
            // The whole text must match: eleven digits, starting with 1 and then a digit from 3 to
            // 9. So "13812345678" passes and "12812345678" fails.
            if (phone.matches(Regex("1[3-9][0-9]{9}"))) {
                //合法的手机号码
            } else {
                //不合规定
                Toast.makeText(findPasswordView.context, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
                return
            }
            findPasswordView.asyncUi {
                val loading = NooyDialog.showLoadingDialog(
                    findPasswordView.context,
                    "正在发送验证码"
                )
                try {
                    // Set inside the try so that the finally block always clears it, whether the
                    // request succeeds or throws.
                    findPasswordView.isSendingVerifyCode = true
                    val userService = getUserService()
                    // Any exception thrown here skips the success steps below and is passed to
                    // HttpErrorHandler instead.
                    userService.sendPhoneVerifyCode(phone, UserService.CODE_TYPE_FIND_PASSWORD)
                    Toast.makeText(findPasswordView.context, "验证码发送成功！", Toast.LENGTH_SHORT).show()
                    // This must be stored before the runnable is posted, because the runnable
                    // computes the remaining seconds from it.
                    findPasswordView.lastSendTime = System.currentTimeMillis()
                    val sendVerifyCodeTv = findPasswordView.findViewById<TextView>(R.id.sendVerifyCodeTv)
                    sendVerifyCodeTv.backgroundTintList =
                        ColorStateList.valueOf(findPasswordView.colorSkinCompat(R.color.colorDisabled))
                    // This starts the countdown, and the runnable keeps rescheduling itself until
                    // the 60 seconds pass.
                    findPasswordView.handler.post(findPasswordView.refreshVerifyRunnable)
                } catch (e: Exception) {
                    HttpErrorHandler.handleError(findPasswordView.context, e)
                } finally {
                    findPasswordView.isSendingVerifyCode = false
                    loading.dismiss()
                }
            }
        } else {
            //发送邮箱验证码
            val registerAccountEt = findPasswordView.findViewById<EditText>(R.id.registerAccountEt)
            val mailAddress = registerAccountEt.text.toString()
            if (mailAddress.isBlank()) {
                Toast.makeText(findPasswordView.context, "邮箱地址不能为空", Toast.LENGTH_SHORT).show()
                return
            }
            // The local part is runs of letters and digits joined by single separator characters.
            // Each domain label may hold one hyphenated piece, and the name ends in two or more
            // letters. For example, "a.b@x-y.cn" matches.
            if (mailAddress.matches(Regex("^([a-z0-9A-Z]+[-|\\.])*[a-z0-9A-Z]+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}\$"))) {
                //合法的邮箱地址
            } else {
                //不合规定
                Toast.makeText(findPasswordView.context, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show()
                return
            }
            findPasswordView.asyncUi {
                val loading = NooyDialog.showLoadingDialog(
                    findPasswordView.context,
                    "正在发送验证码"
                )
                try {
                    findPasswordView.isSendingVerifyCode = true
                    val userService = getUserService()
                    // The mail branch mirrors the phone branch, with the same purpose code and the
                    // same success and failure handling.
                    userService.sendMailVerifyCode(mailAddress, UserService.CODE_TYPE_FIND_PASSWORD)
                    Toast.makeText(findPasswordView.context, "验证码发送成功！", Toast.LENGTH_SHORT).show()
                    findPasswordView.lastSendTime = System.currentTimeMillis()
                    val sendVerifyCodeTv = findPasswordView.findViewById<TextView>(R.id.sendVerifyCodeTv)
                    sendVerifyCodeTv.backgroundTintList =
                        ColorStateList.valueOf(findPasswordView.colorSkinCompat(R.color.colorDisabled))
                    findPasswordView.handler.post(findPasswordView.refreshVerifyRunnable)
                } catch (e: Exception) {
                    HttpErrorHandler.handleError(findPasswordView.context, e)
                } finally {
                    findPasswordView.isSendingVerifyCode = false
                    loading.dismiss()
                }
            }
        }
    }
}
