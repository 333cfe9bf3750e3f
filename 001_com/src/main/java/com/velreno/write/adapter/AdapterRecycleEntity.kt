/*
 * Binds recycle-bin files into list rows, showing each file's stored name, description, creation
 * time, and a type label and icon. Each file's metadata is looked up through getRecycleInfo and
 * cached in recycleInfoMap, which onItemInflate reads on every bind. When the list is empty, an
 * empty view with a tip and no button is shown instead.
 */
package com.velreno.write.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.format.getTimeString
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.recycle.RecycleInfo
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.recycle.RecycleBin
import com.velreno.write.view.project.EmptyView

class AdapterRecycleEntity(context: Context) : DLRecyclerAdapter<NooyFile>(context) {
    /**
     * Keys are NooyFile instances, so NooyFile's equals and hashCode decide cache hits.
     */
    val recycleInfoMap = hashMapOf<NooyFile, RecycleInfo>()

    init {
        showEmptyView = true
    }

    override fun getEmptyView(): Any? {
        return EmptyView(context).apply {
            hideEmptyButton()
            setEmptyTip("回收站为空")
        }
    }

    fun getRecycleInfo(item: NooyFile): RecycleInfo {
        // Lookup order is cached entry, then RecycleBin, then a placeholder; the placeholder is
        // cached too, so a failed lookup is not retried for that file.
        val info = recycleInfoMap[item] ?: RecycleBin.getRecycleInfo(item) ?: RecycleInfo(name = "未知")
        recycleInfoMap[item] = info
        return info
    }

    override fun getView(viewType: Int): Any {
        return R.layout.item_recycle_entity
    }

    override fun View.onItemInflate(
        position: Int,
        item: NooyFile,
        viewHolder: DLRecyclerAdapter.DLViewHolder
    ) {
        val info = getRecycleInfo(item)
        findViewById<TextView>(R.id.materialNameTv).text = info.name
        // Whitespace-only descriptions also get the fallback text.
        findViewById<TextView>(R.id.materialInfoTv).text = if (info.desc.isBlank()) "暂无描述" else info.desc
        findViewById<TextView>(R.id.materialTimeTv).text = getTimeString(info.createTime, "yyyy-MM-dd HH:mm")
        // Type codes: 1 book, 2 volume, 4 chapter, 8 setting, 16 inspiration
        findViewById<TextView>(R.id.materialTypeTv).text = when (info.type) {
            1 -> "书籍"
            2 -> "分卷"
            4 -> "章节"
            8 -> "设定"
            16 -> "灵感"
            else -> "未知"
        }
        // Uses the same type codes as the label above; any other code gets the generic local-file
        // icon.
        findViewById<ImageView>(R.id.materialIconIv).setImageResource(
            when (info.type) {
                1 -> R.drawable.ic_file_book
                2 -> R.drawable.ic_file_group
                4 -> R.drawable.ic_file_chapter
                8 -> R.drawable.ic_material_type_object
                16 -> R.drawable.ic_inspiration_file
                else -> R.drawable.ic_local_file
            }
        )
    }
}
