/*
 * Checks that inspiration search finds a word inside a stored inspiration's content and that
 * tapping the hit opens the editor with the word selected. The test stores two inspirations in the
 * tab's folder and runs a query from the toolbar's search dialog. It then reads the one result's
 * path, offset and source label, and follows the row tap into the started editor activity.
 */
package com.velreno.write.materials

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velreno.quill.delta.buildDelta
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.materials.InspirationTestKit.clickRow
import com.velreno.write.materials.InspirationTestKit.startNext
import com.velreno.write.materials.InspirationTestKit.waitFor
import com.velreno.write.view.activity.inspiration.InspirationEditActivity
import com.velreno.write.view.dialog.search.inspiration.InspirationSearchDialog
import com.velreno.write.view.toolbar.SimpleToolbar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class InspirationSearchTest {

    @Test
    fun aWordIsFoundAndItsInspirationOpensAtIt() {
        val tab = InspirationTestKit.openInspirationTab()
        val list = tab.page.inspirationListView
        // Only this inspiration's content holds "云帆", so the search below should return exactly
        // one hit.
        InspirationMaterial(list.inspirationDir.getChildFile("1000.ins").absolutePath).apply {
            head.summary = "长风破浪会有时"
            content.content = buildDelta { insert("长风破浪会有时\n直挂云帆济沧海\n") }
        }.save()
        InspirationMaterial(list.inspirationDir.getChildFile("1001.ins").absolutePath).apply {
            head.summary = "孤帆远影碧空尽"
            content.content = buildDelta { insert("孤帆远影碧空尽\n") }
        }.save()

        val toolbar = tab.page.findViewById<SimpleToolbar>(R.id.toolbar)
        // The toolbar item is found by its title and its click handler is called directly, which
        // opens the search dialog.
        toolbar.toolItems.first { it.title == "搜索" }.onClick(toolbar)
        val dialog = ShadowDialog.getLatestDialog() as InspirationSearchDialog
        dialog.findViewById<EditText>(R.id.searchEt).setText("云帆")
        dialog.findViewById<TextView>(R.id.searchTv).performClick()
        // waitFor steps the main looper and sleeps between checks, which gives the search work off
        // the main thread time to finish. The test goes on only when results exist and the search
        // button is visible again.
        waitFor { dialog.adapter.list.isNotEmpty() && dialog.findViewById<TextView>(R.id.searchTv).visibility == android.view.View.VISIBLE }

        // single() fails the test if the search returned no hit or more than one.
        val result = dialog.adapter.list.single()
        // The result's path is passed through NooyFile before it is compared with the child file's
        // path.
        assertEquals(list.inspirationDir.getChildFile("1000.ins").path, com.velreno.write.common.io.NooyFile(result.path).path)
        // The offset counts characters of the content. "长风破浪会有时" fills 0–6 and the newline is 7,
        // so 直=8, 挂=9 and 云 lands at 10.
        assertEquals(10, result.contentIndex)
        assertEquals("匹配内容：根目录", result.searchFromInfo)

        clickRow(dialog.findViewById<RecyclerView>(R.id.searchResultList), 0)
        // startNext takes the intent the tab's activity, or else the application, asked to start
        // and builds that activity the way the system would.
        val editor = startNext(tab.activity).get() as InspirationEditActivity
        val edit = editor.findViewById<QuillEditText>(R.id.quillEditor)
        // The selection spans the two characters of "云帆", from offset 10 up to 12.
        assertEquals(10, edit.selectionStart)
        assertEquals(12, edit.selectionEnd)
    }
}
