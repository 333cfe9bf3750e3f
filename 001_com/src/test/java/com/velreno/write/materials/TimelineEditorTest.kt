/*
 * Exercises the timeline editor under Robolectric: a timeline file holding one time point and one
 * event is created on first use of path, opened in TimelineEditActivity through an Intent, and
 * then driven through its UI to add, rename, sort, copy, paste and delete points and events. The
 * helpers find adapter rows by a predicate and scroll them into view, open a row's menu, and
 * confirm dialogs, idling the main looper after each step so the UI settles before the next one.
 * Once the activity is destroyed, the test reads the file back to check that the edits were saved,
 * and then reopens the editor to check that they are shown.
 */
package com.velreno.write.materials

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.velreno.quill.delta.buildDelta
import com.velreno.quill.view.QuillEditText
import com.velreno.vfs.VirtualFile
import com.velreno.write.R
import com.velreno.write.adapter.material.timeline.AdapterTimeline
import com.velreno.write.books.BooksTestKit
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.view.NooyContainer
import com.velreno.write.material.impl.obj.timeline.TimePoint
import com.velreno.write.material.impl.obj.timeline.TimelineContent
import com.velreno.write.material.impl.obj.timeline.TimelineEvent
import com.velreno.write.material.impl.obj.timeline.TimelineHead
import com.velreno.write.material.impl.obj.timeline.TimelineMaterial
import com.velreno.write.material.utils.ObjectMaterialUtils
import com.velreno.write.view.activity.material.TimelineEditActivity
import com.velreno.write.view.material.timeline.TimelineTimePointSortDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Collections

/**
 * A timeline stored in the material library, edited in TimelineEditActivity as Android starts it.
 */
@RunWith(RobolectricTestRunner::class)
class TimelineEditorTest {
    /**
     * Built lazily, so the file is written before open() first puts its path in an Intent. The
     * name joins a generated id to the material extension, and the file is saved with its head,
     * the point "始" and that point's single event before the path is returned.
     */
    private val path by lazy {
        // MyApplication mounted the virtual file system and set the material stream hooks
        RuntimeEnvironment.getApplication()
        val dir = VirtualFile(DataPaths.MATERIAL_DIR).apply { mkdirs() }
        "${dir.path}/${ObjectMaterialUtils.generateId()}.${TimelineMaterial.EXTENSION_NAME}".also {
            TimelineMaterial(it).apply {
                head = TimelineHead("大事记", "")
                content = TimelineContent().apply {
                    // The event's title delta ends in a newline, which is why the text checks
                    // later trim it before comparing with "出生".
                    timePoints += TimePoint("始", "", true).apply { events += TimelineEvent(buildDelta { insert("出生\n") }, buildDelta { insert("\n") }) }
                }
                save()
            }
        }
    }

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    fun tearDown() = MaterialTestStorage.reset()

    /**
     * Each call builds a new Intent with the same lazily created path and the material directory,
     * so the second call in the test reopens the file that the first activity wrote.
     */
    private fun open() = BooksTestKit.launch(
        Intent(RuntimeEnvironment.getApplication(), TimelineEditActivity::class.java)
            .putExtra("path", path).putExtra("materialDir", VirtualFile(DataPaths.MATERIAL_DIR).path)
    )

    /** an event's text ends in the editor's line break and its end mark */
    private fun shows(root: View, text: String) = BooksTestKit.texts(root).any { it.replace("\uFEFF", "").trim() == text }

    /** the row of the [index]th item that matches, scrolled into view */
    private fun row(activity: Activity, index: Int, matches: (AdapterTimeline.TimelineListItem) -> Boolean): View {
        val list = activity.findViewById<RecyclerView>(R.id.timelineList)
        // The position counts only the items that match, then maps back to the adapter index. For
        // example, after the paste there are two point rows named "始", and index 1 picks the
        // second of them.
        val position = (list.adapter as AdapterTimeline).list.withIndex().filter { matches(it.value) }[index].index
        // Scrolling and idling come first because findViewHolderForAdapterPosition returns only
        // holders that are laid out; the !! fails the test if the row is still not bound.
        list.scrollToPosition(position)
        BooksTestKit.idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * A point's own header row is the item whose event is null, and that point's event rows carry
     * a non-null event.
     */
    private fun pointRow(activity: Activity, name: String, index: Int = 0) =
        row(activity, index) { it.event == null && it.timePoint.name == name }

    /**
     * index counts only the event rows under that point, so 1 means its second event.
     */
    private fun eventRow(activity: Activity, point: String, index: Int) =
        row(activity, index) { it.event != null && it.timePoint.name == point }

    /** chooses an entry of a row's menu */
    private fun menu(row: View, entry: String) {
        // Taps the row's menu icon and idles so the menu dialog shows, then taps the entry by its
        // visible text in the latest dialog.
        row.findViewById<View>(R.id.menuIv).performClick()
        BooksTestKit.idle()
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), entry)
    }

    private fun confirm() {
        // Presses the right-hand button of the latest dialog, which both saves the point dialog
        // and accepts the delete prompts.
        BooksTestKit.latestDialog.findViewById<NooyContainer>(R.id.dialogRightBnRoot).performClick()
        BooksTestKit.idle()
    }

    private fun editPoint(name: String) {
        val dialog = BooksTestKit.dialogRoot()
        dialog.findViewById<EditText>(R.id.nameEt).setText(name)
        // Always ticks the key-point box, which is why the stored "拜师学艺" point is expected to be a
        // key point at the end.
        dialog.findViewById<CheckBox>(R.id.keypointCb).isChecked = true
        confirm()
    }

    /**
     * Reads names from the activity's model rather than from the views, so the checks do not
     * depend on which rows are on screen.
     */
    private fun names(activity: TimelineEditActivity) = activity.timeline.content.timePoints.map { it.name }

    @Test
    fun pointsAndEventsAreAddedEditedSortedCopiedAndDeletedAndKeptAfterReopening() {
        val controller = open()
        val activity = controller.get() as TimelineEditActivity
        val root = activity.window.decorView
        assertTrue(shows(root, "始") && shows(root, "出生"))

        BooksTestKit.tapText(root, "添加时间点")
        editPoint("拜师")
        menu(pointRow(activity, "拜师"), "添加事件")
        // Two events are expected because the point added through "添加时间点" already holds one and
        // the menu entry adds a second. Event 0 is titled "入门" below, and event 1 is deleted
        // later, leaving one stored title.
        assertEquals(2, activity.timeline.content.timePoints[1].events.size)
        eventRow(activity, "拜师", 0).findViewById<QuillEditText>(R.id.eventTitleEt).setText("入门")
        menu(pointRow(activity, "拜师"), "编辑")
        editPoint("拜师学艺")
        assertEquals(listOf("始", "拜师学艺"), names(activity))

        // the sort dialog's rows are dragged into a new order, then confirmed
        menu(pointRow(activity, "拜师学艺"), "排序")
        // Instead of dragging rows, the test swaps the dialog adapter's backing list directly:
        // swapping 0 and 1 turns [始, 拜师学艺] into [拜师学艺, 始], and confirming must apply that order to
        // the timeline.
        val sort = BooksTestKit.latestDialog as TimelineTimePointSortDialog
        Collections.swap(sort.adapter.list, 0, 1)
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "确定")
        assertEquals(listOf("拜师学艺", "始"), names(activity))

        // Copying "始" and pasting through the toolbar adds the copy after the existing points,
        // giving a second "始" at index 2.
        menu(pointRow(activity, "始"), "复制")
        BooksTestKit.tapTool(root, "粘贴")
        assertEquals(listOf("拜师学艺", "始", "始"), names(activity))
        // index 1 selects the pasted copy, the second row named "始", so the original with its "出生"
        // event stays.
        menu(pointRow(activity, "始", 1), "删除")
        confirm()
        // Removes the second event of "拜师学艺", leaving only "入门".
        menu(eventRow(activity, "拜师学艺", 1), "删除")
        confirm()
        assertEquals(listOf("拜师学艺", "始"), names(activity))

        // The stored checks below rely on the timeline having been written once the activity is
        // destroyed; they read it through a new TimelineMaterial built on the same path.
        controller.pause().stop().destroy()
        val stored = TimelineMaterial(path).content.timePoints
        assertEquals(listOf("拜师学艺", "始"), stored.map { it.name })
        assertTrue(stored[0].isKeypoint)
        // Titles are trimmed because each delta's text ends in a newline.
        assertEquals(listOf("入门"), stored[0].events.map { it.title.toString().trim() })
        assertEquals(listOf("出生"), stored[1].events.map { it.title.toString().trim() })

        // A second launch with the same path must show the renamed point and its event title from
        // the saved file.
        val reopened = open().get().window.decorView
        assertTrue(shows(reopened, "拜师学艺") && shows(reopened, "入门"))
    }
}
