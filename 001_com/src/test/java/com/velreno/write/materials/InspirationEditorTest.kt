/*
 * Drives the inspiration editor from the add button of the inspiration list. The first test types
 * two lines, adds and chooses a new tag in the tag picker, and leaves with back. It then checks
 * the single saved .ins file: its summary, its tag name, the texts on the list page, one history
 * version, and the content shown when it is opened again. The second test types text and clears
 * it, letting the autosave run each time, and expects no file to be left. In both tests the
 * editor's lifecycle is run down to destroy, and the tab's activity is paused and resumed before
 * the list adapter is read.
 */
package com.velreno.write.materials

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.utils.TagManager
import com.velreno.write.common.utils.core.MaterialTimeMachine
import com.velreno.write.materials.InspirationTestKit.clickRow
import com.velreno.write.materials.InspirationTestKit.idle
import com.velreno.write.materials.InspirationTestKit.latestDialogView
import com.velreno.write.materials.InspirationTestKit.startNext
import com.velreno.write.view.activity.inspiration.InspirationEditActivity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InspirationEditorTest {

    @Test
    fun newInspirationIsTypedTaggedClosedListedAndReopened() {
        val tab = InspirationTestKit.openInspirationTab()
        val list = tab.page.inspirationListView
        list.findViewById<View>(R.id.fab).performClick()
        val editor = startNext(tab.activity)
        val activity = editor.get() as InspirationEditActivity
        // The text has two lines, and only the first line becomes the summary asserted later.
        activity.findViewById<QuillEditText>(R.id.quillEditor).setText("月下听潮\n潮声入梦")

        // the placeholder tag opens the tag picker; a new tag is added and chosen
        clickRow(activity.findViewById(R.id.tagList), 0)
        // Each step works on the latest dialog: the new tag name is typed and added, then confirm
        // chooses it for the inspiration.
        latestDialogView().findViewById<EditText>(R.id.tagNameEt).setText("江湖")
        latestDialogView().findViewById<TextView>(R.id.addTagTv).performClick()
        latestDialogView().findViewById<TextView>(R.id.confirmButton).performClick()
        idle()

        // Back is pressed before the editor's lifecycle runs down to destroy. The list is read
        // only after the tab's activity has been paused and resumed.
        activity.onBackPressed()
        editor.pause().stop().destroy()
        tab.controller.pause().resume()
        idle()

        // single() requires exactly one listed entry, and it must be an .ins file.
        val file = list.adapter.list.single()
        assertEquals("ins", file.extensionName)
        val material = InspirationMaterial(file.path)
        assertEquals("月下听潮", material.head.summary)
        // The head stores tag ids, so they are resolved to names through TagManager before they
        // are compared.
        assertEquals(listOf("江湖"), TagManager.getTagListByIds(material.head.tags).map { it.name })
        assertTrue(InspirationTestKit.texts(tab.page).containsAll(listOf("月下听潮", "江湖")))
        // saving left a history version
        assertEquals(1, MaterialTimeMachine.listHistory(file.path).size)

        // Clicking the first row opens the editor again, and it must show both lines, newline
        // included.
        clickRow(list.findViewById<RecyclerView>(R.id.inspirationList), 0)
        val reopened = startNext(tab.activity).get() as InspirationEditActivity
        assertEquals("月下听潮\n潮声入梦", reopened.findViewById<QuillEditText>(R.id.quillEditor).textString)
    }

    @Test
    fun newInspirationTypedAndClearedLeavesNothingInTheList() {
        val tab = InspirationTestKit.openInspirationTab()
        val list = tab.page.inspirationListView
        list.findViewById<View>(R.id.fab).performClick()
        val editor = startNext(tab.activity)
        val activity = editor.get() as InspirationEditActivity
        val quill = activity.findViewById<QuillEditText>(R.id.quillEditor)
        quill.setText("转瞬即忘")
        // the autosave stores it; cleared, the next autosave removes it again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        InspirationTestKit.waitFor { activity.file.exists() }
        // With the text cleared, a second 4-second advance lets the autosave remove the file it
        // wrote before.
        quill.setText("")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        InspirationTestKit.waitFor { !activity.file.exists() }
        activity.onBackPressed()
        editor.pause().stop().destroy()
        tab.controller.pause().resume()
        idle()

        // After returning to the list, the adapter must be empty.
        assertEquals(emptyList<Any>(), list.adapter.list)
    }
}
