/*
 * Shows a list of NooyFile entries, drawing files as inspiration items and everything else as
 * folders. getItemViewType returns 0 for a file and 1 for a folder, and getView maps that type to
 * a layout. onItemInflate uses the same type to choose inflateMaterial or inflateDir. Both of
 * those end in bindEventToItemRoot, which sets up a long-press menu that sends router events and a
 * tap that goes to performItemClick.
 */
package com.velreno.write.adapter.material

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.context.inflateView
import app.format.getTimeString
import app.view.setGone
import app.view.setOnLongClickHandler
import app.view.setOnClickHandler
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.modal.menu.MenuItem
import com.velreno.write.common.utils.extensions.getUpdateTimeString
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.view.popup.MenuPopup
import com.velreno.write.common.view.popup.PopupBuilder

class AdapterInspirationList(context: Context) : DLRecyclerAdapter<NooyFile>(context) {
    /**
     * getEmptyView binds whatever handler is stored here when it runs, so assign it before the
     * empty view is built.
     */
    var onEmptyButtonClick: ((View) -> Unit) = {}
    fun onEmptyButtonClick(listener: ((View) -> Unit)) {
        this.onEmptyButtonClick = listener
    }

    override fun getView(viewType: Int): Any = if (viewType == 0)
        R.layout.item_material_file
    else
        R.layout.item_inspiration_dir

    override fun getItemViewType(position: Int): Int {
        // Positions outside the list are left to the base adapter. For example, with three items,
        // position 3 returns super's type.
        return if (position in 0 until list.size)
            if (get(position).isFile)
                0
            else
                1
        else {
            super.getItemViewType(position)
        }
    }

    override fun getEmptyView(): Any? = inflateView(context, R.layout.list_empty_view)?.apply {
        findViewById<TextView>(R.id.emptyTipTv).text = "还没有灵感"
        findViewById<TextView>(R.id.emptyButton).text = "新建灵感"
        findViewById<TextView>(R.id.emptyButton).setGone()
        findViewById<TextView>(R.id.emptyButton).setOnClickHandler(onEmptyButtonClick)
    }

    init {
        // Turns on the base adapter's empty view, which getEmptyView supplies.
        setShowEmptyView(true)
    }

    override fun View.onItemInflate(position: Int, item: NooyFile, viewHolder: DLViewHolder) {
        // Uses the same type that getView used to pick the layout, so each row's binding matches
        // its inflated views.
        if (getItemViewType(position) == 0)
            inflateMaterial(position, item, viewHolder)
        else
            inflateDir(position, item, viewHolder)
    }

    fun View.inflateMaterial(position: Int, item: NooyFile, viewHolder: DLViewHolder) {
        // Reads the head from the file on disk each time a row is bound.
        val head = InspirationMaterial(item.absolutePath).head
        // Names that are blank after trimming show the placeholder. For example, "  " trims to ""
        // and gets the placeholder.
        findViewById<TextView>(R.id.fileName).text = if (head.name.trim() == "") "无标题" else head.name
        findViewById<TextView>(R.id.fileSummary).text = if (head.summary.trim() == "") "暂无内容" else head.summary
        findViewById<ImageView>(R.id.fileIcon).setImageResource(R.drawable.ic_inspiration_icon)
        findViewById<TextView>(R.id.fileTime).text = head.updateTime.getUpdateTimeString()
        bindEventToItemRoot(findViewById<ConstraintLayout>(R.id.fileRoot), position, item)
    }

    fun View.inflateDir(position: Int, item: NooyFile, viewHolder: DLViewHolder) {
        val dirInfo = MaterialUtils.getDirInfo(item)
        // Only an empty name falls back to the file name, because this check does not trim.
        findViewById<TextView>(R.id.folderName).text = if (dirInfo.name.isEmpty()) item.name else dirInfo.name
        findViewById<TextView>(R.id.folderInfo).text = item.lastModified.getTimeString()
        bindEventToItemRoot(findViewById<ConstraintLayout>(R.id.folderRoot), position, item)
    }

    fun bindEventToItemRoot(view: View, position: Int, item: NooyFile) {
        // A new builder is made on each bind and watches this row's root view.
        val popupBuilder = PopupBuilder()
        popupBuilder.watchView(view)
        view.setOnLongClickHandler {
            // Each menu action sends the item and the position captured at bind time.
            val menuList = listOf(
                MenuItem("重命名") {
                    Router.dispatchEvent("event/textMaterial/rename", params = mapOf(
                        "item" to item,
                        "position" to position
                    ))
                },
                MenuItem("详情") {
                    Router.dispatchEvent("event/textMaterial/info", params = mapOf(
                        "item" to item,
                        "position" to position
                    ))
                },
                MenuItem("移动") {
                    Router.dispatchEvent("event/textMaterial/clip", params = mapOf(
                        "item" to item,
                        "position" to position
                    ))
                },
                MenuItem("删除") {
                    Router.dispatchEvent("event/textMaterial/delete", params = mapOf(
                        "item" to item,
                        "position" to position
                    ))
                }
            )
            popupBuilder.showPopupMenu(MenuPopup(context, menuList))

            // Returning true marks the long press as handled.
            return@setOnLongClickHandler true
        }
        view.setOnClickHandler {
            // A tap goes to the base adapter's item-click path with this row's item and position.
            performItemClick(recyclerView, item, position)
        }
    }
}
