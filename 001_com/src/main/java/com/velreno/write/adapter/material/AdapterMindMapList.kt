/*
 * Lists mind-map files and folders in a RecyclerView, giving each NooyFile with isFile true the
 * mind-map row and every other entry the folder row. getItemViewType picks type 0 or 1, getView
 * turns that type into a layout, and onItemInflate calls the matching binder. Both binders finish
 * in bindEventToItemRoot, which adds a long-press menu that sends Router events and a click that
 * goes to performItemClick. When the list is empty, a tip view is shown with its button hidden.
 */
package com.velreno.write.adapter.material

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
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
import com.velreno.write.common.material.impl.mind_map.MindMapContent
import com.velreno.write.common.material.impl.mind_map.MindMapHead
import com.velreno.write.common.material.impl.mind_map.MindMapMaterial
import com.velreno.write.common.utils.extensions.getUpdateTimeString
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.modal.menu.MenuItem
import com.velreno.write.common.view.popup.MenuPopup
import com.velreno.write.common.view.popup.PopupBuilder
import com.velreno.write.material.BaseMaterial

class AdapterMindMapList(context: Context) : DLRecyclerAdapter<NooyFile>(context) {
    init {
        showEmptyView = true
    }

    @SuppressLint("SetTextI18n")
    override fun getEmptyView(): Any? {
        // If inflateView returns null, the safe call skips apply and the method returns null.
        return inflateView(context, R.layout.list_empty_view)?.apply {
            findViewById<TextView>(R.id.emptyTipTv).text = "还没有思维导图"
            findViewById<TextView>(R.id.emptyButton).apply {
                text = "新建灵感"
                // The button is hidden, so only the tip text is visible.
                setGone()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only positions inside the list are typed here. For example, with three items, position 3
        // falls through to the base class.
        if (position in list.indices) {
            return if (get(position).isFile)
                0
            else
                1
        }
        return super.getItemViewType(position)
    }

    override fun getView(viewType: Int): Any {
        // Only type 0 gets the mind-map layout. Any other value, including one returned by the
        // base class, gets the folder layout.
        return if(viewType == 0)
        {
            R.layout.item_mind_map
        }else {
            R.layout.item_inspiration_dir
        }
    }

    fun View.inflateDir(position: Int, item: NooyFile, viewHolder: DLViewHolder) {
        val dirInfo = MaterialUtils.getDirInfo(item)
        // 文件夹名
        findViewById<TextView>(R.id.folderName).text = dirInfo.name.ifEmpty { item.name }
        // 修改时间
        findViewById<TextView>(R.id.folderInfo).text = item.lastModified.getTimeString()

        // 菜单
        findViewById<ConstraintLayout>(R.id.folderRoot).run { bindEventToItemRoot(this, position, item) }
    }

    fun View.inflateMaterial(position: Int, item: NooyFile, viewHolder: DLViewHolder) {
        // The material is built from the file's absolute path on every bind, and its head supplies
        // the name and update time.
        val material: BaseMaterial<MindMapHead, MindMapContent> = MindMapMaterial(item.absolutePath)
        // 思维导图名
        findViewById<TextView>(R.id.itemMindMapName).text = material.head.name
        findViewById<TextView>(R.id.itemMindMapInfo).text = getUpdateTimeString(material.head.updateTime)
        // 菜单
        findViewById<FrameLayout>(R.id.itemMindMapRoot).run { bindEventToItemRoot(this, position, item) }
    }

    override fun View.onItemInflate(position: Int, item: NooyFile, viewHolder: DLViewHolder) {
        // The type is worked out again from the position rather than passed in. This matches
        // getView only while the list is unchanged between the two calls.
        if (getItemViewType(position) == 0) {
            inflateMaterial(position, item, viewHolder)
        } else {
            inflateDir(position, item, viewHolder)
        }
    }

    fun bindEventToItemRoot(view: View, position: Int, item: NooyFile) {
        // A new PopupBuilder is made on each bind and watches this row's root view.
        val popupBuilder = PopupBuilder().apply {
            watchView(view)
        }
        view.setOnLongClickHandler {
            popupBuilder.showPopupMenu(
                MenuPopup(
                    context,
                    listOf(
                        MenuItem("重命名") {
                            // Each menu entry sends its own event path with the same data map,
                            // holding the item and the position captured at bind time.
                            Router.dispatchEvent(
                                "event/mindMap/rename",
                                data = mapOf("item" to item, "position" to position)
                            )
                        },
                        MenuItem("详情") {
                            Router.dispatchEvent(
                                "event/mindMap/info",
                                data = mapOf("item" to item, "position" to position)
                            )
                        },
                        MenuItem("移动") {
                            Router.dispatchEvent(
                                "event/mindMap/clip",
                                data = mapOf("item" to item, "position" to position)
                            )
                        },
                        MenuItem("删除") {
                            Router.dispatchEvent(
                                "event/mindMap/delete",
                                data = mapOf("item" to item, "position" to position)
                            )
                        }
                    )
                ))
            // Returning true reports the long press as handled.
            true
        }
        view.setOnClickHandler {
            // A plain click passes the row's item and position to the base adapter's item-click
            // handling.
            performItemClick(recyclerView, item, position)
        }
    }
}
