/*
 * Drives the inspiration list page built by the router inside a bare AppCompatActivity, without
 * launching the app's own start screen. One test saves an inspiration file into the page's current
 * folder and checks the refreshed list and its shown summary. The other creates a folder through
 * the toolbar dialog, enters it and leaves it with back. Each test first deletes the inspiration
 * folder, so the list assertions count only what the test made.
 */
package com.velreno.write.materials

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import androidx.appcompat.app.AppCompatActivity
import com.velreno.router.Router
import com.velreno.vfs.VirtualFile
import com.velreno.write.R
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.view.NooyContainer
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.start.AppLaunch
import com.velreno.write.view.project.inspiration.InspirationListWithToolbar
import com.velreno.write.view.toolbar.SimpleToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MaterialInspirationListTest {

    @Test
    fun inspirationSavedInTheCurrentFolderIsListedWithItsSummary() {
        RuntimeEnvironment.getApplication()
        VirtualFile(DataPaths.INSPIRATION_DIR).delete(true)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The page comes from the router route and is set as the activity's content so that its
        // views are attached and laid out.
        val page = Router.to("content/inspirationManagerWithToolBar").withContext(activity).navigate() as InspirationListWithToolbar
        activity.setContentView(page)
        val list = page.inspirationListView
        // The deleted folder leaves the list empty before anything is saved.
        assertTrue(list.adapter.list.isEmpty())

        // the editor saves a new inspiration as <time>.ins in the folder it was opened for
        val material = InspirationMaterial(list.curDir.getChildFile("${System.currentTimeMillis()}.ins").absolutePath)
        material.head.summary = "月下听潮"
        material.save()
        // refreshList is followed by idling the main looper, which runs work the page posts to
        // update its list.
        list.refreshList()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, list.adapter.list.size)
        assertEquals("ins", list.adapter.list.single().extensionName)
        // The summary text must appear among the page's shown texts. The full list is the failure
        // message.
        assertTrue(AppLaunch.shownTexts(page).toString(), AppLaunch.shownTexts(page).contains("月下听潮"))
    }

    /**
     * Depth-first search that returns the first AutoCompleteTextView under view, or null.
     */
    private fun findInput(view: View): AutoCompleteTextView? {
        if (view is AutoCompleteTextView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findInput(view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun newFolderToolCreatesANamedFolderThatCanBeEnteredAndLeft() {
        RuntimeEnvironment.getApplication()
        VirtualFile(DataPaths.INSPIRATION_DIR).delete(true)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = Router.to("content/inspirationManagerWithToolBar").withContext(activity).navigate() as InspirationListWithToolbar
        activity.setContentView(page)
        val list = page.inspirationListView

        val toolbar = page.findViewById<SimpleToolbar>(R.id.toolbar)
        // The toolbar item is found by its title and its handler is called directly, which opens
        // the naming dialog.
        toolbar.toolItems.first { it.title == "新建文件夹" }.onClick(toolbar)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        findInput(dialog.window!!.decorView)!!.setText("江湖旧梦")
        // The dialog's right button confirms the name.
        dialog.findViewById<NooyContainer>(R.id.dialogRightBnRoot).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val dir = list.adapter.list.single()
        assertTrue(dir.isDirectory)
        // The shown name is read through MaterialUtils.getDirInfo rather than taken from the
        // folder's file name.
        assertEquals("江湖旧梦", MaterialUtils.getDirInfo(dir).name)
        list.onItemClick(dir)
        assertEquals(dir, list.curDir)
        // onBackPress returns true because it moves back up from the subfolder, which leaves
        // curDir at the inspiration root.
        assertTrue(page.onBackPress())
        assertEquals(list.inspirationDir, list.curDir)
    }
}
