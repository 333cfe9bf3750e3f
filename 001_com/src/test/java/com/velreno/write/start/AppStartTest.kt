package com.velreno.write.start

import com.velreno.write.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherOpensMainPage() {
        val activity = AppLaunch.launch().get()

        assertEquals(MainActivity::class.java, activity.javaClass)
        assertNotNull(activity.findViewById(com.velreno.write.R.id.mainRouteView))
    }
}
