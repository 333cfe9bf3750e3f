/*
 * Checks that text shared from another app through ACTION_SEND ends up as a stored inspiration
 * fragment. The test resolves the app's share target from the package manager and starts it with
 * the intent. It then confirms the prefilled dialog and reads back the single fragment file it
 * wrote.
 */
package com.velreno.write.materials

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.velreno.write.R
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentMaterial
import com.velreno.write.materials.InspirationTestKit.idle
import com.velreno.write.materials.InspirationTestKit.latestDialogView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InspirationShareTest {

    @Test
    fun aSharedTextBecomesAFragment() {
        val app = RuntimeEnvironment.getApplication()
        // The fragment folder is cleared first so that listFiles().single() below sees only the
        // file this test creates.
        File(DataPaths.INSPIRATION_FRAGMENT_DIR).deleteRecursively()
        // another app shares a text; Android finds the app's share target by its filter
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "山雨欲来风满楼")
        // single() fails if none, or more than one, of the app's own activities accepts a
        // plain-text ACTION_SEND.
        val target = app.packageManager.queryIntentActivities(intent, 0).single { it.activityInfo.packageName == app.packageName }
        intent.setClassName(app, target.activityInfo.name)
        // setup() runs the activity through create, start and resume with the share intent. The
        // idle call then lets posted work show the dialog.
        val controller = Robolectric.buildActivity(Class.forName(target.activityInfo.name) as Class<android.app.Activity>, intent).setup()
        idle()

        assertEquals("山雨欲来风满楼", latestDialogView().findViewById<EditText>(R.id.contentEt).text.toString())
        latestDialogView().findViewById<TextView>(R.id.confirmTv).performClick()
        idle()

        val fragment = File(DataPaths.INSPIRATION_FRAGMENT_DIR).listFiles()!!.single()
        val head = InspirationFragmentMaterial(fragment.path).head
        // The stored head is expected to carry type 0 and the shared text unchanged.
        assertEquals(0, head.type)
        assertEquals("山雨欲来风满楼", head.text)
        // Once confirmed, the share activity is expected to finish.
        assertTrue(controller.get().isFinishing)
    }
}
