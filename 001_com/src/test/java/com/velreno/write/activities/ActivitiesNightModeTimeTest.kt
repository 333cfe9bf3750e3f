/*
 * A Robolectric test of the night-mode time dialog. It stores a start and an end time with
 * editThemeSetting, opens the dialog and confirms without touching the pickers. It checks that the
 * callback ran, the dialog closed, and the stored window came back from the pickers with the same
 * values, allowing for the rounding described below.
 */
package com.velreno.write.activities

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.velreno.write.R
import com.velreno.write.common.setting.editThemeSetting
import com.velreno.write.common.setting.themeSetting
import com.velreno.write.view.dialog.NightModeTimeSettingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Scheduled night mode: the time-window dialog starts on the stored times and confirming stores
 * what the pickers show.
 */
@RunWith(RobolectricTestRunner::class)
class ActivitiesNightModeTimeTest {

    @Test
    fun confirmingKeepsTheStoredWindow() {
        editThemeSetting {
            nightModeStartHour = 22
            nightModeStartMinute = 30
            // The end hour is earlier than the start, so the window runs past midnight.
            nightModeEndHour = 6
            nightModeEndMinute = 15
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var confirmed = false
        // onConfirm only records that it ran; the stored times are read from themeSetting
        // afterwards.
        val dialog = NightModeTimeSettingDialog(activity).apply { onConfirm = { confirmed = true } }
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()

        // Confirming writes back what the pickers show, which started from the stored values.
        dialog.findViewById<TextView>(R.id.confirmButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(confirmed)
        assertFalse(dialog.isShowing)
        // the dialog keeps the current second, which the picker rounds to the nearest minute
        assertEquals(22, themeSetting.nightModeStartHour)
        assertTrue(themeSetting.nightModeStartMinute in 30..31)
        assertEquals(6, themeSetting.nightModeEndHour)
        assertTrue(themeSetting.nightModeEndMinute in 15..16)
    }
}
