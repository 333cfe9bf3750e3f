/*
 * Each test switches night mode through NooyThemeManager and reads colours through
 * SkinCompatResources, so the values show which skin package is loaded. dayMode runs both before
 * and after every test, so each test starts in day mode with night_black as the chosen scheme. The
 * first test toggles night mode on an open screen and back again. The second loads a chosen scheme
 * and falls back for an unknown one. The third follows the system's night qualifier.
 */
package com.velreno.write.skins

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import com.velreno.write.R
import com.velreno.write.common.setting.editThemeSetting
import com.velreno.write.common.utils.NooyThemeManager
import com.velreno.write.start.AppLaunch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import skin.support.content.res.SkinCompatResources

/**
 * Night mode: NooyThemeManager loads the chosen skin package from assets/skins/<name>.nsk and the
 * app's colours, read through SkinCompatResources, take the skin's values by name.
 */
@RunWith(RobolectricTestRunner::class)
class SkinsNightModeTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The colour is read through SkinCompatResources, so it gives the loaded skin's value for the
     * name, not the app's own resource value.
     */
    private fun panelBackground() = SkinCompatResources.getColor(app, R.color.panelBackground)

    @Before
    fun dayMode() {
        // Both settings are reset before night mode is closed, so whatever scheme or status a test
        // set does not reach the next test.
        editThemeSetting {
            nightModeStatus = 0
            nightModeName = "night_black"
        }
        NooyThemeManager.closeNightMode()
    }

    @After
    fun backToDay() = dayMode()

    @Test
    fun toggleNightModeRecoloursTheOpenScreen() {
        val activity = AppLaunch.launch().get()
        val navigationBar = activity.findViewById<View>(R.id.activityBaseNavigationBar)
        // The colour is read each time the function is called, so calls after a toggle see the
        // recoloured background. It assumes the bar's background is a ColorDrawable; any other
        // drawable throws ClassCastException.
        fun barColor() = (navigationBar.background as ColorDrawable).color
        assertEquals(0xFFFFFFFF.toInt(), barColor())

        NooyThemeManager.toggleNightMode()
        // Idling lets work that the toggle posted to the main looper run before the colours are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(NooyThemeManager.isNightMode)
        // The skin name keeps its .nsk extension, as in assets/skins/<name>.nsk.
        assertEquals("night_black.nsk", SkinCompatResources.getInstance().skinName)
        // 幻夜黑 panelBackground, from 003_night
        assertEquals(0xFF1E1E1E.toInt(), barColor())
        assertEquals(0xFFDDDDDD.toInt(), SkinCompatResources.getColor(activity, R.color.mainTextColor))

        NooyThemeManager.toggleNightMode()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(NooyThemeManager.isNightMode)
        assertEquals(0xFFFFFFFF.toInt(), barColor())
    }

    @Test
    fun chosenSchemeLoadsItsOwnSkinAndUnknownFallsBackToNightBlack() {
        editThemeSetting { nightModeName = "night_blue" }
        // openNightMode gives true when it loads a skin; the next call gives false for the skin
        // already loaded.
        assertTrue(NooyThemeManager.openNightMode())
        // 星空蓝 panelBackground, from 004_nightblue
        assertEquals(0xFF16213A.toInt(), panelBackground())
        // the same skin again is no change
        assertFalse(NooyThemeManager.openNightMode())

        // Night mode is closed before the scheme changes, so the next openNightMode starts from
        // day mode.
        NooyThemeManager.closeNightMode()
        editThemeSetting { nightModeName = "night_purple" }
        assertTrue(NooyThemeManager.openNightMode())
        // night_purple is the unknown name here: the fallback loads night_black, with the same
        // 0xFF1E1E1E panel colour as in the first test.
        assertEquals("night_black.nsk", SkinCompatResources.getInstance().skinName)
        assertEquals(0xFF1E1E1E.toInt(), panelBackground())
    }

    @Test
    fun followingTheSystemOpensAndClosesTheNightSkinWithIt() {
        editThemeSetting { nightModeStatus = 2 }
        // "+night" adds the night qualifier to the current configuration. With nightModeStatus 2,
        // init takes night mode from it.
        RuntimeEnvironment.setQualifiers("+night")
        NooyThemeManager.init(app)
        assertTrue(NooyThemeManager.isNightMode)
        assertEquals(0xFF1E1E1E.toInt(), panelBackground())

        RuntimeEnvironment.setQualifiers("+notnight")
        // refreshNightMode gives true because the system left night mode and the skin had to
        // change.
        assertTrue(NooyThemeManager.refreshNightMode())
        assertFalse(NooyThemeManager.isNightMode)
        assertEquals(0xFFFFFFFF.toInt(), panelBackground())
    }
}
