/*
 * Launches TtfFileImportActivity with an ACTION_VIEW intent carrying a file URI, as an opened file
 * would. The activity shows the file name; tapping import copies the file into DataPaths.FONT_DIR,
 * shows a toast and finishes. A URI whose last segment decodes to a path leaving the font folder
 * is refused with a toast, and an intent without data closes the screen at once.
 */
package com.velreno.write.activities

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.velreno.write.R
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.view.activity.filehandle.TtfFileImportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ActivitiesTtfImportTest {
    /**
     * The temporary folder is created before and removed after each test.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    private fun launch(uri: Uri): TtfFileImportActivity =
        Robolectric.buildActivity(
            TtfFileImportActivity::class.java,
            Intent(Intent.ACTION_VIEW, uri)
        ).setup().get()

    @Test
    fun importsTheOpenedFontIntoTheFontFolder() {
        val src = tmp.newFile("楷体.ttf")
        // Arbitrary bytes, compared byte for byte after the copy.
        src.writeBytes(byteArrayOf(0, 1, 0, 0, 42))
        val activity = launch(Uri.fromFile(src))
        assertEquals("楷体.ttf", activity.findViewById<TextView>(R.id.fileName).text.toString())

        activity.findViewById<TextView>(R.id.importTv).performClick()
        // The import finishes asynchronously, so the main looper is idled for up to ten seconds,
        // stopping early once the activity is finishing.
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The loop ends silently on timeout, so finishing is asserted here.
        assertTrue(activity.isFinishing)
        assertEquals("导入成功", latestToastText())
        assertEquals(listOf<Byte>(0, 1, 0, 0, 42), File(DataPaths.FONT_DIR, "楷体.ttf").readBytes().toList())
    }

    @Test
    fun refusesANameThatLeavesTheFontFolder() {
        val src = tmp.newFile("evil.ttf")
        // %2F decodes to "/", so the file's name as given becomes "../../evil.ttf", which would
        // resolve two folders above the font folder.
        val uri = Uri.parse("file://" + src.parent + "/..%2F..%2Fevil.ttf")
        val activity = launch(uri)
        activity.findViewById<TextView>(R.id.importTv).performClick()
        // One idle is enough: the refusal is expected on the main thread, without background work.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("无法导入该文件！", latestToastText())
        assertFalse(activity.isFinishing)
        // canonicalFile resolves the ".." parts, checking the place the name points to.
        assertFalse(File(DataPaths.FONT_DIR, "../../evil.ttf").canonicalFile.exists())
    }

    @Test
    fun closesWhenOpenedWithoutAFile() {
        // No intent data at all, so there is no file to import.
        val activity = Robolectric.buildActivity(TtfFileImportActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }

    // the app shows its toasts in its own toast layout
    private fun latestToastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toastText)?.text?.toString()
}
