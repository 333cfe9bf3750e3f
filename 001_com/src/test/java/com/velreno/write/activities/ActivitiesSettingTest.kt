/*
 * Opens the settings screen, taps the dark-mode row, picks "始终开启" in the menu dialog and checks
 * both the stored theme setting and the night-mode state. dayMode runs after the test, even a
 * failing one, and puts both back, so night mode does not carry into later tests.
 */
package com.velreno.write.activities

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.common.setting.editThemeSetting
import com.velreno.write.common.setting.themeSetting
import com.velreno.write.common.utils.NooyThemeManager
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.activity.setting.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Settings screen: choosing "始终开启" under 深色模式 stores the status and turns night mode on.
 */
@RunWith(RobolectricTestRunner::class)
class ActivitiesSettingTest {

    /**
     * Runs tasks queued on the main looper, such as a dialog shown by a click.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun dayMode() {
        editThemeSetting { nightModeStatus = 0 }
        NooyThemeManager.closeNightMode()
    }

    /**
     * Looks only at rows already created by layout; first() throws if no row has the title.
     */
    private fun RecyclerView.itemTitled(title: String): View = (0 until childCount).map { getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.itemSettingsTitle)?.text?.toString() == title }

    @Test
    fun choosingAlwaysOnTurnsNightModeOn() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.settingList)
        // 0 is an UNSPECIFIED measure spec; the 4000-pixel layout is tall enough for the row to be
        // created.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        list.itemTitled("深色模式").findViewById<View>(R.id.itemSettingRoot).performClick()
        idle()

        val menu = ShadowDialog.getLatestDialog() as NooyDialog
        // Breadth-first walk of the dialog's views, one tree level per step, ending at the first
        // level without children; it takes the menu's RecyclerView.
        val items = generateSequence(listOf(menu.window!!.decorView)) { views ->
            views.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
        }.flatten().filterIsInstance<RecyclerView>().first()
        // The menu's rows exist only after measure and layout; every row is cast to TextView, so a
        // row of any other type throws.
        items.measure(0, 0)
        items.layout(0, 0, 1080, 2000)
        (0 until items.childCount).map { items.getChildAt(it) as TextView }.first { it.text == "始终开启" }.performClick()
        idle()

        // The test expects 1 as the stored status for "始终开启", while dayMode writes 0.
        assertEquals(1, themeSetting.nightModeStatus)
        assertTrue(NooyThemeManager.isNightMode)
    }
}
