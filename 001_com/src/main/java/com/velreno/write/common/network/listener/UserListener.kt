/*
 * Handles the login route event by syncing write records in the background, fetching and storing
 * user info, then logging into IM with the current access token. IM login callbacks unlock sync on
 * the first success and refresh the token and retry on token errors. register must run before the
 * event fires, and bindApplication before a token refresh can be saved.
 */
package com.velreno.write.common.network.listener

import android.app.Application
import com.syvafen.write.im.IMManager
import com.syvafen.write.im.listener.IMLoginListener
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.common.data.editNooy
import com.velreno.write.common.network.TokenResponse
import com.velreno.write.common.network.retrofit.getUserService
import com.velreno.write.common.utils.core.WriteRecordSynchronizer
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.logError
import com.velreno.write.common.utils.extensions.logInfo
import com.velreno.write.common.utils.sync.SyncHelper
import app.filter.ViewUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

object UserListener {

    /**
     * Only the first successful IM login in the process unlocks sync; later logins skip it.
     */
    var isFirstLogin = true
    /**
     * Held weakly so this singleton does not keep the Application alive; if it is cleared, a
     * refreshed token is not saved.
     */
    var application: WeakReference<Application>? = null

    fun bindApplication(application: Application) {
        this.application = WeakReference(application)
    }

    fun loginIm() {
        IMManager.instance.login(TokenResponse.instance?.accessToken ?: "", object : IMLoginListener {
            override fun onError(code: Int, msg: String) {
                logError("登录失败")
            }

            override fun onSuccess() {
                logInfo("登录成功")
                if (isFirstLogin) {
                    SyncHelper.unlock()
                    isFirstLogin = false
                    // Reset the sync lock flags after a 5 second delay
                    ViewUtils2.runDelayed(5000) {
                        SyncHelper.isUnlocking = false
                        SyncHelper.isLocking = false
                        SyncHelper.hasOtherSyncOk = false
                    }
                }
            }

            override fun onTokenError() {
                asyncUi {
                    logError("token错误")
                    try {
                        // With no current token an empty refresh token is sent; any failure lands
                        // in the catch and logs IM out.
                        val result = getUserService().refreshToken(TokenResponse.instance?.refreshToken ?: "");
                        TokenResponse.instance = result.data
                        loginIm()
                        // Saving happens after the retry starts, and is skipped silently when no
                        // Application is bound.
                        result.data?.saveTokenInfo(application?.get() ?: return@asyncUi)
                    } catch (e: Exception) {
                        IMManager.instance.logout()
                    }
                }
            }

        })
    }


    @OnRouteEvent(eventName = "event/user/onLogin")
    fun onUserLogin() {
        asyncUi {
            println("登录回调")
            // Runs on Dispatchers.Default so the sync does not wait on the user-info request
            // below.
            launch(Dispatchers.Default) {
                WriteRecordSynchronizer.sync()
            }
            try {
                getUserService().getUserInfo().let {
                    editNooy {
                        it.data?.let { userInfo ->
                            this.userInfo = userInfo
                            // Fires only when the response carries user info, after it has been
                            // stored.
                            Router.dispatchEvent("event/user/onInfoGot")
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs even when fetching user info failed, because the catch above swallows the
            // error.
            loginIm()
        }
    }

    fun register() {
        // Registers this object so the @OnRouteEvent handler above can receive login events.
        Router.register(this)
    }
}
