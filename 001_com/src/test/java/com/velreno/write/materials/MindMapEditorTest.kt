/*
 * Creates a mind map material lazily on first use of path and launches MindMapEditActivity with an
 * intent carrying that path and the material directory. It drives the editor's tool bar, the
 * shared toolbar's undo and redo, and the settings activity. The map reaches the file through a
 * background save, so stored() polls until a read gives two root children. tearDown puts back the
 * default tool list of the MindMapSetting instance and resets storage, because the test changes
 * the tool bar and saves it.
 */
package com.velreno.write.materials

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.velreno.quill.view.QuillEditText
import com.velreno.vfs.VirtualFile
import com.velreno.write.R
import com.velreno.write.books.BooksTestKit
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.material.impl.obj.mindmap.MindMapMaterial
import com.velreno.write.material.utils.ObjectMaterialUtils
import com.velreno.write.view.activity.material.MindMapEditActivity
import com.velreno.write.view.activity.material.MindMapSettingActivity
import com.velreno.write.view.material.mind_map.AdapterToolItem
import com.velreno.write.view.material.mind_map.MindMapEditor
import com.velreno.write.view.material.mind_map.MindMapSetting
import com.velreno.write.view.material.mind_map.MindMapToolManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/**
 * A mind map stored in the material library, edited in MindMapEditActivity as Android starts it.
 */
@RunWith(RobolectricTestRunner::class)
class MindMapEditorTest {
    /**
     * The file is made the first time path is read, inside open(), and JUnit builds a new test
     * instance for each test, so each test gets a fresh id.
     */
    private val path by lazy {
        // MyApplication mounted the virtual file system and set the material stream hooks
        RuntimeEnvironment.getApplication()
        val dir = VirtualFile(DataPaths.MATERIAL_DIR).apply { mkdirs() }
        "${dir.path}/${ObjectMaterialUtils.generateId()}.${MindMapMaterial.EXTENSION_NAME}".also {
            MindMapMaterial(it).apply {
                head = getDefaultHead().also { h -> h.name = "人物关系" }
                content = getDefaultContent()
                save()
            }
        }
    }

    @After
    fun tearDown() {
        // The test adds 上移 to the saved tools, so the default list must be restored and saved
        // again.
        MindMapSetting.getInstance().tools.apply {
            clear()
            addAll(MindMapToolManager.DEFAULT_FUNCTIONS)
        }
        MindMapSetting.getInstance().save()
        MaterialTestStorage.reset()
    }

    private fun open(): ActivityController<out Activity> = BooksTestKit.launch(
        Intent(RuntimeEnvironment.getApplication(), MindMapEditActivity::class.java)
            .putExtra("path", path).putExtra("materialDir", VirtualFile(DataPaths.MATERIAL_DIR).path)
    )

    private fun editor(activity: Activity) = activity.findViewById<MindMapEditor>(R.id.mindMapEditor)

    /**
     * Titles follow adapter order, so the index of a title is also the adapter position of its
     * icon.
     */
    private fun toolTitles(activity: Activity): List<String> {
        val list = BooksTestKit.find(editor(activity), RecyclerView::class.java)!!
        return (list.adapter as AdapterToolItem).list.map { it.title }
    }

    /** taps an icon of the editor's tool bar, found by the title of its tool */
    private fun tapEditorTool(activity: Activity, title: String) {
        val list = BooksTestKit.find(editor(activity), RecyclerView::class.java)!!
        // findViewHolderForAdapterPosition returns null for an item not laid out, so the tool must
        // be in view in the bar.
        list.findViewHolderForAdapterPosition(toolTitles(activity).indexOf(title))!!.itemView.performClick()
        BooksTestKit.idle()
    }

    /** the topic dialog opened for a new topic: its text typed, then closed with its back button */
    private fun typeTopic(text: String) {
        val dialog = BooksTestKit.latestDialog
        dialog.findViewById<QuillEditText>(R.id.quillEditor).setText(text)
        dialog.findViewById<ImageView>(R.id.backBn).performClick()
        BooksTestKit.idle()
    }

    private fun stored(): MindMapMaterial {
        // Up to 100 tries, 20 ms apart; after that a plain read is returned and the assertions
        // report what was stored.
        repeat(100) {
            BooksTestKit.idle()
            // A read that meets the background save half-written is tried again.
            val map = runCatching { MindMapMaterial(path).also { it.content } }.getOrNull()
            // Two root children means both new topics have reached the file.
            if (map != null && map.content.rootNode.children.size == 2) return map
            Thread.sleep(20)
        }
        return MindMapMaterial(path)
    }

    @Test
    fun topicsAddedTypedUndoneAndFoldedAreSavedAndTheSettingsToolBarReachesTheEditor() {
        val controller = open()
        val activity = controller.get()
        val root = activity.window.decorView
        assertTrue(BooksTestKit.shows(root, "根节点"))

        tapEditorTool(activity, "创建子主题")
        typeTopic("张三")
        tapEditorTool(activity, "在后方创建主题")
        typeTopic("李四")
        assertTrue(BooksTestKit.shows(root, "张三") && BooksTestKit.shows(root, "李四"))

        // the typing, then the new topic, are undone; redo brings both back
        BooksTestKit.tapTool(root, "撤销")
        // The first undo takes back only the typed text, leaving the placeholder 新主题 in place of
        // 李四.
        assertTrue(BooksTestKit.shows(root, "新主题"))
        BooksTestKit.tapTool(root, "撤销")
        assertFalse(BooksTestKit.shows(root, "新主题") || BooksTestKit.shows(root, "李四"))
        BooksTestKit.tapTool(root, "重做")
        BooksTestKit.tapTool(root, "重做")
        assertTrue(BooksTestKit.shows(root, "李四"))

        tapEditorTool(activity, "折叠全部")
        assertFalse(BooksTestKit.shows(root, "张三"))
        tapEditorTool(activity, "展开全部")
        assertTrue(BooksTestKit.shows(root, "张三"))
        // The map is left collapsed so the saved file has to record the root's collapsed flag.
        tapEditorTool(activity, "折叠全部")

        // 设置 opens the settings, where a tool put in an empty slot reaches the editor's tool bar
        BooksTestKit.tapTool(root, "设置")
        // nextStarted gives the intent that 设置 started, and it is launched by hand.
        val setting = BooksTestKit.launch(BooksTestKit.nextStarted(activity))
        assertTrue(setting.get() is MindMapSettingActivity)
        val grid = setting.get().findViewById<RecyclerView>(R.id.toolbarSettingGrid)
        // Position 12, an empty slot, opens a dialog of tools, from which 上移 is chosen.
        grid.findViewHolderForAdapterPosition(12)!!.itemView.performClick()
        BooksTestKit.idle()
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), "上移")
        assertFalse("上移" in toolTitles(activity))
        setting.pause()
        BooksTestKit.idle()
        // The editor takes the new tool only once the settings activity pauses, so 上移 is missing
        // before the pause and present after it.
        assertTrue("上移" in toolTitles(activity))

        // Destroying the editor is expected to lead to the save that stored() waits for.
        controller.pause().stop().destroy()
        val map = stored()
        assertEquals(listOf("张三", "李四"), map.content.rootNode.children.map { it.content.toString().trim() })
        assertTrue(map.content.rootNode.isCollapsed)

        val reopened = open().get()
        val shown = reopened.window.decorView
        // The collapsed root shows its text followed by +2, the count of its hidden children.
        assertTrue(BooksTestKit.shows(shown, "根节点  +2"))
        tapEditorTool(reopened, "展开全部")
        assertTrue(BooksTestKit.shows(shown, "张三") && BooksTestKit.shows(shown, "李四"))
    }
}
