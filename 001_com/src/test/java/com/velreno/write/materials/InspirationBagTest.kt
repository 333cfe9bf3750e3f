/*
 * Exercises the inspiration bag, which is opened from the inspiration tab's toolbar. Text
 * fragments are added through an input dialog, and an image fragment through the camera activity
 * and a caption. Selected fragments are then merged, or stored one by one, as .ins files in the
 * inspiration directory, using the select-mode tools and the folder chooser. InspirationTestKit
 * opens the tab, starts the next activity, drives dialogs and rows, and idles the looper. The
 * second test checks that a fragment whose picture was cleared cannot be confirmed.
 */
package com.velreno.write.materials

import android.Manifest
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velreno.vfs.VirtualFile
import com.velreno.write.R
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentMaterial
import com.velreno.write.common.view.NooyContainer
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.materials.InspirationTestKit.clickRow
import com.velreno.write.materials.InspirationTestKit.idle
import com.velreno.write.materials.InspirationTestKit.latestDialogView
import com.velreno.write.materials.InspirationTestKit.startNext
import com.velreno.write.materials.InspirationTestKit.waitFor
import com.velreno.write.view.activity.CameraActivity
import com.velreno.write.view.project.inspiration.InspirationFragmentView
import com.velreno.write.view.toolbar.SimpleToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InspirationBagTest {

    /**
     * Reads each .ins file in the inspiration directory and returns its text trimmed, so the
     * asserts compare plain text without trailing whitespace.
     */
    private fun inspirations() = NooyFile(DataPaths.INSPIRATION_DIR).listFiles { it.extensionName == "ins" }
        .map { InspirationMaterial(it.path).content.content.toString().trim() }

    /**
     * Each text fragment goes through the add dialog: the latest dialog's content field is filled
     * and confirmed, then the looper is idled so the list picks up the new fragment.
     */
    private fun addText(view: InspirationFragmentView, text: String) {
        view.findViewById<TextView>(R.id.addTextFragmentTv).performClick()
        latestDialogView().findViewById<EditText>(R.id.contentEt).setText(text)
        latestDialogView().findViewById<TextView>(R.id.confirmTv).performClick()
        idle()
    }

    /**
     * The tool is taken by its title from the fragment tool group and run through its onClick with
     * the view, without a real click.
     */
    private fun selectTool(view: InspirationFragmentView, title: String) =
        view.findViewById<ToolGroup>(R.id.fragmentToolGroup).items.first { it.title == title }.onClick(view)

    /** the folder chooser opens on the inspiration root; it is taken as it is */
    private fun chooseRootFolder() {
        // The chooser dialog appears asynchronously, so the test waits until the latest dialog has
        // the chooser's confirm button.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.fileChooserConfirm) != null }
        latestDialogView().findViewById<TextView>(R.id.fileChooserConfirm).performClick()
    }

    @Test
    fun fragmentsAreAddedMergedAndStoredAsInspirations() {
        val tab = InspirationTestKit.openInspirationTab()
        val toolbar = tab.page.findViewById<SimpleToolbar>(R.id.toolbar)
        toolbar.toolItems.first { it.title == "灵感锦囊" }.onClick(toolbar)
        val bag = startNext(tab.activity).get()
        val view = bag.findViewById<InspirationFragmentView>(R.id.inspirationFragmentView)
        val rows = view.findViewById<RecyclerView>(R.id.fragmentList)

        addText(view, "风起青萍")
        // The short sleep separates the two additions in time, so their order in the list is not a
        // tie.
        Thread.sleep(5)
        addText(view, "云散月明")

        // an image fragment from the camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The capture option needs the camera permission. Its click starts CameraActivity, which
        // startNext(null) builds from the next started intent.
        view.findViewById<TextView>(R.id.addImageFragmentTv).performClick()
        val imageDialog = ShadowDialog.getLatestDialog()
        imageDialog.findViewById<android.view.View>(R.id.capturePictureRoot).performClick()
        val camera = startNext(null)
        // Tapping capture must finish the camera activity. The caption is typed into the image
        // dialog only after that.
        camera.get().findViewById<android.view.View>(R.id.captureIv).performClick()
        idle()
        assertTrue(camera.get().isFinishing)
        imageDialog.findViewById<EditText>(R.id.contentEt).setText("山门旧照")
        imageDialog.findViewById<TextView>(R.id.confirmTv).performClick()
        idle()

        val fragments = view.adapterInspirationFragment.list.map { InspirationFragmentMaterial(it).head }
        // The list is newest first, so the image fragment leads with type 2, followed by the two
        // text fragments in reverse order of adding. The image's extraPath must point to a file
        // that exists.
        assertEquals(listOf(2, 0, 0), fragments.map { it.type })
        assertEquals(listOf("山门旧照", "云散月明", "风起青萍"), fragments.map { it.text })
        assertTrue(File(fragments[0].extraPath).exists())
        // The RecyclerView is measured and laid out at 1080 by 1920, so its rows exist as views
        // before their texts are read or a row is clicked.
        rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        assertTrue(InspirationTestKit.texts(view).containsAll(listOf("云散月明", "风起青萍", "山门旧照")))

        // merge the two text fragments into one inspiration, keeping the fragments
        clickRow(rows, 1, long = true)
        idle()
        clickRow(rows, 2)
        selectTool(view, "合并为灵感")
        chooseRootFolder()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialogTitleTv)?.text == "转换完成" }
        // The left button closes the done dialog. The adapter still holding all three fragments
        // shows that merging keeps them.
        latestDialogView().findViewById<NooyContainer>(R.id.dialogLeftBnRoot).performClick()
        assertEquals(listOf("云散月明\n风起青萍"), inspirations())
        assertEquals(3, view.adapterInspirationFragment.list.size)

        // store one as an inspiration of its own, and delete the stored fragment
        view.exitSelectMode()
        // The directory is emptied so that the next check sees only the inspiration stored below.
        // Row 2 is still 风起青萍.
        VirtualFile(DataPaths.INSPIRATION_DIR).delete(true)
        clickRow(rows, 2, long = true)
        idle()
        selectTool(view, "存为灵感")
        chooseRootFolder()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialogTitleTv)?.text == "归档完成" }
        latestDialogView().findViewById<NooyContainer>(R.id.dialogRightBnRoot).performClick()
        idle()
        // After the right button of the 归档完成 dialog, only the image fragment and 云散月明 remain, in
        // the same newest-first order.
        assertEquals(listOf("风起青萍"), inspirations())
        assertEquals(listOf("山门旧照", "云散月明"), view.adapterInspirationFragment.list.map { InspirationFragmentMaterial(it).head.text })
    }

    @Test
    fun aPictureClearedWithReselectIsNotSaved() {
        val tab = InspirationTestKit.openInspirationTab()
        val toolbar = tab.page.findViewById<SimpleToolbar>(R.id.toolbar)
        toolbar.toolItems.first { it.title == "灵感锦囊" }.onClick(toolbar)
        val view = startNext(tab.activity).get().findViewById<InspirationFragmentView>(R.id.inspirationFragmentView)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        view.findViewById<TextView>(R.id.addImageFragmentTv).performClick()
        val imageDialog = ShadowDialog.getLatestDialog()
        imageDialog.findViewById<android.view.View>(R.id.capturePictureRoot).performClick()
        // The capture activity is built and its capture tapped, so the dialog holds a picture
        // before reselect clears it.
        startNext(null).get().findViewById<android.view.View>(R.id.captureIv).performClick()
        idle()
        // the picture is cleared, then the fragment is confirmed without another one
        imageDialog.findViewById<TextView>(R.id.reselectTv).performClick()
        imageDialog.findViewById<TextView>(R.id.confirmTv).performClick()
        idle()

        // Confirming without a picture leaves the dialog open and adds no fragment.
        assertTrue(imageDialog.isShowing)
        assertEquals(0, view.adapterInspirationFragment.list.size)
    }
}
