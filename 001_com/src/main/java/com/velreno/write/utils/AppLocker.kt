/*
 * Shows a password lock popup when the user comes back to the app after being away longer than the
 * configured lock time, and also verifies the password on demand. AppLocker implements the
 * activity lifecycle callbacks: onActivityPaused records when the app was left, and
 * onActivityResumed either calls showLock, resumes the existing popup, or clears it. A pending
 * "forgot password" request is stored as a timestamp in the default shared preferences. auth,
 * showLock and onActivityResumed each check that timestamp, and once forgetPwUnlockTime minutes
 * have passed they disable the lock and erase the password.
 */
package com.velreno.write.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import androidx.core.content.edit
import app.context.showCustomToast
import app.format.getTimeString
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.MyApplication
import com.velreno.write.app
import com.velreno.write.common.setting.appLockSetting
import com.velreno.write.common.setting.editAppLockSetting
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.activity.SplashActivity
import com.velreno.write.view.popup.AppLockPopup
import com.tencent.connect.common.AssistActivity
import kotlinx.coroutines.delay

object AppLocker : Application.ActivityLifecycleCallbacks {

    // 应用是否离开
    var hasLeftApp = true
        /**
         * Starts true, but leftAppTime starts at 0, so the first non-splash activity resumed after
         * launch passes the away-time check and gets locked.
         */
        private set
    // 应用离开时的系统时间
    private var leftAppTime = 0L
    /**
     * Set only through the Router events below. While true, every resume skips the lock.
     */
    var disableLock = false
    /**
     * The no-argument Handler binds to the looper of the thread that first touches AppLocker.
     */
    val handler = Handler()
    /**
     * Holds the popup opened by showLock; null means no lock is shown. Popups opened by auth are
     * never stored here.
     */
    private var currentPopup : AppLockPopup? = null
    /**
     * Resuming an activity of any class in this set never triggers the lock.
     */
    private val whiteList = HashSet<Class<*>>()
    init {
        whiteList.add(AssistActivity::class.java)
        // 通过 Router 的 @OnRouteEvent 注解来接收开启或关闭应用锁的事件
        Router.register(this)
    }

    /**
     * The lock counts as open only when it is enabled and a non-empty password exists.
     */
    val isAppLockOpen get() = appLockSetting.enableAppLock && appLockSetting.password.isNotEmpty()

    /**
     * If the forgot-password period has already expired, this clears the lock and returns without
     * showing a popup, and neither onCancel nor onVerifyComplete is called.
     */
    fun auth(context: Context, mode:Int = 0,
        unlockTip : String = "该操作需验证您的密码",
        onCancel : () -> Unit = {},
        onVerifyComplete: (pw: String) -> Unit = {}
    ) {
        // 读取忘记密码的申请时间
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        // -1 means no forgot-password request is pending.
        var forgetAppLockPwTime = sharedPref.getLong("forgetAppLockPwTime", -1)
        var hasForgotPw = forgetAppLockPwTime >= 0L
        // 忘记密码的申请已超过自动解锁时间，则清除应用锁密码
        if (hasForgotPw && System.currentTimeMillis() - forgetAppLockPwTime > appLockSetting.forgetPwUnlockTime * 1000 * 60L) {
            editAppLockSetting {
                enableAppLock = false
                password = ""
            }
            PreferenceManager.getDefaultSharedPreferences(context).edit {
                remove("forgetAppLockPwTime")
            }
            return
        }
        if (appLockSetting.password.isNotEmpty()) {
            showCustomToast(context, "需验证您的密码")
        }
        else {
            showCustomToast(context, "请先设置一个密码")
        }

        val popup = AppLockPopup(
                context,
                appLockSetting.password,
                mode,
                false,
                true,
                unlockTip
        )
        popup.showPopupWindow()
        // Only a non-empty result clears a pending forgot-password request. The caller's callback
        // runs after the popup is dismissed.
        popup.appLockView.onVerifyComplete {
            popup.dismiss()
            if(it.isNotEmpty() && hasForgotPw) {
                // 取消所有的忘记密码申请
                PreferenceManager.getDefaultSharedPreferences(context).edit {
                    remove("forgetAppLockPwTime")
                }
            }
            onVerifyComplete(it)
        }
        popup.appLockView.onForgetPwClick {
            // Once a request is pending, further clicks do nothing. Confirming updates the
            // captured locals, so a later successful verification removes the request.
            if (!hasForgotPw) {
                NooyDialog.showMessage(context,
                        "忘记密码",
                        "您确定要申请忘记密码自动解锁吗？申请后应用锁将在${appLockSetting.forgetPwUnlockTime}分钟后自动解除。",
                        "取消", {
                    it.dismiss()
                }, "确定", {
                    PreferenceManager.getDefaultSharedPreferences(context).edit {
                        putLong("forgetAppLockPwTime", System.currentTimeMillis())
                    }
                    showCustomToast(context, "申请成功！")
                    hasForgotPw = true
                    forgetAppLockPwTime = System.currentTimeMillis()
                    // Example: a request made at 10:00 with forgetPwUnlockTime 30 shows a deadline
                    // of 10:30, formatted by getTimeString.
                    popup.appLockView.forgetPwTip = "将在${(forgetAppLockPwTime + appLockSetting.forgetPwUnlockTime * 1000 * 60L).getTimeString()}自动解锁"
                    it.dismiss()
                })
            }
        }
        popup.appLockView.forgetPwTip =
                if (hasForgotPw)
                    "将在${(forgetAppLockPwTime + appLockSetting.forgetPwUnlockTime * 1000 * 60L).getTimeString()}自动解锁"
                else
                    "忘记密码"
        // Cancelling the popup is forwarded to the caller's onCancel.
        popup.onCanceled(onCancel)
    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {

    }

    @OnRouteEvent(eventName = "action/enableAppLock")
    fun cancelDisableAppLock() {
        disableLock = false
    }

    @OnRouteEvent(eventName = "action/disableAppLock")
    fun disableAppLock() {
        disableLock = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    /**
     * Leaving is recorded only when the pause is not caused by finishing or by starting another
     * activity inside the app.
     */
    override fun onActivityPaused(activity: Activity) {
        // 结束应用或启动其他 Activity 时不算离开应用
        val isFinish = MyApplication.instance.isFinish()
        val isStartActivity = MyApplication.instance.isStartActivity()
        if (!isFinish && !isStartActivity) {
            hasLeftApp = true
            leftAppTime = System.currentTimeMillis()
        }
        // Pauses the visible lock view so it can be resumed in onActivityResumed.
        currentPopup?.appLockView?.onPause()
    }

    override fun onActivityResumed(activity: Activity) {
        // hasLeftApp is still reset here, so later enabling the lock does not fire immediately on
        // the next resume.
        if (disableLock || !this.isAppLockOpen || activity.javaClass in whiteList) {
            hasLeftApp = false
            return
        }
        // 检查锁是否存在
        if (currentPopup == null) {
            // 判断冷却时间
            if (
                    hasLeftApp &&
                    activity.javaClass != SplashActivity::class.java &&
                    System.currentTimeMillis() - leftAppTime > appLockSetting.lockTime * 1000 * 60
            ) {
                // 呼出应用锁失败时每隔200毫秒重试
                asyncUi {
                    // showLock is retried every 200 ms until it returns without
                    // IllegalStateException. Any other exception ends the loop.
                    while (true) {
                        try {
                            showLock(activity)
                            break
                        } catch (e: IllegalStateException) {
                            delay(200L)
                        }
                    }
                }
            }
        } else {
            // 检查忘记密码是否到了自动解锁的时间
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(activity)
            // A lock is already up, so the same forgot-password expiry check as in auth runs
            // before the lock view resumes.
            var forgetAppLockPwTime = sharedPref.getLong("forgetAppLockPwTime", -1)
            var hasForgotPw = forgetAppLockPwTime >= 0L
            if (hasForgotPw && System.currentTimeMillis() - forgetAppLockPwTime > appLockSetting.forgetPwUnlockTime * 1000 * 60L) {
                editAppLockSetting {
                    enableAppLock = false
                    password = ""
                }
                PreferenceManager.getDefaultSharedPreferences(activity).edit {
                    remove("forgetAppLockPwTime")
                }
                // 立即清除密码
                currentPopup?.apply {
                    dismiss()
                    showCustomToast(activity, "忘记密码自动解锁时间已经到了，已自动清除应用锁密码")
                }
                // Cleared so a later resume can show a new lock if the lock is set up again.
                currentPopup = null
                return
            }

            // 没过时间则恢复锁视图
            currentPopup?.appLockView?.onResume()
        }
        // Resuming SplashActivity leaves hasLeftApp true, so the activity that follows the splash
        // screen is still locked.
        if(activity.javaClass != SplashActivity::class.java) hasLeftApp = false
    }

    /**
     * Closes the lock from showLock without verification and lets the next qualifying resume show
     * a new one.
     */
    fun hideLock() {
        currentPopup?.dismiss()
        currentPopup = null
    }

    val isShowing get() = currentPopup?.isShowing() ?: false

    /**
     * currentPopup is assigned only after showPopupWindow returns, so a failed show leaves it null
     * and the retry loop can call again.
     */
    fun showLock(activity: Activity) {
        var hasForgotPw: Boolean
        var forgetAppLockPwTime: Long

        // 检查忘记密码是否到了自动解锁的时间
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(activity)
        forgetAppLockPwTime = sharedPref.getLong("forgetAppLockPwTime", -1)
        hasForgotPw = forgetAppLockPwTime >= 0L
        if (hasForgotPw && System.currentTimeMillis() - forgetAppLockPwTime > appLockSetting.forgetPwUnlockTime * 1000 * 60L) {
            editAppLockSetting {
                enableAppLock = false
                password = ""
            }
            PreferenceManager.getDefaultSharedPreferences(activity).edit {
                remove("forgetAppLockPwTime")
            }
            showCustomToast(activity, "忘记密码自动解锁时间已经到了，已自动清除应用锁密码")
            return
        }

        val popup = AppLockPopup(
                activity,
                appLockSetting.password,
                enableFingerprint = appLockSetting.enableFingerprint
        )
        popup.appLockView.onVerifyComplete {
            // 验证成功后关闭应用锁
            popup.dismiss()
            // Clearing this lets the next return to the app lock again.
            currentPopup = null
            if (it.isNotEmpty() && hasForgotPw) {
                // 取消所有的忘记密码申请
                PreferenceManager.getDefaultSharedPreferences(activity).edit {
                    remove("forgetAppLockPwTime")
                }
            }
        }
        popup.appLockView.onForgetPwClick {
            if (!hasForgotPw) {
                NooyDialog.showMessage(activity,
                        "忘记密码",
                        "您确定要申请忘记密码自动解锁吗？申请后应用锁将在${appLockSetting.forgetPwUnlockTime}分钟后自动解除。",
                        "取消", {
                    it.dismiss()
                }, "确定", {
                    PreferenceManager.getDefaultSharedPreferences(activity).edit {
                        putLong("forgetAppLockPwTime", System.currentTimeMillis())
                    }
                    showCustomToast(activity, "申请成功！")
                    hasForgotPw = true
                    forgetAppLockPwTime = System.currentTimeMillis()
                    popup.appLockView.forgetPwTip = "将在${(forgetAppLockPwTime + appLockSetting.forgetPwUnlockTime * 1000 * 60L).getTimeString()}自动解锁"
                    it.dismiss()
                })
            }
        }
        popup.appLockView.forgetPwTip =
                if (hasForgotPw)
                    "将在${(forgetAppLockPwTime + appLockSetting.forgetPwUnlockTime * 1000 * 60L).getTimeString()}自动解锁"
                else
                    "忘记密码"
        // Back is disabled so the lock cannot be closed without verifying.
        popup.setBackPressEnable(false)
        popup.showPopupWindow(activity.window.decorView)
        currentPopup = popup
    }

    /**
     * True only on API 23 or higher with at least one enrolled fingerprint. It is false if the
     * service is unavailable.
     */
    val isFingerPrintSupported get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (app.getSystemService(Context.FINGERPRINT_SERVICE) as? FingerprintManager)?.hasEnrolledFingerprints() ?: false
}
