/*
 * Shows a list of NooyFile entries as rows: folders get a name, a count of their items and a time,
 * and files get an inspiration summary, a time and tag chips. Each file's InspirationMaterial
 * comes from an LRU cache. A timestamp map tells the adapter when a cached entry is older than the
 * file on disk, so the entry is read again. Callers set selectedSet and isInSelectMode, and
 * binding only reads them to colour the row background. The adapter registers with Router when it
 * is built, so it gets theme events, and it destroys its route object when detached from the
 * RecyclerView.
 */
package com.velreno.write.adapter.inspiration

import android.content.Context
import android.util.LruCache
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.format.getTimeString
import app.view.setOnClickHandler
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationHead
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.utils.TagManager
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.view.project.EmptyView
import java.util.HashMap
import java.util.HashSet

class AdapterInspiration(context: Context) : DLRecyclerAdapter<NooyFile>(context) {
    companion object {
        const val VIEW_TYPE_DIR = 0
        const val VIEW_TYPE_FILE = 1
    }

    private var onCreateInspirationClick: () -> Unit = {}
    var selectedSet = HashSet<NooyFile>()
    var isInSelectMode = false
    /**
     * Holds at most 1000 entries, counted by number of materials, and evicts the least recently
     * used beyond that.
     */
    val inspirationCacheMap = LruCache<NooyFile, InspirationMaterial>(1000)
    /**
     * Maps each file to the wall-clock time its material was last read, so the cache can tell
     * whether the file changed later.
     */
    private val fileSyncMap = HashMap<NooyFile, Long>()

    init {
        this.showEmptyView = true
        Router.register(this)
    }

    /**
     * For example, if the file was read at time 1000 and its lastModified is now 1500, the cached
     * entry is dropped and read again. If the file was not modified since, the cached entry is
     * reused.
     */
    private fun loadInspiration(file: NooyFile): InspirationMaterial {
        // 如果 Lru 里面的内容与 fileSyncMap 记录的不一致，需要重新读取内容
        if (fileSyncMap.containsKey(file)) {
            val lastModified = file.lastModified
            val record = fileSyncMap[file] ?: 0L
            if (lastModified > record) {
                inspirationCacheMap.remove(file)
            }
        }

        // On a cache miss, whether from eviction, invalidation or a first read, the material is
        // built from the path and the read time is stored.
        return inspirationCacheMap.get(file) ?: kotlin.run {
            val inspirationMaterial = InspirationMaterial(file.path)
            fileSyncMap[file] = System.currentTimeMillis()
            inspirationCacheMap.put(file, inspirationMaterial)
            inspirationMaterial
        }
    }

    fun onCreateInspirationClick(block: () -> Unit) {
        onCreateInspirationClick = block
    }

    override fun getEmptyView(): Any? {
        val emptyView = EmptyView(context)
        emptyView.showEmptyButton()
        emptyView.setEmptyTip("当前目录下没有灵感")
        val createButton = emptyView.findViewById<TextView>(R.id.emptyButton)
        createButton.setOnClickHandler { onCreateInspirationClick() }
        return emptyView
    }

    override fun getItemViewType(position: Int): Int {
        // Only positions inside the list are classified, and any other position falls through to
        // the base adapter's type.
        if (position >= 0 && list.size > position) {
            return if (get(position).isDirectory) VIEW_TYPE_DIR else VIEW_TYPE_FILE
        }
        return super.getItemViewType(position)
    }

    override fun getView(viewType: Int): Any {
        return if (viewType == VIEW_TYPE_DIR) R.layout.item_material_folder_new else R.layout.item_inspiration_file
    }

    override fun View.onItemInflate(position: Int, item: NooyFile, viewHolder: DLRecyclerAdapter.DLViewHolder) {
        if (item.isFile) {
            val inspirationMaterial = loadInspiration(item)
            // If head is not an InspirationHead or reading it throws, a placeholder head is used
            // whose summary tells the user the file is damaged.
            val head: InspirationHead = try {
                inspirationMaterial.head as InspirationHead
            } catch (e: Exception) {
                InspirationHead("").apply { summary = "文件已损坏，请通过历史版本恢复数据" }
            }
            val inspirationPreviewTv = findViewById<TextView>(R.id.inspirationPreview)
            inspirationPreviewTv.text = head.summary
            val infoTv = findViewById<TextView>(R.id.inspirationInfo)
            infoTv.text = getTimeString(item.lastModified, "yyyy-MM-dd HH:mm")

            // Tag ids missing from TagManager.tagIdMap are dropped, and a null tag list gives no
            // chips.
            val tagList = head.tags?.map { TagManager.tagIdMap[it] }?.filterNotNull() ?: emptyList()
            val tagView = findViewById<RecyclerView>(R.id.tagList)
            // A fresh tag adapter and layout manager are set on every bind, so recycled rows never
            // keep another item's tags.
            tagView.adapter = AdapterInspirationListTag(context).apply {
                setItems(tagList)
                // A click on a tag acts as a click on the inspiration item itself
                onItemClick { rv, _, _ -> this@AdapterInspiration.performItemClick(rv, item, position) }
            }
            tagView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        } else {
            val info = MaterialUtils.getDirInfo(item)
            val nameTv = findViewById<TextView>(R.id.materialNameTv)
            nameTv.text = info.name.ifEmpty { item.name }
            val infoTv = findViewById<TextView>(R.id.materialInfoTv)
            // Children with extension "info" are not counted, so three files plus one .info file
            // show "3项".
            val n = item.listFiles { file -> file.extensionName != "info" }.size
            infoTv.text = "${n}项"
            val timeTv = findViewById<TextView>(R.id.materialTimeTv)
            timeTv.text = getTimeString(item.lastModified, "yyyy-MM-dd HH:mm")
        }
        // Outside select mode every row uses the normal panel colour, even if selectedSet still
        // holds items.
        if (isInSelectMode && selectedSet.contains(item)) {
            findViewById<ConstraintLayout>(R.id.materialRoot).setBackgroundColor(colorSkinCompat(R.color.colorSelected))
        } else {
            findViewById<ConstraintLayout>(R.id.materialRoot).setBackgroundColor(colorSkinCompat(R.color.panelBackground))
        }
    }

    /**
     * Returns true when every listed file is in selectedSet, and also returns true for an empty
     * list.
     */
    val isAllSelected: Boolean
        get() {
            for (file in list) {
                if (!selectedSet.contains(file)) return false
            }
            return true
        }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        RouteCore.destroyObject(this)
    }

    /**
     * Rebinding all rows makes each colorSkinCompat call pick up the new theme's colours.
     */
    @OnRouteEvent(eventName = "event/theme/onThemeChanged")
    fun onThemeChanged() = notifyDataSetChanged()
}
