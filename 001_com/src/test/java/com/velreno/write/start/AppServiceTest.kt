/*
 * Checks that launching the app asked for NooyService to start. The test then creates the service
 * itself and follows its notification through a settings event sent via Router.
 */
package com.velreno.write.start

import android.app.NotificationManager
import android.content.Context
import com.velreno.router.Router
import com.velreno.write.service.NooyService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start runs the background service, which shows the inspiration quick-entry notification and
 * takes it down when the entry is switched off in the settings.
 */
@RunWith(RobolectricTestRunner::class)
class AppServiceTest {

    @Test
    fun theStartRunsTheServiceAndItsQuickEntryNotificationFollowsTheSetting() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric only records the intent of a started service and does not run it, so the
        // service is built by hand on the next line.
        assertEquals(NooyService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        val service = Robolectric.buildService(NooyService::class.java).create().get()
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertNotNull("快捷入口通知没有显示", manager.getNotification(9404))

        // The event's data false stands for the entry switched off. The test checks both that the
        // foreground state stopped and that the notification is gone.
        Router.dispatchEvent("event/setting/infQuickEntryChange", data = false)
        assertTrue(shadowOf(service).isForegroundStopped)
        assertNull(manager.getNotification(9404))
    }
}
