/*
 * Drives the three material editors the 设定 tab can open and checks what they store. Each test
 * starts from an emptied material folder on that tab, creates an entry through the fab and the
 * create dialog, and follows the activity the main screen starts. The private helpers chain in
 * order: create must run with openNow on, or reopen must tap a row, before openEditor has an
 * intent to launch. addProperty expects the editor to have just started a property page. The tests
 * then close editors through their lifecycle and reopen them from the list to confirm that edits
 * survive a reload.
 */
package com.velreno.write.materials

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.suke.widget.SwitchButton
import com.velreno.quill.format.block.AlignSpan
import com.velreno.quill.format.inline.BoldSpan
import com.velreno.quill.format.inline.ImageSpan
import com.velreno.quill.view.QuillEditText
import com.velreno.vfs.VirtualFile
import com.velreno.write.R
import com.velreno.write.books.BooksTestKit
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.setting.PagesSetting
import com.velreno.write.common.material.loader.getObjectLoader
import com.velreno.write.common.view.NooyContainer
import com.velreno.write.common.view.dialog.CreateMaterialDialog
import com.velreno.write.common.view.fab.NooyAddFloatingActionButton
import com.velreno.write.material.impl.obj.ObjectEnumMaterial
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.start.AppLaunch
import com.velreno.write.view.activity.material.EnumEditActivity
import com.velreno.write.view.activity.material.EnumItemTouchCallback
import com.velreno.write.view.activity.material.ObjectEditActivity
import com.velreno.write.view.activity.material.ObjectPropertyEditActivity
import com.velreno.write.view.activity.material.TextMaterialEditActivity
import com.velreno.write.view.material.ObjectPropertyEditView
import com.velreno.write.view.pages.main.BottomBarMain
import com.velreno.write.view.pages.main.PageMain
import com.velreno.write.view.project.material_manager.MaterialManagerViewNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/**
 * The editors the material manager opens: a 设定 in the object editor, a 列表 in the list editor and a
 * 文本 in the text editor, each created from the 设定 tab with the dialog's "open now" switch on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MaterialEditorsTest {
    /**
     * The launched main activity. Its next started intent is where every editor is opened from.
     */
    private lateinit var main: Activity
    /**
     * The 设定 tab's list. create taps its fab, reopen taps its rows, and refreshList is called on
     * it after files are written directly.
     */
    private lateinit var manager: MaterialManagerViewNew

    @Before
    fun openMaterialTab() {
        RuntimeEnvironment.getApplication()
        // The material folder is wiped so each test begins with an empty list, whatever earlier
        // tests left in it.
        VirtualFile(DataPaths.MATERIAL_DIR).delete(true)
        main = AppLaunch.launch().get()
        val page = AppLaunch.findView(main.window.decorView, PageMain::class.java)!!
        BooksTestKit.tapText(AppLaunch.findView(page, BottomBarMain::class.java)!!, "设定")
        // the chosen tab is stored and outlives the test: later tests start on the shelf
        PagesSetting.Companion().edit { it.mainPageIndex = 0 }
        BooksTestKit.idle()
        manager = AppLaunch.findView(page, MaterialManagerViewNew::class.java)!!
    }

    @After
    fun tearDown() = MaterialTestStorage.reset()

    /** fab → type → name in the create dialog → confirm; returns the dialog (still shown when refused) */
    private fun create(type: String, name: String, openNow: Boolean): CreateMaterialDialog {
        manager.findViewById<NooyAddFloatingActionButton>(R.id.fab).performClick()
        BooksTestKit.idle()
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), type)
        val dialog = AppLaunch.findView(main.window.decorView, CreateMaterialDialog::class.java)!!
        // With the switch on, confirming is expected to start an editor. openEditor then picks
        // that editor up from main's started intents.
        dialog.findViewById<SwitchButton>(R.id.openEditorSwitch).isChecked = openNow
        dialog.findViewById<EditText>(R.id.nameEt).setText(name)
        dialog.findViewById<TextView>(R.id.confirmTv).performClick()
        BooksTestKit.idle()
        return dialog
    }

    /**
     * Fails inside BooksTestKit if main has not asked to start an activity since the last one was
     * taken.
     */
    private fun openEditor(): ActivityController<out Activity> = BooksTestKit.launch(BooksTestKit.nextStarted(main))

    private fun reopen(name: String): ActivityController<out Activity> {
        // Tapping a stored material's row by its name starts its editor again, and the new editor
        // reads from storage.
        BooksTestKit.tapText(manager, name)
        return openEditor()
    }

    /** fills a new property in the property page the editor opened, then saves it there */
    private fun addProperty(editor: Activity, name: String, type: String, fillValue: (ObjectPropertyEditView) -> Unit) {
        // The property page is the activity the editor itself started, not one from main.
        val page = BooksTestKit.launch(BooksTestKit.nextStarted(editor))
        val view = BooksTestKit.find(page.get().window.decorView, ObjectPropertyEditView::class.java)!!
        view.findViewById<EditText>(R.id.propNameEt).setText(name)
        BooksTestKit.tapText(view, type)
        fillValue(view)
        BooksTestKit.tapTool(page.get().window.decorView, "保存属性")
        // Saving is expected to close the page. An unfinished page means the property was refused.
        assertTrue(page.get().isFinishing)
    }

    private fun confirmSelected(text: String) {
        BooksTestKit.tapText(BooksTestKit.dialogRoot(), text)
        // The picker's own confirm button applies the row tapped just before.
        BooksTestKit.latestDialog.findViewById<TextView>(R.id.confirmButton).performClick()
        BooksTestKit.idle()
    }

    @Test
    fun aNewSettingOpensInTheObjectEditorAndKeepsItsPropertiesAndLink() {
        val loader = getObjectLoader(DataPaths.MATERIAL_DIR)
        // A second object and a list with two text elements are stored beforehand, so the link and
        // choice pickers below have something to offer.
        loader.createObject(DataPaths.MATERIAL_DIR, "林远").save()
        loader.createEnum(DataPaths.MATERIAL_DIR, "品阶表").apply {
            addElement(ObjectType.Text, "凡品")
            addElement(ObjectType.Text, "神品")
            save()
        }
        // The list is refreshed because these files were written by the loader, not through the
        // manager.
        manager.refreshList()

        create("设定", "霜花剑", true)
        val editor = openEditor()
        assertTrue(editor.get() is ObjectEditActivity)
        val root = editor.get().window.decorView
        // the empty property list's button adds the first property
        root.findViewById<TextView>(R.id.emptyButton).performClick()
        BooksTestKit.idle()
        addProperty(editor.get(), "材质", "文本") {
            it.findViewById<EditText>(R.id.propertyTextValueEt).setText("寒铁")
        }
        BooksTestKit.tapTool(root, "新建属性")
        addProperty(editor.get(), "重量", "数字") {
            it.findViewById<EditText>(R.id.propValueEt).setText("12")
        }
        BooksTestKit.tapTool(root, "新建属性")
        // Choosing 列表项 opens a picker of stored lists, and 品阶表 becomes the property's source.
        addProperty(editor.get(), "品阶", "列表项") { confirmSelected("品阶表") }
        BooksTestKit.tapTool(root, "新建属性")
        addProperty(editor.get(), "主人", "其它设定") {
            // For a link to another 设定, tapping the value area opens the picker, and 林远 is chosen
            // there.
            it.findViewById<FrameLayout>(R.id.propertyTextValueRoot).performClick()
            BooksTestKit.idle()
            confirmSelected("林远")
        }
        // The editor goes through a stop and restart cycle, as it does when the user comes back
        // from the property pages, before the choice value is set.
        editor.pause().stop().restart().start().resume()
        BooksTestKit.idle()
        // the choice property's value is picked from its list in the editor
        val choiceRow = BooksTestKit.reveal(root, "品阶")!!.parent.parent as View
        choiceRow.findViewById<FrameLayout>(R.id.itemMaterialPropValueRoot).performClick()
        BooksTestKit.idle()
        // The picker labels list elements with their 1-based position, so the second element 神品
        // shows as "2. 神品".
        confirmSelected("2. 神品")
        // The editor is destroyed before the row is reopened, so the new editor reads only what
        // this one stored.
        editor.pause().stop().destroy()

        val reopened = reopen("霜花剑")
        val list = reopened.get().findViewById<RecyclerView>(R.id.propertyList)
        // Each position is scrolled to and the looper idled so the RecyclerView binds every row.
        // The texts are joined into one string, and each expected word is then checked as a
        // substring.
        val shown = (0 until list.adapter!!.itemCount).flatMap {
            list.scrollToPosition(it)
            BooksTestKit.idle()
            BooksTestKit.texts(list)
        }.joinToString()
        listOf("材质", "寒铁", "重量", "12", "品阶", "神品", "主人", "林远").forEach {
            assertTrue("$it 不在 $shown", it in shown)
        }
    }

    @Test
    fun anEmptyNameIsRefusedWithTheAppsMessage() {
        // A name of one space counts as empty.
        val dialog = create("设定", " ", true)
        assertEquals("名称不能为空", BooksTestKit.latestToastText())
        // The dialog stays open after the refusal, and no file is added to the list.
        assertTrue(dialog.isShow)
        assertTrue(manager.adapter.list.none { it.isFile })
    }

    @Test
    fun aNewListOpensInTheListEditorWhereItemsAreAddedReorderedAndDeleted() {
        create("列表", "门派", true)
        val editor = openEditor()
        val activity = editor.get() as EnumEditActivity
        BooksTestKit.tapTool(activity.window.decorView, "新建属性")
        // Three lines typed into one input become three elements, one for each line, in the order
        // typed.
        BooksTestKit.dialogRoot().findViewById<EditText>(R.id.elementValueEt).setText("少林\n武当\n峨眉")
        BooksTestKit.latestDialog.findViewById<TextView>(R.id.confirmButton).performClick()
        BooksTestKit.idle()
        // Reloads the list from storage on every call, so each assertion sees what is on disk
        // rather than the editor's memory.
        fun stored() = getObjectLoader(DataPaths.MATERIAL_DIR).loadEnumByPath(activity.enumMaterial.path)
            .elementList.map { it.value?.value }
        assertEquals(listOf("少林", "武当", "峨眉"), stored())

        // drag 武当 above 少林 with the editor's drag handler, then drop
        val list = activity.findViewById<RecyclerView>(R.id.enumValueList)
        // An exact 1080×1920 measure and layout makes the RecyclerView create view holders.
        // Without it, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val drag = EnumItemTouchCallback(activity)
        // Action state 2 is ItemTouchHelper's drag state, so row 1 (武当) is picked up.
        drag.onSelectedChanged(list.findViewHolderForAdapterPosition(1), 2)
        drag.onMove(list, list.findViewHolderForAdapterPosition(1)!!, list.findViewHolderForAdapterPosition(0)!!)
        // A null holder with state 0 is the drop. Only after this is the new order checked in
        // storage.
        drag.onSelectedChanged(null, 0)
        assertEquals(listOf("武当", "少林", "峨眉"), stored())

        val row = BooksTestKit.reveal(list, "峨眉")!!.parent.parent as View
        row.findViewById<ImageView>(R.id.enumElementDeleteIv).performClick()
        BooksTestKit.idle()
        // The right button of the confirmation dialog carries out the delete.
        BooksTestKit.latestDialog.findViewById<NooyContainer>(R.id.dialogRightBnRoot).performClick()
        BooksTestKit.idle()
        assertEquals(listOf("武当", "少林"), stored())
        // Reordering by drag and deleting leave the list's order rule at ASC.
        assertEquals(ObjectEnumMaterial.OrderRule.ASC, activity.enumMaterial.orderRule)
    }

    @Test
    fun aNewTextOpensInTheTextEditorAndKeepsABoldCentredLine() {
        create("文本", "序章", true)
        val editor = openEditor()
        val root = editor.get().window.decorView
        val text = root.findViewById<QuillEditText>(R.id.quillEditor)
        text.editableText.insert(0, "天下大势\n分久必合")
        // Offsets 0–4 select "天下大势", the first line without its newline.
        text.setSelection(0, 4)
        BooksTestKit.tapTool(root, "字体样式")
        // Bold is found in the font panel that the 字体样式 tool opens, not on the main toolbar.
        BooksTestKit.tapTool(root.findViewById(R.id.fontSettingView), "粗体")
        BooksTestKit.tapTool(root, "居中对齐")
        editor.pause().stop().destroy()

        val reopened = reopen("序章")
        val reopenedText = reopened.get().findViewById<QuillEditText>(R.id.quillEditor)
        val content = reopenedText.editableText
        // The editor may keep a suffix after the text. It is stripped before comparing, or nothing
        // is stripped when the suffix is null.
        assertEquals("天下大势\n分久必合", content.toString().removeSuffix(reopenedText.suffixString ?: ""))
        val bold = content.getSpans(0, content.length, BoldSpan::class.java).single()
        assertEquals(0 to 4, content.getSpanStart(bold) to content.getSpanEnd(bold))
        val align = content.getSpans(0, content.length, AlignSpan::class.java).single()
        assertEquals("center", align.align)
        assertEquals(0, content.getSpanStart(align))
        // The centre span must start at 0 and end by 5, so it covers no more than "天下大势" and its
        // newline.
        assertFalse(content.getSpanEnd(align) > 5)
    }

    @Test
    fun aTextStoredAsPlainWordsIsNotWipedByOpeningIt() {
        create("文本", "旧稿", true)
        val first = openEditor()
        // The path is taken from the first editor so the stored entry can be rewritten directly
        // while no editor is open.
        val path = (first.get() as TextMaterialEditActivity).materialPath
        first.pause().stop().destroy()
        fun stored() = getObjectLoader(DataPaths.MATERIAL_DIR).loadTextByPath(path)
        // text kept as plain words rather than the editor's delta
        stored().apply { text = "旧版留下的正文" }.save()

        reopen("旧稿").pause().stop().destroy()
        // Opening and closing the editor must leave that plain text as it was.
        assertEquals("旧版留下的正文", stored().text)
    }

    @Test
    fun anImageInsertedWithTheImageToolShowsInTheTextAndAfterReopening() {
        // a picture in the gallery, which the picker answers with
        val pictureUri = BooksTestKit.galleryPicture("山门.png", 1, 64, 48).second
        create("文本", "山门", true)
        val editor = openEditor()
        val root = editor.get().window.decorView
        BooksTestKit.tapTool(root, "图片")
        // The image tool starts a picker for a result, and receiveResult answers it with RESULT_OK
        // and the picture's Uri.
        val picker = shadowOf(editor.get()).nextStartedActivityForResult
        shadowOf(editor.get()).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(pictureUri))

        // Polls up to 200 times, about 4 seconds, for the first ImageSpan, because the picture is
        // loaded off the main thread. Fails if none appears.
        fun imageOf(text: QuillEditText): ImageSpan {
            repeat(200) {
                BooksTestKit.idle()
                text.editableText.getSpans(0, text.editableText.length, ImageSpan::class.java).firstOrNull()?.let { return it }
                Thread.sleep(20)
            }
            throw AssertionError("没有图片")
        }
        val shown = imageOf(root.findViewById(R.id.quillEditor)).drawable as BitmapDrawable
        // The span's bitmap keeps the source picture's 64×48 size.
        assertEquals(64 to 48, shown.bitmap.width to shown.bitmap.height)
        editor.pause().stop().destroy()

        val reopened = imageOf(reopen("山门").get().findViewById(R.id.quillEditor))
        assertEquals(64, (reopened.drawable as BitmapDrawable).bitmap.width)
    }
}
