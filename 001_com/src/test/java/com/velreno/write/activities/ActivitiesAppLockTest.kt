/*
 * Robolectric tests that drive the app lock through real activity lifecycles. Each test sets the
 * process-wide lock settings with editAppLockSetting, then builds activities and pauses, stops,
 * restarts and resumes them by hand. It idles the main looper after each step so that posted work
 * has run before AppLocker.isShowing is checked. A PIN is entered by clicking the number-pad keys
 * inside the AppLockPopup's own view, and tearDown turns the lock off again so that no later test
 * starts locked.
 */
package com.velreno.write.activities

import android.os.Looper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.velreno.write.R
import com.velreno.write.common.setting.appLockSetting
import com.velreno.write.common.setting.editAppLockSetting
import com.velreno.write.utils.AppLocker
import com.velreno.write.view.activity.setting.AppLockSettingActivity
import com.velreno.write.view.activity.setting.SettingActivity
import com.velreno.write.view.popup.AppLockPopup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * App lock: with a password set, a page opened inside the app shows no lock; returning to the app
 * after the lock time shows it; a wrong password keeps it, the right one unlocks.
 */
@RunWith(RobolectricTestRunner::class)
class ActivitiesAppLockTest {

    @After
    fun tearDown() {
        // The lock settings outlive the test, so a password left here would lock the screens built
        // by any later test.
        editAppLockSetting {
            enableAppLock = false
            password = ""
        }
    }

    /**
     * Keys are found by their label, so every character of pw must match a key's text exactly; a
     * character with no matching key makes first throw NoSuchElementException.
     */
    private fun type(popup: AppLockPopup, pw: String) {
        val pad = popup.appLockView.findViewById<LinearLayout>(R.id.pwNumberPadRoot)
        val keys = ArrayList<TextView>()
        // The pad nests its keys in rows of ViewGroups, so the walk recurses into each ViewGroup
        // and collects every TextView in tree order.
        fun collect(g: ViewGroup) {
            for (i in 0 until g.childCount) {
                val v = g.getChildAt(i)
                if (v is TextView) keys.add(v) else if (v is ViewGroup) collect(v)
            }
        }
        collect(pad)
        pw.forEach { c -> keys.first { it.text.toString() == c.toString() }.performClick() }
        // Idling runs the popup's click handling, such as checking a completed PIN, before the
        // caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPageOpenedInsideShowsNoLockButReturningAfterLockTimeDoes() {
        editAppLockSetting {
            enableAppLock = false
            password = ""
        }
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AppLocker.isShowing)

        editAppLockSetting {
            password = "1234"
            enableAppLock = true
            // A lockTime of 0 means the few milliseconds slept below already exceed the lock time,
            // so any real leave counts.
            lockTime = 0
        }
        assertTrue(AppLocker.isAppLockOpen)

        // 设置 → 应用锁: the settings page pauses as the new page starts, which is no leaving
        BackupTestKit.tapText(settings.get().findViewById(R.id.settingList), "应用锁")
        // The steps follow Android's own order: pause the old page, create the new one, then stop
        // the old one; the new page starting before the old stops is what must not count as
        // leaving.
        val intent = shadowOf(settings.get()).nextStartedActivity
        settings.pause()
        // The sleep moves the clock past lockTime, so a lock would show here if this navigation
        // were treated as leaving.
        Thread.sleep(5)
        val controller = Robolectric.buildActivity(AppLockSettingActivity::class.java, intent).setup()
        settings.stop()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AppLocker.isShowing)

        // A full stop and then a restart is a real leave and return, and with the clock past
        // lockTime the lock must appear.
        controller.pause().stop()
        Thread.sleep(5)
        controller.restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(AppLocker.isShowing)
        val popup = ShadowDialog.getLatestDialog() as AppLockPopup

        type(popup, "1111")
        // Advancing 300 ms lets delayed work from the wrong entry run before the lock is checked
        // and the right PIN is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(AppLocker.isShowing)

        type(popup, "1234")
        assertFalse(AppLocker.isShowing)
        assertEquals("1234", appLockSetting.password)
    }

    @Test
    fun aPasswordSetBeforeAProtectedSettingIsSaved() {
        editAppLockSetting {
            enableAppLock = false
            password = ""
        }
        val controller = Robolectric.buildActivity(AppLockSettingActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()

        // with no password, 锁定方式 first asks for a new one, typed twice
        BackupTestKit.tapText(controller.get().findViewById(R.id.settingList), "锁定方式")
        val popup = ShadowDialog.getLatestDialog() as AppLockPopup
        // With no password set, the first entry sets the new PIN and the second confirms it.
        type(popup, "1234")
        type(popup, "1234")

        assertEquals("1234", appLockSetting.password)
    }

    @Test
    fun aLockHiddenByTheAppShowsAgainOnTheNextReturn() {
        editAppLockSetting {
            enableAppLock = false
            password = ""
        }
        val controller = Robolectric.buildActivity(AppLockSettingActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        editAppLockSetting {
            password = "1234"
            enableAppLock = true
            lockTime = 0
        }
        fun leaveAndReturn() {
            controller.pause().stop()
            Thread.sleep(5)
            controller.restart().start().resume()
            shadowOf(Looper.getMainLooper()).idle()
        }
        leaveAndReturn()
        assertTrue(AppLocker.isShowing)

        // hideLock only hides the popup; the lock stays on, so the next leave and return must show
        // it again.
        AppLocker.hideLock()
        assertFalse(AppLocker.isShowing)
        leaveAndReturn()

        assertTrue(AppLocker.isShowing)
        type(ShadowDialog.getLatestDialog() as AppLockPopup, "1234")
        assertFalse(AppLocker.isShowing)
    }
}
