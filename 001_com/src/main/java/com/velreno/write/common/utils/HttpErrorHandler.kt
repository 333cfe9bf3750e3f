/*
 * Turns a failed network call into user feedback and a ServerResponse. For a retrofit
 * HttpException, it parses the error body, picks a toast by response code and returns the parsed
 * response. Any other exception shows its message, or a fallback text, and yields a new response
 * with code 600. Codes 401 and 402 also clear the saved token, reset the stored user and open the
 * login route.
 */
package com.velreno.write.common.utils

import android.content.Context

import app.context.showCustomToast
import app.format.getTimeString
import com.velreno.router.Router
import com.velreno.write.common.data.editNooy
import com.velreno.write.common.entity.ucenter.UserVo
import com.velreno.write.common.network.RequestRestrictedInfo
import com.velreno.write.common.network.ServerResponse
import com.velreno.write.common.network.TokenResponse
import com.velreno.write.common.utils.extensions.castTo
import com.velreno.write.common.utils.extensions.HttpExceptionKt

import retrofit2.HttpException

object HttpErrorHandler {
    fun handleError(context: Context, e: Exception): ServerResponse<Any?> {
        e.printStackTrace()
        if (e is HttpException) {
            val response = HttpExceptionKt.getErrorResponse(e)
            // The fallback msg is shown only by the else branch. Known codes show fixed texts
            // instead.
            val msg = response.msg ?: "未知错误"
            when (val code = response.code) {
                600 -> {
                    context.showCustomToast("无法连接到服务器")
                }
                // Code 440 shows no toast, but the parsed response is still returned to the
                // caller.
                440 -> {
                    // 不提示
                }
                410 -> {
                    context.showCustomToast("您当前客户端版本过低，请升级后重试")
                }
                405 -> {
                    // 请求受限
                    val info = response.data?.castTo(RequestRestrictedInfo::class.java)
                    if (info == null) {
                        context.showCustomToast("由于您的账号存在违规行为，您被禁止执行该操作")
                    } else {
                        context.showCustomToast("由于您的账号存在违规行为，您被禁止${info.requestName}，直到${info.endTime.getTimeString()}")
                    }
                }
                402, 401 -> {
                    // 未登录或登录已过期
                    TokenResponse.clearToken(context)
                    editNooy {
                        userInfo = UserVo()
                    }
                    Router.to("activity/login").navigate()
                    if (code == 402) {
                        context.showCustomToast("您的登录信息已过期，请重新登录")
                    } else {
                        context.showCustomToast("请先登录")
                    }
                }
                else -> {
                    context.showCustomToast(msg)
                }
            }
            return response
        } else {
            context.showCustomToast(e.message ?: "网络连接错误")
        }
        // Non-HTTP failures reuse code 600, the same code the HTTP path treats as an unreachable
        // server, so callers see one code for both cases.
        return ServerResponse(600, "网络连接错误")
    }
}
