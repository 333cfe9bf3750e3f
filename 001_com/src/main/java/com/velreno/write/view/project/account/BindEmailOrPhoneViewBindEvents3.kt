/*
 * Handles a tap on the send-code control of the bind view. It checks the entered phone number or
 * email, then, inside asyncUi, shows a loading dialog and asks the user service to send a bind
 * code. On success it stamps lastSendTime, greys the button and posts refreshVerifyRunnable, which
 * runs the countdown from that timestamp.
 */
package com.velreno.write.view.project.account

import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import android.content.res.ColorStateList
import com.velreno.write.R
import com.velreno.write.common.network.TokenResponse
import com.velreno.write.common.network.retrofit.getUserService
import com.velreno.write.common.network.service.user.UserService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.view.dialog.NooyDialog

class BindEmailOrPhoneViewBindEvents3(private val view: BindEmailOrPhoneView) : Function1<View, Unit> {

	override fun invoke(it: View) {
		// Ignores the tap while a request is in flight or within 60,000 ms of the last successful
		// send. lastSendTime changes only on success, so a failed send can be retried at once.
		if (!view.isSendingVerifyCode && System.currentTimeMillis() - view.lastSendTime >= 1000 * 60) {
			if (view.isPhone) {
				val phone = view.findViewById<EditText>(R.id.registerAccountEt).text.toString()
				if (phone.isBlank()) {
					Toast.makeText(view.context, "手机号不能为空", Toast.LENGTH_SHORT).show()
					return
				}
				// 检测手机号格式是否正确
				if (!phone.matches("1[3-9][0-9]{9}".toRegex())) {
					Toast.makeText(view.context, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
					return
				}
				view.asyncUi {
					val loadingDialog =
						NooyDialog.showLoadingDialog(
							view.context,
							"正在发送验证码"
						)
					try {
						// The flag is set inside the async block and cleared in finally, so it is
						// reset whether the request returns or throws.
						view.isSendingVerifyCode = true
						// Sends the bind code type and the current access token, which is null
						// when there is no TokenResponse instance.
						getUserService().sendPhoneVerifyCode(
							phone,
							UserService.CODE_TYPE_BIND,
							TokenResponse.instance?.accessToken
						)

						Toast.makeText(view.context, "验证码发送成功！", Toast.LENGTH_SHORT).show()
						// The timestamp is taken after the call returns. Both the tap guard above
						// and the countdown runnable measure from it.
						view.lastSendTime = System.currentTimeMillis()
						view.findViewById<TextView>(R.id.sendVerifyCodeTv).backgroundTintList =
							ColorStateList.valueOf(view.colorSkinCompat(R.color.colorDisabled))
						// Starts the countdown loop, which reposts itself until the 60 seconds
						// have passed.
						view.handler.post(view.refreshVerifyRunnable)
					} catch (e: Exception) {
						// Any exception goes to the shared handler, and no timestamp or countdown
						// is set in that case.
						HttpErrorHandler.handleError(view.context, e)
					} finally {
						view.isSendingVerifyCode = false
						loadingDialog.dismiss()
					}
				}
			} else {
				val email = view.findViewById<EditText>(R.id.registerAccountEt).text.toString()
				if (email.isBlank()) {
					Toast.makeText(view.context, "邮箱地址不能为空", Toast.LENGTH_SHORT).show()
					return
				}
				if (!email.matches("^([a-z0-9A-Z]+[-|\\.])*[a-z0-9A-Z]+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}\$".toRegex())) {
					Toast.makeText(view.context, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show()
					return
				}
				// Same flow as the phone branch, but the request goes to sendMailVerifyCode.
				view.asyncUi {
					val loadingDialog =
						NooyDialog.showLoadingDialog(
							view.context,
							"正在发送验证码"
						)
					try {
						view.isSendingVerifyCode = true
						getUserService().sendMailVerifyCode(
							email,
							UserService.CODE_TYPE_BIND,
							TokenResponse.instance?.accessToken
						)

						Toast.makeText(view.context, "验证码发送成功！", Toast.LENGTH_SHORT).show()
						view.lastSendTime = System.currentTimeMillis()
						view.findViewById<TextView>(R.id.sendVerifyCodeTv).backgroundTintList =
							ColorStateList.valueOf(view.colorSkinCompat(R.color.colorDisabled))
						view.handler.post(view.refreshVerifyRunnable)
					} catch (e: Exception) {
						HttpErrorHandler.handleError(view.context, e)
					} finally {
						view.isSendingVerifyCode = false
						loadingDialog.dismiss()
					}
				}
			}
		}
	}
}
