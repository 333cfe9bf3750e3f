/*
 * Runs post-login work: the routed login handler syncs saved records, loads and stores the user
 * profile, then signs into IM. The IM callbacks unlock syncing on the first success and, on a
 * token error, refresh the token and retry. A weakly held Application is used only to save
 * refreshed tokens.
 */
package com.velreno.write.utils

import android.app.Application
import app.filter.ViewUtils2
import com.syvafen.write.im.IMManager
import com.syvafen.write.im.listener.IMLoginListener
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.common.data.editNooy
import com.velreno.write.common.network.TokenResponse
import com.velreno.write.common.network.retrofit.userService
import com.velreno.write.common.utils.UserInfoManager
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.logError
import com.velreno.write.common.utils.extensions.logInfo
import com.velreno.write.common.utils.sync.SyncHelper
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

object UserListener {

    /**
     * Only the first IM login success runs the unlock and its fallback reset; later successes skip
     * both.
     */
    var isFirstLogin = true

    /**
     * Held weakly so this singleton does not keep the Application alive; if it is unset or
     * cleared, a refreshed token is not saved.
     */
    var application: WeakReference<Application>? = null

    fun bindApplication(application: Application){
        this.application = WeakReference(application)
    }

    fun loginIm() {
        IMManager.getInstance().login(TokenResponse.instance?.accessToken ?: "", object : IMLoginListener {
            override fun onSuccess() {
                logInfo("登录成功")
                if (isFirstLogin) {
                    SyncHelper.unlock()
                    isFirstLogin = false
                    // After 5000 ms, resets all three sync flags whether or not the unlock has
                    // finished.
                    ViewUtils2.runAfter(5000){
                        // 保底 5 秒置为 false
                        SyncHelper.isUnlocking = false
                        SyncHelper.isLocking = false
                        SyncHelper.hasOtherSyncOk=false
                    }
                }
            }

            override fun onError(code: Int, msg: String) {
                logError("登录失败")
            }

            override fun onTokenError() {
                asyncUi {
                    logError("token错误")
                    try {
                        // A failed refresh throws into the catch, which logs out of IM instead of
                        // retrying.
                        val tokenResp = userService.refreshToken(TokenResponse.instance?.refreshToken ?: "")
                        TokenResponse.instance = tokenResp.data
                        // Login is retried before the token is saved, so it still runs when no
                        // Application is bound.
                        loginIm()
                        tokenResp.data?.apply {
                            application?.get()?.let {
                                saveTokenInfo(it)
                            }
                        }
                    } catch (e: Exception) {
                        IMManager.getInstance().logout()
                    }
                }
            }
        })
    }

    @OnRouteEvent("event/user/onLogin")
    fun onUserLogin() {
        asyncUi {
            // 同步之前的记录文件
            println("登录回调")
            // Record sync runs on the IO dispatcher alongside the profile fetch below, not before
            // it.
            launch(Dispatchers.IO) {
                WriteRecordSynchronizer.sync()
            }
            try {
                // 获取用户信息
                val res = userService.getUserInfo()
                editNooy {
                    res.data?.apply {
                        userInfo = this
                        UserInfoManager.putUserInfo(userInfo)
                        CrashReport.setUserId(userInfo.id.toString())
                        Router.dispatchEvent("event/user/onInfoGot")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached even if the profile fetch failed, because that catch only prints the error.
            loginIm()
        }
    }

    fun register(){
        Router.register(this)
    }
}
