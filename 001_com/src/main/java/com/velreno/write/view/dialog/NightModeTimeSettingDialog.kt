/*
 * Shows a dialog where the user picks the night mode start and end times on two wheel pickers,
 * each starting at the time stored in themeSetting. Each picker's selection callback copies hour
 * and minute into the dialog's four fields. The confirm button asks both pickers to report their
 * selection, saves the fields through editThemeSetting, dismisses the dialog and then runs
 * onConfirm.
 */
package com.velreno.write.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.format.toCalendar
import app.time.getHourOfDay
import app.time.getMinute
import app.time.setHourOfDay
import app.time.setMinute
import app.view.setContentView
import app.view.setOnClickHandler
import com.velreno.write.R
import com.velreno.write.common.setting.editThemeSetting
import com.velreno.write.common.setting.themeSetting
import com.velreno.write.common.utils.extensions.colorSkinCompat
import org.jaaksi.pickerview.picker.BasePicker
import org.jaaksi.pickerview.picker.TimePicker
import org.jaaksi.pickerview.widget.BasePickerView
import org.jaaksi.pickerview.widget.DefaultCenterDecoration
import org.jaaksi.pickerview.widget.PickerView
import java.util.Date

class NightModeTimeSettingDialog(context: Context) : Dialog(context, R.style.NooyDialogStyle) {

    val startPicker: TimePicker
    val endPicker: TimePicker

    init {
        setContentView(R.layout.dialog_night_mode_time_setting)
        // These are class-wide style fields, set before the Builder calls below so the pickers
        // created here use them; they stay set for any picker built later.
        PickerView.sCenterTextSize = 16
        PickerView.sOutTextSize = 12
        PickerView.sCenterColor = context.colorSkinCompat(R.color.colorPrimary)
        PickerView.sOutColor = context.colorSkinCompat(R.color.subTextColor)
        PickerView.sShadowColors = intArrayOf(context.colorSkinCompat(R.color.panelBackground), Color.TRANSPARENT)
        BasePickerView.sDefaultVisibleItemCount = 3
        BasePicker.sDefaultPadding = 0
        DefaultCenterDecoration.sDefaultLineColor = context.colorSkinCompat(R.color.colorPrimary)

        // Today's date with only hour and minute replaced, giving the picker a timestamp at the
        // stored time.
        val nightModeStartDate = System.currentTimeMillis().toCalendar().apply {
            setHourOfDay(themeSetting.nightModeStartHour)
            setMinute(themeSetting.nightModeStartMinute)
        }
        val nightModeEndDate = System.currentTimeMillis().toCalendar().apply {
            setHourOfDay(themeSetting.nightModeEndHour)
            setMinute(themeSetting.nightModeEndMinute)
        }
        // The callback keeps only hour and minute; the date part of the selection is ignored.
        startPicker = TimePicker.Builder(context, 24) { _, date: Date ->
            date.time.toCalendar().let {
                startHour = it.getHourOfDay()
                startMinute = it.getMinute()
            }
        }.setSelectedDate(nightModeStartDate.timeInMillis).create()
        findViewById<FrameLayout>(R.id.startTimePickerContainer).let { flContainer ->
            startPicker.getView().let {
                (it.parent as ViewGroup).removeView(it) // 脱离父节点
                flContainer.setContentView(it)
            }
        }

        endPicker = TimePicker.Builder(context, 24) { _, date: Date ->
            date.time.toCalendar().let {
                endHour = it.getHourOfDay()
                endMinute = it.getMinute()
            }
        }.setSelectedDate(nightModeEndDate.timeInMillis).create()
        findViewById<FrameLayout>(R.id.endTimePickerContainer).let { flContainer ->
            endPicker.getView().let {
                (it.parent as ViewGroup).removeView(it) // 脱离父节点
                flContainer.setContentView(it)
            }
        }

        bindEvents()
    }

    /**
     * These initializers run after the init block, so the fields stay 0 until the picker callbacks
     * fire from the confirm handler.
     */
    var startHour = 0
    var startMinute = 0
    var endHour = 0
    var endMinute = 0

    /**
     * Runs after the new times are saved; it does nothing unless the caller sets it.
     */
    var onConfirm: () -> Unit = {}

    fun bindEvents() {
        findViewById<ImageView>(R.id.dialogCloseButton).setOnClickHandler {
            dismiss()
        }
        findViewById<TextView>(R.id.confirmButton).setOnClickHandler {
            // Each onConfirm passes the picker's current selection to its Builder callback, which
            // fills the four fields before they are saved below.
            startPicker.onConfirm()
            endPicker.onConfirm()

            editThemeSetting {
                nightModeStartHour = startHour
                nightModeStartMinute = startMinute
                nightModeEndHour = endHour
                nightModeEndMinute = endMinute
            }

            dismiss()
            onConfirm()
        }
    }

}
