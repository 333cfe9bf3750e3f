/*
 * Binds a list of NooyFile entries into rows, giving directories and files separate view types
 * that share one layout. File rows read an inspiration header for a summary and a modification
 * time. Directory rows show a display name and a child count. The textColor value tints the rows
 * and the empty view, and selection state kept in selectedSet is what isAllSelected checks.
 */
package com.velreno.write.adapter.inspiration

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.Tag
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.utils.TagManager
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.view.project.EmptyView

import app.view.setGone
import app.format.getTimeString
import app.filter.CollectionWrapper

class AdapterInspirationSecondWindow(context: Context, textColor: Int) : DLRecyclerAdapter<NooyFile>(context) {

    var isInSelectMode = false
    /**
     * Any change redraws every row and the empty view, because each bind reads this color again.
     */
    var textColor: Int = textColor
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Membership depends on how NooyFile defines equality and hashCode.
     */
    var selectedSet = hashSetOf<NooyFile>()

    /**
     * Stays a no-op until a block is registered through onCreateInspirationClick.
     */
    private var onCreateInspirationClick: () -> Unit = {}

    init {
        showEmptyView = true
    }

    override fun getEmptyView(): Any? {
        val emptyView = EmptyView(context)
        emptyView.hideEmptyButton()
        emptyView.setEmptyTip("当前目录下没有灵感")
        emptyView.findViewById<TextView>(R.id.emptyTipTv).setTextColor(textColor)
        return emptyView
    }

    override fun getItemViewType(position: Int): Int {
        val count = list.size
        // Positions outside the data list, such as the empty-view row, go to the base class so
        // they keep its own type.
        return if (position in 0 until count) {
            val file = get(position)
            if (file.isDirectory) VIEW_TYPE_DIR else VIEW_TYPE_FILE
        } else {
            super.getItemViewType(position)
        }
    }

    /**
     * Both VIEW_TYPE_DIR and VIEW_TYPE_FILE inflate this layout, and onItemInflate tells them
     * apart by isFile.
     */
    override fun getView(viewType: Int): Any = R.layout.item_inspiration_file_second_window

    fun onCreateInspirationClick(block: () -> Unit) {
        onCreateInspirationClick = block
    }

    val isAllSelected: Boolean
        get() = list.all { selectedSet.contains(it) }

    override fun View.onEmptyViewInflate() {
        findViewById<TextView>(R.id.emptyTipTv).setTextColor(textColor)
        findViewById<TextView>(R.id.emptyTipTv).gravity = Gravity.CENTER
        // Only the tip text stays visible; the icon is hidden and the root background is cleared.
        findViewById<FrameLayout>(R.id.emptyIconRoot).setGone()
        findViewById<LinearLayout>(R.id.emptyRoot).background = null
    }

    override fun View.onItemInflate(position: Int, item: NooyFile, viewHolder: DLRecyclerAdapter.DLViewHolder) {
        findViewById<ConstraintLayout>(R.id.materialRoot).background = null
        // Applies textColor to both text views on every bind, because recycled rows may still hold
        // an older color.
        CollectionWrapper(arrayOf(findViewById<TextView>(R.id.inspirationPreview), findViewById<TextView>(R.id.inspirationInfo)).map { it.setTextColor(textColor) }, 0)
        if (item.isFile) {
            val file = item
            findViewById<ImageView>(R.id.fileIcon).setImageResource(R.drawable.ic_inspiration_file)
            val head = try {
                InspirationMaterial(file.path).head
            } catch (e: Exception) {
                null
            }
            findViewById<TextView>(R.id.inspirationPreview).text = head?.summary ?: "灵感文件已损坏"
            findViewById<TextView>(R.id.inspirationInfo).text = file.lastModified.getTimeString("yyyy-MM-dd HH:mm")
            val tagList = arrayListOf<Tag>()
            (head?.tags ?: emptySet()).forEach {
                // Tag ids missing from TagManager.tagIdMap are skipped.
                TagManager.tagIdMap[it]?.let { tag -> tagList.add(tag) }
            }
            findViewById<FrameLayout>(R.id.tagRoot).setGone()
        } else {
            findViewById<ImageView>(R.id.fileIcon).setImageResource(R.drawable.ic_material_folder)
            val info = MaterialUtils.getDirInfo(item)
            // Uses the file name when the directory info has no name.
            findViewById<TextView>(R.id.inspirationPreview).text = if (info.name.isEmpty()) item.name else info.name
            // Entries with extension "info" are left out, so a folder holding two notes and one
            // info file shows 2.
            findViewById<TextView>(R.id.inspirationInfo).text = "${item.listFiles { file -> file.extensionName != "info" }.size}项"
        }
    }

    companion object {
        const val VIEW_TYPE_DIR = 0
        const val VIEW_TYPE_FILE = 1
    }

}
