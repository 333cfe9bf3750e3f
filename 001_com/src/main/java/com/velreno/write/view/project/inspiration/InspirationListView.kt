package com.velreno.write.view.project.inspiration

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.setContentLayout
import app.view.setOnClickHandler
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.write.R
import com.velreno.write.adapter.inspiration.AdapterInspiration
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.setting.MaterialSetting
import com.velreno.write.common.setting.materialSetting
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.view.SelectableListView
import com.velreno.write.common.view.fab.NooyAddFloatingActionButton

/**
 * 灵感列表：列出灵感目录中的文件夹和灵感，可进入文件夹、新建文件夹、新建灵感（打开灵感编辑器）
 */
@Route(path = "content/inspirationManager")
class InspirationListView(context: Context) : FrameLayout(context), SelectableListView {

    val inspirationDir = NooyFile(DataPaths.INSPIRATION_DIR)
    var curDir: NooyFile = inspirationDir
        private set
    val adapter = AdapterInspiration(context)
    val selectedMaterialSet: HashSet<NooyFile>
        get() = adapter.selectedSet

    override var onSelectChanged: (selectedNum: Int, totalNum: Int, hasSelectedAll: Boolean) -> Unit = OnSelectChangedIgnored
    override var onSelectStateChanged: (view: SelectableListView, isEnterSelectMode: Boolean) -> Unit = OnSelectStateChangedIgnored

    init {
        Router.register(this)
        id = R.id.insList
        setContentLayout(R.layout.view_inspiration_list)
        inspirationDir.mkdirs()
        findViewById<RecyclerView>(R.id.inspirationList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@InspirationListView.adapter
        }
        adapter.onItemClick { _, item, _ -> onItemClick(item) }
        adapter.onCreateInspirationClick { createInspiration() }
        findViewById<NooyAddFloatingActionButton>(R.id.fab).setOnClickHandler { createInspiration() }
        enterDir(inspirationDir)
    }

    fun onItemClick(item: NooyFile) {
        if (adapter.isInSelectMode) {
            if (!selectedMaterialSet.remove(item)) selectedMaterialSet += item
            adapter.notifyDataSetChanged()
            onSelectChanged()
            return
        }
        if (item.isDirectory) enterDir(item)
        else openEditor(context, item, curDir)
    }

    fun createInspiration() {
        Router.to("content/inspiration/editActivity").withContext(context)
            .withData("dir" to curDir.path).navigate()
    }

    fun enterDir(dir: NooyFile) {
        curDir = dir
        findViewById<TextView>(R.id.inspirationPathTv).text =
            if (dir == inspirationDir) "灵感" else MaterialUtils.getDirInfo(dir).name.ifEmpty { dir.name }
        refreshList()
    }

    fun refreshList() {
        val files = curDir.listFiles { EnterDirFilter(it) }
        val dirs = files.filter { it.isDirectory }.sortedBy { it.name }
        val sorted = when (materialSetting.inspirationSortMethod) {
            MaterialSetting.SortMethod.ByCreateTime -> files.filter { it.isFile }.sortedByDescending { it.createTime }
            MaterialSetting.SortMethod.ByName -> files.filter { it.isFile }.sortedBy { summaryOf(it) }
            else -> files.filter { it.isFile }.sortedByDescending { it.lastModified }
        }
        adapter.setItems(dirs + if (materialSetting.inspirationListReversed) sorted.reversed() else sorted)
    }

    private fun summaryOf(file: NooyFile): String = try {
        (adapter.inspirationCacheMap.get(file)?.head)?.summary ?: file.name
    } catch (e: Exception) {
        file.name
    }

    fun onSelectChanged() {
        onSelectChanged(selectedMaterialSet.size, adapter.list.size, adapter.isAllSelected)
    }

    override fun enterSelectMode(showAnimation: Boolean) {
        if (adapter.isInSelectMode) return
        adapter.isInSelectMode = true
        adapter.notifyDataSetChanged()
        onSelectStateChanged(this, true)
        onSelectChanged()
    }

    override fun exitSelectMode(showAnimation: Boolean) {
        if (!adapter.isInSelectMode) return
        adapter.isInSelectMode = false
        selectedMaterialSet.clear()
        adapter.notifyDataSetChanged()
        onSelectStateChanged(this, false)
    }

    override fun selectAll() {
        if (adapter.isAllSelected) selectedMaterialSet.clear() else selectedMaterialSet += adapter.list
        adapter.notifyDataSetChanged()
        onSelectChanged()
    }

    override fun selectRange() {
        val indexes = adapter.list.indices.filter { adapter.list[it] in selectedMaterialSet }
        if (indexes.isEmpty()) return
        for (i in indexes.first()..indexes.last()) selectedMaterialSet += adapter.list[i]
        adapter.notifyDataSetChanged()
        onSelectChanged()
    }

    @OnRouteEvent(eventName = "event/inspiration/onCreateDir")
    fun createDir() {
        MaterialUtils.createDir(context, curDir) { refreshList() }
    }

    @OnRouteEvent(eventName = "action/locateInspiration")
    fun locateInspiration(path: String) {
        val file = NooyFile(path)
        enterDir(file.parentFile)
        val position = adapter.list.indexOf(file)
        if (position >= 0) findViewById<RecyclerView>(R.id.inspirationList).scrollToPosition(position)
    }

    @OnRouteEvent(eventName = "event/onBackPress")
    fun onBackPress(): Boolean {
        if (adapter.isInSelectMode) {
            exitSelectMode()
            return true
        }
        if (curDir != inspirationDir) {
            enterDir(curDir.parentFile)
            return true
        }
        return false
    }

    @OnRouteEvent(eventName = "event/theme/onThemeChanged")
    fun onThemeChanged() {
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * 在灵感编辑器中打开一条灵感
         */
        fun openEditor(context: Context, file: NooyFile, dir: NooyFile) {
            Router.to("content/inspiration/editActivity").withContext(context)
                .withData("path" to file.path, "dir" to dir.path).navigate()
        }
    }
}
