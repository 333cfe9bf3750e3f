/*
 * Binds a list of NooyFile entries to a RecyclerView, showing file entries as character cards and
 * directory entries as folder rows, with an empty placeholder when the list has no items.
 * getItemViewType sorts each entry into type 0 or 1, getView picks the matching layout, and
 * onItemInflate fills it through inflateMaterial or inflateDir. Both kinds of row share
 * bindEventToItemRoot: a long press opens a four-item menu that sends a Router event carrying the
 * item and its position, and a tap goes to performItemClick.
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
import com.velreno.write.common.material.impl.character.CharacterMaterial
import com.velreno.write.common.modal.menu.MenuItem
import com.velreno.write.common.utils.extensions.getUpdateTimeString
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.view.popup.MenuPopup
import com.velreno.write.common.view.popup.PopupBuilder

class AdapterCharacterList(context: Context) : DLRecyclerAdapter<NooyFile>(context) {

    var onEmptyButtonClick: (View) -> Unit = { view -> }

    init {
        showEmptyView = true
    }

    /**
     * The position is captured when the row is bound, so the menu events carry that index even if
     * the list shifts later without a rebind.
     */
    fun bindEventToItemRoot(view: View, position: Int, item: NooyFile) {
        val builder = PopupBuilder()
        builder.watchView(view)
        view.setOnLongClickHandler {
            builder.showPopupMenu(
                MenuPopup(
                    context, listOf(
                        MenuItem("重命名", onClick = {
                            Router.dispatchEvent("event/character/rename", data = mapOf("item" to item, "position" to position))
                        }),
                        MenuItem("详情", onClick = {
                            Router.dispatchEvent("event/character/info", data = mapOf("item" to item, "position" to position))
                        }),
                        MenuItem("移动", onClick = {
                            Router.dispatchEvent("event/character/clip", data = mapOf("item" to item, "position" to position))
                        }),
                        MenuItem("删除", onClick = {
                            Router.dispatchEvent("event/character/delete", data = mapOf("item" to item, "position" to position))
                        })
                    )
                )
            )
            // Reports the long press as handled once the popup is requested.
            true
        }
        view.setOnClickHandler {
            performItemClick(recyclerView, item, position)
        }
    }

    override fun getEmptyView(): Any? {
        return inflateView(context, R.layout.list_empty_view)?.apply {
            findViewById<TextView>(R.id.emptyTipTv).text = "还没有角色"
            findViewById<TextView>(R.id.emptyButton).text = "新建角色"
            findViewById<TextView>(R.id.emptyButton).run { setGone() }
            // The handler passed here is the property's value when the empty view is built, so a
            // listener assigned afterwards does not reach an already built view.
            findViewById<TextView>(R.id.emptyButton).setOnClickHandler(onEmptyButtonClick)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // An index outside the list falls back to the base type instead of calling get and
        // failing.
        if (position < 0 || list.size <= position)
            return super.getItemViewType(position)
        // Files map to 0 and everything else, including directories, to 1; getView and
        // onItemInflate both rely on this pairing.
        return when {
            get(position).isFile -> 0
            else -> 1
        }
    }

    override fun getView(viewType: Int): Any {
        return when (viewType) {
            0 -> R.layout.item_material_file
            else -> R.layout.item_inspiration_dir
        }
    }

    fun View.inflateDir(position: Int, item: NooyFile, viewHolder: DLViewHolder) {
        val dir = MaterialUtils.getDirInfo(item)
        // An empty directory info name falls back to the entry's own name.
        findViewById<TextView>(R.id.folderName).text = dir.name.ifEmpty { item.name }
        findViewById<TextView>(R.id.folderInfo).text = getTimeString(item.lastModified)
        val root = findViewById<ConstraintLayout>(R.id.folderRoot)
        bindEventToItemRoot(root, position, item)
    }

    fun View.inflateMaterial(position: Int, item: NooyFile, viewHolder: DLViewHolder) {
        // A new CharacterMaterial is built from the path on every bind, so the card reflects the
        // current head data.
        val head = CharacterMaterial(item.absolutePath).head
        // Trimming means a whitespace-only name such as "  " also shows the placeholder title.
        findViewById<TextView>(R.id.fileName).text = if (head.name.trim() == "") "无标题" else head.name
        findViewById<TextView>(R.id.fileSummary).text = if (head.age.trim() == "") "暂无内容" else head.age
        // Only 0 and 1 have their own icons, so any other value, for example 2 or -1, gets the
        // female icon.
        when (head.sex) {
            0 -> findViewById<ImageView>(R.id.fileIcon).setImageResource(R.drawable.ic_charactor_none_sex_icon)
            1 -> findViewById<ImageView>(R.id.fileIcon).setImageResource(R.drawable.ic_charactor_male_icon)
            else -> findViewById<ImageView>(R.id.fileIcon).setImageResource(R.drawable.ic_charactor_female_icon)
        }
        findViewById<TextView>(R.id.fileTime).text = item.lastModified.getUpdateTimeString()
        val root = findViewById<ConstraintLayout>(R.id.fileRoot)
        bindEventToItemRoot(root, position, item)
    }

    fun onEmptyButtonClick(listener: (View) -> Unit) {
        onEmptyButtonClick = listener
    }

    /**
     * The row kind is recomputed from the position rather than taken from the view holder.
     */
    override fun View.onItemInflate(position: Int, item: NooyFile, viewHolder: DLViewHolder) {
        if (getItemViewType(position) == 0) {
            inflateMaterial(position, item, viewHolder)
        } else {
            inflateDir(position, item, viewHolder)
        }
    }
}
