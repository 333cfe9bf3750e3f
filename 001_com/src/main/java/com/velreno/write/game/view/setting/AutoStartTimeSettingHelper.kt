/*
 * Lets the user pick an auto-start time in a time-picker dialog and writes the lead time, in whole
 * minutes from now, back into the given EditText. The picker spans five minutes to four hours
 * ahead, opens at the minutes already typed, and steps in five-minute intervals.
 */
package com.velreno.write.game.view.setting

import android.content.Context
import android.widget.EditText
import android.widget.TextView

import com.velreno.write.R

import app.time.getMinute
import app.time.setMinute
import app.format.toCalendar

import org.jaaksi.pickerview.picker.TimePicker

import org.jaaksi.pickerview.dialog.DefaultPickerDialog

import skin.support.content.res.SkinCompatResources

/**
 * 自动开始的时间设置组件
 */
object AutoStartTimeSettingHelper {
    //选择自动开始的提前时间
    fun showAutoStartTimeCheckerView(context: Context, autoStartEt: EditText) {
        val max = 4 * 60 * 60 * 1000L
        val cur = System.currentTimeMillis() + 5 * 60000
        val mCurDate = cur.toCalendar()
        mCurDate.setMinute(5 - mCurDate.getMinute() % 5 + mCurDate.getMinute())
        val dPicker = DefaultPickerDialog(context)
        // Text that is not an integer falls back to 1 minute; "20" gives 1,200,000 ms added to
        // cur.
        val duration = (autoStartEt.text.toString().toIntOrNull() ?: 1) * 1000 * 60
        val builder = TimePicker.Builder(context, 24) { _, date ->
            var curTime = (date.time - System.currentTimeMillis()) / (1000 * 60)
            if (curTime < 5)
                curTime = 5
            else if (curTime > 240)
                curTime = 240
            autoStartEt.setText(curTime.toString())
        }
        builder.setRangDate(cur, cur + max)
        builder.setSelectedDate(cur + duration)
        builder.setInterval(5)
        builder.dialog(dPicker)
        builder.create().show()
        (dPicker.getBtnConfirm() as TextView).setTextColor(SkinCompatResources.getColor(context, R.color.colorPrimary))
    }
}
