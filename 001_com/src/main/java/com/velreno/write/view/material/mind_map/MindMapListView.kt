/*
 * Shows mind-map materials as a list of files and folders and turns list actions into dialogs and
 * file operations. Each constructor inflates the shared list layout, attaches the adapter and
 * layout manager to the RecyclerView, and wires item clicks to opening the material. Item actions
 * such as rename, delete, info and clip arrive as router events, and only a list whose isShowing
 * flag is set acts on them. onShow and onHide keep that flag current, and onShow and onEnterDir
 * reload the adapter from materialFileList.
 */
package com.velreno.write.view.material.mind_map

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.showCustomToast
import app.view.setContentLayout
import com.lxj.xpopup.XPopup
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.write.R
import com.velreno.write.adapter.material.AdapterMindMapList
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.mind_map.MindMapMaterial
import com.velreno.write.common.view.dialog.CreateMaterialDialog
import com.velreno.write.common.view.material.IMaterialList

@Route(path = "content/mindMapList")
class MindMapListView : IMaterialList<MindMapMaterial> {
    init {
        // Registration lets the router deliver the events named in the companion object to the
        // @OnRouteEvent methods below.
        Router.register(this)
    }

    /**
     * Property initializers run after the View superclass constructor, so context is already set
     * here, and before the constructor bodies, so the adapter exists when they attach it.
     */
    override val adapter: AdapterMindMapList = AdapterMindMapList(context)

    init {
        Router.register(this)
    }

    val layoutManager: LinearLayoutManager = LinearLayoutManager(context)

    init {
        Router.register(this)
    }

    override val extName: String
        get() = "nmm"

    override val dirName: String
        get() = "思维导图"
    override val editorPath: String
        get() = "content/minMapEditor"

    /**
     * Every material is built from the file's absolute path, so a folder passed here would still
     * produce a material; callers below check isFile first.
     */
    override fun mapFile2Material(file: NooyFile) = MindMapMaterial(file.absolutePath)

    companion object {
        const val EVENT_DELETE = "event/mindMap/delete"
        const val EVENT_RENAME = "event/mindMap/rename"
        const val EVENT_INFO = "event/mindMap/info"
        const val EVENT_CLIP = "event/mindMap/clip"
    }

    constructor(context: Context) : super(context) {
        setContentLayout(this, R.layout.view_material_list)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        bindEvents()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setContentLayout(this, R.layout.view_material_list)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        bindEvents()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setContentLayout(this, R.layout.view_material_list)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        bindEvents()
    }

    fun bindEvents() {
        // Only the item's path is passed on; the position argument is ignored.
        adapter.onItemClick { _, item, _ ->
            onMaterialItemClick(item.path)
        }
    }

    override fun onEnterDir() {
        super.onEnterDir()
        refreshList()
    }

    override fun createNewOne() {
        CreateMaterialDialog(context).apply {
            setTitle("新建思维导图")
            onConfirm { dialog, name, immediately ->
                if (name.isEmpty()) {
                    this@MindMapListView.context.showCustomToast("名称不能为空")
                    return@onConfirm
                } else createNewFile(System.currentTimeMillis().toString()).let { file ->
                    mapFile2Material(file).let { material ->
                        material.head.name = name
                        material.head.createTime = System.currentTimeMillis()
                        material.head.updateTime = System.currentTimeMillis()
                        material.save()
                    }
                    if (!immediately) {
                        // New files go before the first file entry, after the folders
                        var index = 0
                        run {
                            // return@run leaves the loop at the first file, so for [dir, dir,
                            // file] the index is 2; a list with no files keeps index 0, which puts
                            // the new file at the top.
                            adapter.list.forEachIndexed { i, f ->
                                if (f.isFile) {
                                    index = i
                                    return@run
                                }
                            }
                        }
                        adapter.addItem(file, index)
                        this@MindMapListView.findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(index)
                    } else openEditor(file.absolutePath, isNew = true)
                }
                dialog.dismiss()
            }
        }.let { dialog ->
            XPopup.Builder(context).asCustom(dialog).show()
        }
    }

    /**
     * The adapter is replaced with materialFileList in full, so any rows inserted locally are
     * rebuilt from that list.
     */
    fun refreshList() {
        adapter.setItems(materialFileList)
    }

    override fun onShow() {
        super.onShow()
        // Set before refreshList so event handlers are already enabled when the reloaded list
        // appears.
        isShowing = true
        refreshList()
    }

    override fun onHide() {
        super.onHide()
        isShowing = false
    }

    override fun onCreate() {
        super.onCreate()
    }

    var isShowing = false


    @OnRouteEvent(eventName = MindMapListView.EVENT_RENAME)
    fun rename(item: NooyFile, position: Int) {
        // Every registered list can receive this broadcast event; only the visible one opens the
        // dialog.
        if (!isShowing) return
        showRenameMaterialDialog(
            item,
            if (item.isFile) mapFile2Material(item) else null
        ) {
            // The callback refreshes just the row at the event's position, which must still match
            // the adapter's current list.
            adapter.notifyItemChanged(position)
        }
    }

    @OnRouteEvent(eventName = MindMapListView.EVENT_DELETE)
    fun delete(item: NooyFile, position: Int) {
        if (!isShowing) return
        showDeleteMaterialDialog(
            item,
            if (item.isFile) mapFile2Material(item) else null
        ) {
            // Removal uses the position sent with the event, so the list must not have changed
            // since that event was dispatched.
            adapter.removeItemAt(position)
        }
    }

    @OnRouteEvent(eventName = MindMapListView.EVENT_INFO)
    fun showInfo(item: NooyFile, position: Int) {
        if (!isShowing) return
        showMaterialInfoDialog(
            item,
            if (item.isFile) mapFile2Material(item) else null
        ) {
            adapter.notifyItemChanged(position)
        }
    }

    @OnRouteEvent(eventName = MindMapListView.EVENT_CLIP)
    fun onClip(item: NooyFile, position: Int) {
        if (!isShowing) return
        // The clicked item is sent to the material manager as the file to copy; this list itself
        // does not change.
        Router.dispatchEvent("event/materialManager/onCopyFile", data = item)
    }

    override fun onDirCreated(file: NooyFile, open: Boolean) {
        super.onDirCreated(file, open)
        // A folder opened at once replaces the list through enterDir; otherwise it is put at the
        // top and scrolled into view.
        if (open) enterDir(file)
        else {
            adapter.addItem(file, 0)
            findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
        }
    }
}
