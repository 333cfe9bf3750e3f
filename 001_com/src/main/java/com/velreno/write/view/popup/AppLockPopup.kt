/*
 * Fullscreen dialog holding an AppLockView built from the constructor's password, mode,
 * fingerprint flag and tip. By default back cannot dismiss it. Its popup-style methods map onto
 * Dialog calls, and both show overloads ignore any anchor.
 */
package com.velreno.write.view.popup

import android.app.Dialog
import android.content.Context
import android.view.View
import com.velreno.write.view.project.AppLockView

class AppLockPopup(
    context: Context,
    correctPw: String,
    mode: Int = AppLockView.MODE_AUTH,
    enableFingerprint: Boolean = true,
    cancelable: Boolean = false,
    unlockTip: String = "验证密码解锁"
) : Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen) {

    val appLockView = AppLockView(context, correctPw, mode, enableFingerprint, unlockTip)

    init {
        setContentView(appLockView)
        setCancelable(cancelable)
    }

    fun showPopupWindow() = show()

    fun showPopupWindow(anchorView: View) = show()

    fun setBackPressEnable(enable: Boolean) = setCancelable(enable)

    /**
     * Dialog keeps one cancel listener, so each call replaces the previous block.
     */
    fun onCanceled(block: () -> Unit) = setOnCancelListener { block() }
}
