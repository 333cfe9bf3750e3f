/*
 * Screen for setting up the writing timer. It restores the last mode, target minutes and two
 * option switches from the default shared preferences, and it builds a two-tab selector for
 * counting up or counting down. On confirm it checks the input, writes the choices back under the
 * same keys, starts WriteTimerManager and closes the screen.
 */
package com.velreno.write.view.activity

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.animation.DecelerateInterpolator
import android.widget.Toast

import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.data_statistics.DataStatisticsHelper
import com.velreno.write.game.view.setting.GamePkSettingView
import com.velreno.write.game.view.setting.setIndicatorAnimationInterpolator
import com.velreno.write.write_timer.TimerMode
import com.velreno.write.write_timer.WriteTimerManager

import app.view.setOnClickHandler
import com.flyco.tablayout.listener.OnTabSelectListener
import kotlinx.android.synthetic.main.activity_timer.*

import org.jetbrains.anko.dip

/**
 * 码字计时器
 */
class TimerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timer)
        toolbar.setTitle("码字计时")
        // 恢复上次使用的设置
        val lastMode = PreferenceManager
            .getDefaultSharedPreferences(this)
            .getInt(KEY_LAST_MODE, 0)
        // A missing or null stored value becomes an empty string, so the minutes field starts
        // blank.
        val lastTargetTime = PreferenceManager
            .getDefaultSharedPreferences(this)
            .getString(KEY_LAST_TARGET_TIME, "") ?: ""

        autoPauseWhenRest.isChecked = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(KEY_LAST_AUTO_PAUSE, false)
        notReduceCountWhenDelete.isChecked = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(KEY_NO_REDUCE_COUNT_WHEN_DELETE, false)

        timerTypeTabLayout.setIndicatorColor(colorSkinCompat(R.color.panelBackground))
        timerTypeTabLayout.setTabData(
            arrayListOf(
                GamePkSettingView.PkTypeEntity("正计时"),
                GamePkSettingView.PkTypeEntity("倒计时")
            )
        )
        val d = dip(1).toFloat()
        timerTypeTabLayout.setIndicatorMargin(d, d, d, d)
        timerTypeTabLayout.setIndicatorAnimationInterpolator(DecelerateInterpolator())
        timerTypeTabLayout.setIndicatorAnimDuration(300L)


        // A stored mode other than 0 or 1 falls back to tab 0, the count-up mode.
        timerTypeTabLayout.currentTab = if (lastMode == 0 || lastMode == 1) lastMode else 0
        timerTypeTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Switching tabs only changes the hint and label. The entered minutes are kept as
                // they are.
                refreshTimeValue()
            }

            override fun onTabReselect(position: Int) {}
        })

        timeValueEt.setText(lastTargetTime)
        // Sets the hint and label once for the restored tab, because the listener only reacts to
        // later selections.
        refreshTimeValue()

        bindEvents()
    }

    /**
     * These keys are read in onCreate and written in the confirm handler, so renaming one loses
     * the remembered value.
     */
    companion object {
        const val KEY_LAST_AUTO_PAUSE = "writeTimerLastAutoPause"
        const val KEY_LAST_MODE = "writeTimerLastMode"
        const val KEY_LAST_TARGET_TIME = "writeTimerLastTargetTime"
        const val KEY_NO_REDUCE_COUNT_WHEN_DELETE = "writeTimerNoReduceCountWhenDelete"
    }

    /**
     * 绑定事件监听
     */
    private fun bindEvents() {
        infoRoot.setOnClickHandler {
            NooyDialog.showMessage(
                this,
                "码字计时",
                getString(R.string.writeTimerDesc),
                rightBnTip = "确定",
                onRightClick = { dialog ->
                    dialog.dismiss()
                }
            )
        }

        confirmButton.setOnClickHandler {
            // Tab 0 maps to Normal and any other tab maps to CountDown, the same split
            // refreshTimeValue uses.
            val mode = if (timerTypeTabLayout.currentTab == 0) TimerMode.Normal else TimerMode.CountDown
            // Empty or non-numeric text becomes 0. That is accepted in count-up mode but rejected
            // in countdown by the next check.
            val limit = timeValueEt.text.toString().toIntOrNull() ?: 0
            // Zero and negative minutes both stop a countdown here, before anything is saved or
            // started.
            if (mode == TimerMode.CountDown && limit <= 0) {
                val toast = Toast.makeText(this, "倒计时的时间必须大于1", Toast.LENGTH_SHORT)
                toast.show()
                return@setOnClickHandler
            }
            // Choices are saved only after validation passes, so rejected countdown input is not
            // remembered. The raw text is stored, not the parsed number.
            PreferenceManager.getDefaultSharedPreferences(this).edit().run {
                putInt(KEY_LAST_MODE, timerTypeTabLayout.currentTab)
                putString(KEY_LAST_TARGET_TIME, timeValueEt.text.toString())
                putBoolean(KEY_LAST_AUTO_PAUSE, autoPauseWhenRest.isChecked)
                putBoolean(KEY_NO_REDUCE_COUNT_WHEN_DELETE, notReduceCountWhenDelete.isChecked)
                apply()
            }

            DataStatisticsHelper.recordClick("码字计时/开始")
            // Minutes are converted to milliseconds; for example, 25 gives 25 × 1000 × 60 =
            // 1,500,000.
            WriteTimerManager.start(
                mode,
                (limit * 1000L) * 60,
                autoPauseWhenRest.isChecked,
                notReduceCountWhenDelete.isChecked
            )
            // The screen closes right after the timer starts.
            finish()
        }
    }

    /**
     * 根据不同的计时器类型更改界面
     */
    private fun refreshTimeValue() {
        // Only tab 0 gets the count-up hint. Every other index shows the countdown wording.
        when (timerTypeTabLayout.currentTab) {
            0 -> {
                timeValueEt.hint = "单位：分钟，不填则不自动停止"
                timerValueTip.text = "自动停止："
            }
            else -> {
                timeValueEt.hint = "分钟"
                timerValueTip.text = "时　　间："
            }
        }
    }
}
