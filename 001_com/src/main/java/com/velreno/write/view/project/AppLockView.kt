/*
 * Draws a four-digit lock screen that either checks a typed PIN or a fingerprint against a stored
 * one, or walks the user through setting or changing a PIN. Taps on the number pad append to
 * inputPw, whose setter redraws the dots and calls checkPw once four characters exist. checkPw
 * then advances currentStep, shows an error and clears the input, or hands the result to the
 * onVerifyComplete callback. The setters for currentStep and isCurrentFingerUnlock drive the UI:
 * each assignment rewrites the tips, clears the input or swaps between the PIN and fingerprint
 * panels. The host forwards onPause and onResume so fingerprint listening stops and restarts with
 * its screen.
 */
package com.velreno.write.view.project

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.CancellationSignal
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velreno.write.R
import com.velreno.write.app
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.colorSkinCompat
import app.filter.CollectionWrapper
import app.filter.ViewUtils2.runAfter
import app.format.limitIndex
import app.view.findAllTextViews
import app.view.setContentLayout
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import kotlinx.coroutines.delay
import org.jetbrains.anko.dip
import org.jetbrains.anko.fingerprintManager
import org.jetbrains.anko.inputMethodManager
import org.jetbrains.anko.textColor

/**
 * Built only in code. It takes the expected PIN, one of the MODE_ constants, whether fingerprint
 * may be offered, and the tip shown while authenticating. The constructor values for correctPw and
 * enableFingerprint seed those properties directly, so their setters do not run at construction.
 */
@SuppressLint("ViewConstructor")
class AppLockView(context: Context, correctPw: String, val mode: Int = MODE_AUTH, enableFingerprint: Boolean = true, val unlockTip: String = "验证密码解锁") :
    FrameLayout(context) {
    /**
     * Modes that select the flow in checkPw and the prompts in the currentStep setter: a plain
     * check, setting a new PIN in two entries, or changing it in three.
     */
    companion object {
        const val MODE_AUTH = 0
        const val MODE_NEW_PW = 1
        const val MODE_MODIFY_PW = 2
    }


    /**
     * Holds the signal of the latest authenticate call so stopListenFingerprint can cancel it;
     * each start replaces it.
     */
    private var fingerprintCancelSignal: CancellationSignal? = null

    /**
     * The isFrozen setter stamps this on every change, both when freezing and when unfreezing. The
     * zero start value lets onResume listen right away.
     */
    private var frozenTime: Long = 0L
    private var pwErrorCount = 0
    private var fingerprintErrorCount = 0

    /**
     * While true, number pad taps are ignored. It is set after a fingerprint error and cleared by
     * fingerprintRestartRunnable.
     */
    private var isFrozen = false
        private set(value) {
            field = value
            frozenTime = System.currentTimeMillis()
        }

    /**
     * Assigning a new value keeps only the prefix up to value.limitIndex(4), to line up with the
     * four input dots.
     */
    var correctPw: String = correctPw
        set(value) {
            field = value.substring(0, value.limitIndex(4))
        }

    /**
     * Changing this after construction re-evaluates whether the toggle to fingerprint unlock is
     * shown.
     */
    var enableFingerprint: Boolean = enableFingerprint
        set(value) {
            field = value
            refreshFingerprintStatus()
        }

    /**
     * Every write redraws the four dots, and dot i stays visible only while i is below the length,
     * so "12" shows two dots. Reaching four characters runs checkPw at once, so every branch there
     * ends by clearing the input or moving a step.
     */
    private var inputPw = ""
        private set(value) {
            field = value
            pwPlaceholders.forEachIndexed { i, v ->
                if (i < value.length) {
                    v.setVisible()
                } else {
                    v.setGone()
                }
            }
            if (value.length >= 4) {
                checkPw()
            }
        }


    /**
     * Called only from the inputPw setter, with at least four characters. Example in
     * MODE_MODIFY_PW with correctPw "1234": entering 1234 at step 0 moves to step 1. Entering 5678
     * there saves it as lastInputPw and moves to step 2. Entering 5678 again reports success and
     * passes "5678" to the callback. A mismatch at step 2 shakes the tip and clears the input but
     * stays on step 2.
     */
    private fun checkPw() {
        when (mode) {
            MODE_AUTH -> {
                if (inputPw == correctPw) {
                    onVerifySuccess("密码正确")
                    onVerifyComplete.invoke(inputPw.substring(0, inputPw.limitIndex(4)))
                } else {
                    onVerifyError("密码错误，请重新输入")
                    // Clearing 200 ms later keeps the fourth dot and the error on screen briefly
                    // before the dots empty; the other error branches do the same.
                    runAfter(200) {
                        inputPw = ""
                    }
                }
            }
            MODE_NEW_PW -> {
                when (currentStep) {
                    // Step 1 compares against the first entry. Step 0 falls to else, which stores
                    // the first entry and advances, and the step setter then clears the input for
                    // the second entry.
                    1 -> {
                        if (inputPw != lastInputPw) {
                            onVerifyError("输入的密码与上次输入的不一致")
                            runAfter(200) {
                                inputPw = ""
                            }
                        } else {
                            onVerifySuccess("密码设置成功")
                            onVerifyComplete.invoke(inputPw)
                        }
                    }
                    else -> {
                        inputPw.also { lastInputPw = it }
                        currentStep++
                    }
                }
            }
            MODE_MODIFY_PW -> {
                when (currentStep) {
                    // Step 0 checks the old PIN, step 1 (the else branch) records the new one, and
                    // step 2 confirms it.
                    0 -> {
                        if (inputPw == correctPw) {
                            currentStep++
                        } else {
                            onVerifyError("原密码错误，请重新输入")
                            runAfter(200) {
                                inputPw = ""
                            }
                        }
                    }
                    2 -> {
                        if (inputPw != lastInputPw) {
                            onVerifyError("输入的密码与上次输入的不一致")
                            runAfter(200) {
                                inputPw = ""
                            }
                        } else {
                            onVerifySuccess("密码修改成功")
                            onVerifyComplete.invoke(inputPw)
                        }
                    }
                    else -> {
                        lastInputPw = inputPw
                        currentStep++
                    }
                }

            }
            else -> {
                lastInputPw = inputPw
                currentStep++
            }
        }

    }

    /**
     * A tapped label longer than one character clears the input; a single character is appended.
     */
    private fun doInputPw(v: String) {
        if (v.length > 1) inputPw = "" else inputPw += v
    }

    /**
     * 监听输入完成事件，参数：输入的密码
     */
    private var onVerifyComplete: (String) -> Unit = {

    }

    /**
     * Registers the callback. It receives the entered PIN, or an empty string after a fingerprint
     * match.
     */
    fun onVerifyComplete(block: (pw: String) -> Unit) {
        onVerifyComplete = block
    }

    /**
     * Reads the digit from the tapped view's own text, so the layout's labels decide what gets
     * entered.
     */
    private val pwInputButtonClickListener: (View) -> Unit = {
        if (!isFrozen) {
            val number = (it as TextView).text.toString()
            doInputPw(number)
        }
    }

    /**
     * Tapping the switch-to-PIN tip leaves the fingerprint panel. The isCurrentFingerUnlock setter
     * then cancels listening and clears the input.
     */
    private fun bindFingerprintEvents() {
        findViewById<TextView>(R.id.togglePwUnlockTip).setOnClickHandler {
            isCurrentFingerUnlock = false
        }
    }

    /**
     * Wires every text view found under the pad root to the digit listener, then adds backspace,
     * the toggle tip and the forgot link.
     */
    private fun bindPwInputEvents() {
        findViewById<LinearLayout>(R.id.pwNumberPadRoot).findAllTextViews {
            it.setOnClickHandler(pwInputButtonClickListener)
        }
        findViewById<ImageView>(R.id.backspaceIv).setOnClickHandler {
            if (inputPw.isNotEmpty())
                inputPw = inputPw.substring(0, inputPw.length - 1)
        }
        // The same view switches to fingerprint in MODE_AUTH and acts as a back button in the
        // other modes. Decrementing currentStep there re-prompts the previous entry with empty
        // input.
        findViewById<TextView>(R.id.toggleFingerUnlockTip).setOnClickHandler {
            when (mode) {
                MODE_AUTH -> isCurrentFingerUnlock = true
                else -> {

                    currentStep--
                }
            }
        }
        findViewById<TextView>(R.id.forgetPw).setOnClickHandler {
            onForgetPwClick.invoke()
        }
    }


    /**
     * First entry of a new PIN, compared against the confirmation entry in checkPw.
     */
    private var lastInputPw: String = ""
    /**
     * Setting a step clears inputPw and restores the normal tip color before writing the prompts
     * for the mode. Step 0 shows the forgot link except when setting a new PIN.
     */
    private var currentStep = 0
        private set(value) {
            field = value
            inputPw = ""
            findViewById<TextView>(R.id.inputPwTip).textColor = colorSkinCompat(R.color.mainTextColor)
            when (value) {
                0 -> {
                    if (mode != MODE_NEW_PW) {
                        findViewById<TextView>(R.id.forgetPw).setVisible()
                    }
                    when (mode) {
                        MODE_NEW_PW -> {
                            findViewById<TextView>(R.id.inputPwTip).text = "请设置密码"
                            findViewById<TextView>(R.id.toggleFingerUnlockTip).setGone()
                        }
                        MODE_MODIFY_PW -> {
                            findViewById<TextView>(R.id.inputPwTip).text = "请输入原密码"
                            findViewById<TextView>(R.id.toggleFingerUnlockTip).setGone()
                        }
                        else -> {
                            // In MODE_AUTH step 0 shows the fingerprint toggle here. initLockView
                            // then calls refreshFingerprintStatus, which hides it again when
                            // fingerprint is unsupported or disabled.
                            findViewById<TextView>(R.id.inputPwTip).text = unlockTip
                            findViewById<TextView>(R.id.toggleFingerUnlockTip).text = "使用指纹解锁"
                            findViewById<TextView>(R.id.toggleFingerUnlockTip).setVisible()
                        }
                    }

                }
                1 -> {
                    when (mode) {
                        MODE_NEW_PW -> {
                            findViewById<TextView>(R.id.inputPwTip).text = "请再次输入"
                            findViewById<TextView>(R.id.toggleFingerUnlockTip).text = "上一步"
                            findViewById<TextView>(R.id.toggleFingerUnlockTip).setVisible()
                        }
                        MODE_MODIFY_PW -> {
                            findViewById<TextView>(R.id.inputPwTip).text = "请输入新密码"
                            findViewById<TextView>(R.id.toggleFingerUnlockTip).setGone()
                        }
                    }
                }
                2 -> {
                    when (mode) {
                        MODE_MODIFY_PW -> {
                            findViewById<TextView>(R.id.inputPwTip).text = "请再次输入"
                            findViewById<TextView>(R.id.toggleFingerUnlockTip).text = "上一步"
                            findViewById<TextView>(R.id.toggleFingerUnlockTip).setVisible()
                        }
                    }
                }
            }
        }

    /**
     * Posted after a lockout. Unfreezing also restamps frozenTime, and listening restarts only if
     * the fingerprint panel is still showing.
     */
    private var fingerprintRestartRunnable: Runnable = Runnable {
        isFrozen = false
        if (isCurrentFingerUnlock) {
            startListenFingerprint()
        }
    }

    /**
     * Shows the toggle only when the device has enrolled fingerprints and the caller allows them.
     */
    private fun refreshFingerprintStatus() {
        if (isFingerprintSupported && enableFingerprint) {
            findViewById<TextView>(R.id.toggleFingerUnlockTip).setVisible()
        } else {
            findViewById<TextView>(R.id.toggleFingerUnlockTip).setGone()
        }
    }

    var forgetPwTip: String = "忘记密码"
        set(value) {
            field = value
            findViewById<TextView>(R.id.forgetPw).text = value
        }
    /**
     * initLockView sets this in MODE_AUTH from the system's enrolled fingerprints; it stays false
     * in the other modes.
     */
    var isFingerprintSupported = false
        set(value) {
            field = value
            refreshFingerprintStatus()
        }

    /**
     * Switches between the two panels. True shows the fingerprint panel and starts listening;
     * false shows the pad, cancels listening and empties the input. In MODE_AUTH both tips are
     * also reset to their default texts and color.
     */
    private var isCurrentFingerUnlock: Boolean = false
        private set(value) {
            field = value
            if (value) {
                findViewById<ConstraintLayout>(R.id.fingerUnlockRoot).setVisible()
                findViewById<ConstraintLayout>(R.id.pwUnlockRoot).setGone()
                startListenFingerprint()
            } else {
                findViewById<ConstraintLayout>(R.id.fingerUnlockRoot).setGone()
                findViewById<ConstraintLayout>(R.id.pwUnlockRoot).setVisible()
                stopListenFingerprint()
                inputPw = ""
            }
            if (mode == MODE_AUTH) {
                resetTip()
            }
        }


    private var onForgetPwClick: () -> Unit = {

    }

    fun onForgetPwClick(block: () -> Unit) {
        onForgetPwClick = block
    }

    /**
     * Restores both tip views to the main text color and their default prompts.
     */
    private fun resetTip() {
        val colorResults = arrayOf(findViewById<TextView>(R.id.fingerprintTip), findViewById<TextView>(R.id.inputPwTip)).map {
            it.textColor = it.colorSkinCompat(R.color.mainTextColor)
        }
        CollectionWrapper(colorResults, 0)
        findViewById<TextView>(R.id.fingerprintTip).text = "请验证指纹解锁"
        findViewById<TextView>(R.id.inputPwTip).text = unlockTip
    }

    /**
     * Gives feedback on the panel currently shown: a 100 ms vibration, the message in the danger
     * color, and a shake.
     */
    private fun onVerifyError(msg: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(
                VibrationEffect.createOneShot(100, 1)
            )
        } else {
            (app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(100)
        }
        val textView: TextView = if (isCurrentFingerUnlock) {
            findViewById(R.id.fingerprintTip)
        } else {
            findViewById(R.id.inputPwTip)
        }
        // The shake moves the tip by up to 8 dp. CycleInterpolator(2f) over 300 ms runs two full
        // oscillations, about 150 ms each.
        val moveWidth = context.dip(8).toFloat()
        textView.text = msg
        textView.setTextColor(this.colorSkinCompat(R.color.colorDanger))
        TranslateAnimation(0f, moveWidth, 0f, 0f).apply {
            duration = 300
            interpolator = CycleInterpolator(2f)
            textView.startAnimation(this)
        }
    }


    /**
     * Shows the message in the success color on the tip of the active panel, without vibrating.
     */
    private fun onVerifySuccess(msg: String) {
        val textView: TextView = if (isCurrentFingerUnlock) {
            findViewById(R.id.fingerprintTip)
        } else {
            findViewById(R.id.inputPwTip)
        }
        textView.text = msg
        textView.setTextColor(this.colorSkinCompat(R.color.colorSuccess))
    }

    /**
     * Must run after the layout and pwPlaceholders exist, because setting currentStep writes
     * inputPw, whose setter walks the placeholders.
     */
    private fun initLockView() {
        currentStep = 0
        when (mode) {
            MODE_AUTH -> {
                isFingerprintSupported = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The as? cast and the elvis operator turn a missing service into false.
                    val fm = app.getSystemService(Context.FINGERPRINT_SERVICE) as? FingerprintManager
                    fm?.hasEnrolledFingerprints() ?: false
                } else {
                    false
                }
                // Fingerprint becomes the starting panel only when it is both supported and
                // enabled; otherwise the pad is shown.
                isCurrentFingerUnlock = isFingerprintSupported && enableFingerprint
                refreshFingerprintStatus()
            }
            else -> isCurrentFingerUnlock = false
        }
    }

    /**
     * Inflates the layout first so the property initializers below can find their views.
     */
    init {
        setContentLayout(R.layout.view_app_lock)
    }

    /**
     * Sits between the two init blocks because Kotlin runs initializers in textual order. These
     * lookups therefore see the inflated layout and exist before initLockView runs.
     */
    private var pwPlaceholders: Array<View> = arrayOf(
        findViewById(R.id.pwChar0Placeholder),
        findViewById(R.id.pwChar1Placeholder),
        findViewById(R.id.pwChar2Placeholder),
        findViewById(R.id.pwChar3Placeholder)
    )

    private var pwUnderlines: Array<View> = arrayOf(
        findViewById(R.id.pwChar0UnderLine),
        findViewById(R.id.pwChar1UnderLine),
        findViewById(R.id.pwChar2UnderLine),
        findViewById(R.id.pwChar3UnderLine)
    )

    /**
     * Runs last so the placeholders are ready before the currentStep and inputPw setters touch
     * them.
     */
    init {
        initLockView()
        bindPwInputEvents()
        bindFingerprintEvents()
    }

    /**
     * Runs only on API 23 and above; below that nothing listens. Each call creates a new
     * cancellation signal and registers callbacks with no crypto object and a null handler.
     */
    private fun startListenFingerprint() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintCancelSignal = CancellationSignal()
            app.fingerprintManager.authenticate(null, fingerprintCancelSignal, 0,
                object : FingerprintManager.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
                        super.onAuthenticationSucceeded(result)
                        onVerifySuccess("指纹验证成功")
                        // Passes an empty string, because no PIN was typed.
                        onVerifyComplete.invoke("")
                    }

                    // Shows the system's help text, if there is any, as an error.
                    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) {
                        super.onAuthenticationHelp(helpMsgId, helpString)
                        if (!helpString.isNullOrEmpty()) {
                            onVerifyError(helpString.toString())
                        }
                    }

                    override fun onAuthenticationFailed() {
                        super.onAuthenticationFailed()
                        onVerifyError("指纹错误，请重新验证")
                    }

                    // Empty messages are ignored, and so is code 5. Any other code freezes the pad
                    // and schedules a restart. The isFrozen setter has just stamped frozenTime, so
                    // the delay works out to about 60000 ms.
                    override fun onAuthenticationError(errorCode: Int, sequence: CharSequence?) {
                        super.onAuthenticationError(errorCode, sequence)
                        if (sequence.isNullOrEmpty())
                            return
                        if (errorCode != 5) {
                            onVerifyError("尝试次数太多，请1分钟后重试")
                            isFrozen = true
                            removeCallbacks(fingerprintRestartRunnable)
                            postDelayed(fingerprintRestartRunnable, 60 * 1000L - (System.currentTimeMillis() - frozenTime))
                        } else
                            return
                    }
                },
                null
            )
        }
    }


    /**
     * Cancels only the most recent listening request and does nothing when none was started.
     */
    private fun stopListenFingerprint() {
        fingerprintCancelSignal?.cancel()
    }


    /**
     * The host calls this when its screen pauses so the sensor is released.
     */
    fun onPause() {
        stopListenFingerprint()
    }

    /**
     * Restarts listening only on the fingerprint panel and only more than 60 s after the last
     * change to isFrozen. After 30 ms on the UI coroutine, it adds window flags to the current
     * activity and hides the soft keyboard if it was shown implicitly.
     */
    fun onResume() {
        if (isCurrentFingerUnlock && System.currentTimeMillis() - frozenTime > 60 * 1000) {
            startListenFingerprint()
        }
        asyncUi {
            delay(30)
            val inputMethodManager = app.inputMethodManager
            // FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | FLAG_DIM_BEHIND
            app.curActivity?.window?.addFlags(3)
            inputMethodManager.hideSoftInputFromWindow(app.curActivity?.window?.peekDecorView()?.windowToken, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }
    }
}
