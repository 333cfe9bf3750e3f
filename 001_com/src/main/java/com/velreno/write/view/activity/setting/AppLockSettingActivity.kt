/*
 * Builds the app-lock settings screen: a lock switch, a fingerprint switch shown only when
 * supported, and rows for lock timing, password and the forgotten-password auto-unlock delay. Each
 * row's handler first goes through AppLocker.auth, either directly or via checkAuth, then writes
 * the change with editAppLockSetting and copies the stored value back onto its entity.
 * hasAuthorized caches a successful check so later edits in the same visit skip the prompt, and
 * onPause clears it. The entity fields are assigned inside getSettingList, so the handlers that
 * touch them depend on it having run first.
 */
package com.velreno.write.view.activity.setting

import android.os.Bundle
import app.context.loadDrawable
import app.context.showCustomToast
import com.velreno.write.R
import com.velreno.write.common.modal.setting.SwitchSettingEntity
import com.velreno.write.common.modal.setting.TextSettingEntity
import com.velreno.write.common.modal.setting.buildSettings
import com.velreno.write.common.setting.AppLockSetting
import com.velreno.write.common.setting.appLockSetting
import com.velreno.write.common.setting.editAppLockSetting
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.utils.AppLocker
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class AppLockSettingActivity : BaseSettingActivity() {

    /**
     * These are the choices offered by changeLockMode. The picked value is stored as lockTime and
     * labelled by AppLockSetting.getDescOfLockTime.
     */
    val lockTimeArray = arrayOf(0, 1, 3, 10)
    /**
     * Values are minutes, as getForgetPwUnlockTimeDesc formats them: 30 becomes "30分钟" and 1440
     * becomes "24小时".
     */
    val forgetPwUnlockTimeArray = arrayOf(30, 60, 120, 240, 480, 960, 1440)
    lateinit var enableLockSwitchEntity: SwitchSettingEntity
    /**
     * Assigned only when AppLocker.isFingerPrintSupported is true. It is read only by
     * switchFingerprint, which can be reached only from that switch.
     */
    lateinit var enableFingerprintSwitchEntity: SwitchSettingEntity
    lateinit var lockModeEntity: TextSettingEntity
    lateinit var modifyLockPwEntity: TextSettingEntity
    lateinit var forgetPwAutoUnlockEntity: TextSettingEntity
    /**
     * Set after a successful password check so checkAuth resolves at once for later edits. It is
     * cleared in onPause and after switchAppLock toggles the lock.
     */
    private var hasAuthorized: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSettingTitle("应用锁")
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen revokes the cached authorization, so coming back requires verifying
        // again.
        hasAuthorized = false
    }

    override fun getSettingList(): List<TextSettingEntity> {
        val list = buildSettings {
            enableLockSwitchEntity = switch("应用锁") {
                isOn = appLockSetting.enableAppLock
                onClick {
                    switchAppLock()
                }
                // The comparison skips the call when isOn already equals the stored flag. That is
                // the state after switchAppLock writes the flag back onto the switch, so that
                // write-back cannot start a second toggle.
                onValueChanged {
                    if (isOn != appLockSetting.enableAppLock) {
                        switchAppLock()
                    }
                }
            }
            if (AppLocker.isFingerPrintSupported) {
                enableFingerprintSwitchEntity = switch("指纹解锁") {
                    isOn = appLockSetting.enableFingerprint
                    onClick {
                        switchFingerprint()
                    }
                    onValueChanged {
                        if (isOn != appLockSetting.enableFingerprint) {
                            switchFingerprint()
                        }
                    }
                }
            }
            lockModeEntity = text("锁定方式", AppLockSetting.getDescOfLockTime(appLockSetting.lockTime)) {
                rightIcon = loadDrawable(R.drawable.ic_right)
                onClick {
                    changeLockMode()
                }
            }
            // The title depends on whether a password is stored. checkAuth and modifyOrSetPassword
            // rename it to 修改密码 once one is saved.
            modifyLockPwEntity = text(if (appLockSetting.password.isNotEmpty()) "修改密码" else "设置密码") {
                rightIcon = loadDrawable(R.drawable.ic_right)
                onClick {
                    modifyOrSetPassword()
                }
            }
            text("忘记密码自动解锁时间", "当您忘记密码之后，可申请解除应用锁，等待设定时间后应用锁将解除") {
                value = getForgetPwUnlockTimeDesc(appLockSetting.forgetPwUnlockTime)
                rightIcon = loadDrawable(R.drawable.ic_right)
                // Keeps a reference to this row so setAutoUnlockTime can update its value later.
                forgetPwAutoUnlockEntity = this
                onClick {
                    setAutoUnlockTime()
                }
            }
        }
        return list.settings
    }

    // Minutes below one hour are shown as minutes, otherwise as (possibly fractional) hours
    fun getForgetPwUnlockTimeDesc(time: Int): String {
        // For 90 minutes, 90 % 60 is 30, so 90 / 60f gives "1.5小时". For 120 minutes the result is
        // "2小时", and 45 gives "45分钟".
        return if (time < 60) "${time}分钟" else "${if (time % 60 == 0) time / 60 else time / 60f}小时"
    }

    fun changeLockMode() {
        asyncUi {
            if (!checkAuth()) return@asyncUi
            val stringArray = lockTimeArray.map { time -> AppLockSetting.getDescOfLockTime(time) }
            NooyDialog.showListMenu(this@AppLockSettingActivity, "锁定方式", items = stringArray) { _, itemPosition ->
                editAppLockSetting {
                    // itemPosition indexes lockTimeArray in the same order the labels were mapped.
                    lockTime = lockTimeArray[itemPosition]
                    lockModeEntity.summary = AppLockSetting.getDescOfLockTime(lockTime)
                }
            }
        }
    }

    /**
     * Suspends until AppLocker.auth reports cancel or completion, then resumes with false or true
     * respectively. With no stored password it uses mode 1 and saves the entered value as the new
     * password; otherwise mode 0 verifies the existing one. An already-authorized visit resumes
     * with true immediately.
     */
    suspend fun checkAuth(): Boolean {
        return suspendCancellableCoroutine { continuation ->
            if (!hasAuthorized) {
                val hasPw = appLockSetting.password.isNotEmpty()
                AppLocker.auth(
                    this,
                    mode = if (!hasPw) 1 else 0,
                    unlockTip = if (!hasPw) "请先设置一个密码" else "该操作需要验证您的密码",
                    onCancel = {
                        continuation.resume(false)
                    },
                    onVerifyComplete = {
                        if (!hasPw) editAppLockSetting { password = it }
                        modifyLockPwEntity.title = "修改密码"
                        hasAuthorized = true
                        continuation.resume(true)
                    }
                )
            } else {
                continuation.resume(true)
            }
        }
    }

    fun setAutoUnlockTime() {
        asyncUi {
            if (!checkAuth()) return@asyncUi
            val stringArray = forgetPwUnlockTimeArray.map { getForgetPwUnlockTimeDesc(it) }
            NooyDialog.showListMenu(this@AppLockSettingActivity, "自动解锁时间", items = stringArray) { _, itemPosition ->
                editAppLockSetting {
                    forgetPwUnlockTime = forgetPwUnlockTimeArray[itemPosition]
                    forgetPwAutoUnlockEntity.value = getForgetPwUnlockTimeDesc(appLockSetting.forgetPwUnlockTime)
                }
            }
        }
    }

    fun modifyOrSetPassword() {
        val isNewPw = appLockSetting.password.isEmpty()
        // Mode 1 sets a first password. Mode 2 changes an existing one, and its prompt asks for
        // the old password.
        val authMode = if (isNewPw) 1 else 2
        AppLocker.auth(
            this,
            authMode,
            if (isNewPw) "请先设置一个密码" else "输入原密码",
            onCancel = { showCustomToast("您取消了${if (isNewPw) "设置" else "修改"}密码") },
            onVerifyComplete = {
                editAppLockSetting {
                    password = it
                    this@AppLockSettingActivity.showCustomToast("${if (isNewPw) "设置" else "修改"}密码成功")
                    // Marks this visit as authorized, so the next guarded action does not prompt
                    // again.
                    hasAuthorized = true
                }
                modifyLockPwEntity.title = "修改密码"
            }
        )
    }

    fun switchFingerprint() {
        asyncUi {
            val flag = checkAuth()
            if (!flag) {
                // When checkAuth returns false, this restores the switch to the stored flag.
                enableFingerprintSwitchEntity.isOn = appLockSetting.enableFingerprint
                return@asyncUi
            }
            editAppLockSetting {
                // Toggles the stored flag rather than reading the switch, then mirrors the result
                // onto the switch.
                enableFingerprint = !enableFingerprint
                enableFingerprintSwitchEntity.isOn = enableFingerprint
            }
        }
    }

    fun switchAppLock() {
        // Unlike checkAuth, this ignores hasAuthorized and always prompts, using AppLocker.auth's
        // default mode.
        AppLocker.auth(
            this,
            onCancel = { enableLockSwitchEntity.isOn = appLockSetting.enableAppLock },
            onVerifyComplete = {
                editAppLockSetting {
                    // The entered password is stored whether the lock is being enabled or
                    // disabled.
                    password = it
                    enableAppLock = !enableAppLock
                    // Clears the cached authorization after toggling, so the next guarded action
                    // asks again.
                    hasAuthorized = false
                }
                enableLockSwitchEntity.isOn = appLockSetting.enableAppLock
            }
        )
    }
}
