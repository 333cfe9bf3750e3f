/*
 * Lists the current book's setting materials and the inspiration folder as two tabs in the
 * split-screen window. showTab rebuilds the tab bar and opens that tab's root folder. showDir
 * replaces the list with the folder's entries. Tapping a folder calls showDir again, and tapping a
 * file asks secondWindow to open MaterialPreviewerPage with the file's path.
 */
package com.velreno.write.view.project.write.second_window.pages

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import app.view.setOnClickHandler
import com.velreno.router.Router
import com.velreno.router.annotation.Route
import com.velreno.router.annotation.RouteData
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.data.curBook
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.loader.getObjectLoader
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.view.project.write.second_window.EditorSecondWindow
import com.velreno.write.view.project.write.second_window.ISecondWindowPage
import org.jetbrains.anko.dip

/**
 * 分屏中的资料仓库：本书的设定和灵感，点击在分屏中查看
 */
@Route(path = "content/editorSecondWindow/dataWarehouse")
class DataWarehousePage(context: Context) : LinearLayout(context), ISecondWindowPage {
    /**
     * Marked for the router to fill. While it is null, tapping a file opens nothing.
     */
    @RouteData
    var secondWindow: EditorSecondWindow? = null

    override val pageTitle: String = "资料仓库"

    override var pageTextColor: Int = Color.BLACK
        set(value) {
            field = value
            // Rebuilds the current tab so every label and row picks up the new color. This also
            // sends the list back to the tab's root folder.
            showTab(currentTab)
        }

    private val tabBar = LinearLayout(context)
    private val list = LinearLayout(context).apply { orientation = VERTICAL }

    var currentTab = 0
        private set

    /**
     * Falls back to the shared material folder when no book is open.
     */
    private val materialDir: NooyFile
        get() = curBook?.let { NooyFile(BookUtil.getMaterialDir(it).path) } ?: NooyFile(DataPaths.MATERIAL_DIR)

    private var curDir: NooyFile? = null

    init {
        Router.register(this)
        orientation = VERTICAL
        addView(tabBar, LayoutParams(LayoutParams.MATCH_PARENT, dip(40)))
        // Zero height with weight 1 lets the scrolling list take all the space below the fixed
        // 40dp tab bar.
        addView(ScrollView(context).apply { addView(list) }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun initTab() {
        showTab(0)
    }

    fun showTab(index: Int) {
        currentTab = index
        tabBar.removeAllViews()
        listOf("设定", "灵感").forEachIndexed { i, title ->
            tabBar.addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                // Unselected tabs use the same color at alpha 120 of 255.
                setTextColor(if (i == index) pageTextColor else ColorUtils.setAlphaComponent(pageTextColor, 120))
                setOnClickHandler { showTab(i) }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        showDir(if (index == 0) materialDir else NooyFile(DataPaths.INSPIRATION_DIR))
    }

    private fun showDir(dir: NooyFile) {
        curDir = dir
        list.removeAllViews()
        dir.mkdirs()
        // The loader is always built on the material root, even on the inspiration tab.
        val loader = getObjectLoader(materialDir)
        val files = dir.listFiles { it.isDirectory || it.extensionName == "obj" || it.extensionName == "ins" }
        // Sorting on the negated flag puts folders (false) before files (true). The sort is
        // stable, so order within each group is kept.
        files.sortedBy { !it.isDirectory }.forEach { file ->
            list.addView(TextView(context).apply {
                // Object files show the name stored inside them. If loading throws, the raw file
                // name is shown instead.
                text = if (file.isDirectory) "${file.name}/" else try {
                    if (file.extensionName == "obj") loader.loadObjectByPath(file.path).name else file.nameWithoutExtension
                } catch (e: Exception) {
                    file.name
                }
                textSize = 15f
                setTextColor(pageTextColor)
                setPadding(dip(16), dip(12), dip(16), dip(12))
                setOnClickHandler {
                    if (file.isDirectory) showDir(file)
                    else secondWindow?.loadPage(
                        MaterialPreviewerPage.PATH,
                        mapOf("path" to file.path, "isVirtualFile" to file.isVirtual, "objectLoader" to loader)
                    )
                }
            })
        }
    }
}
