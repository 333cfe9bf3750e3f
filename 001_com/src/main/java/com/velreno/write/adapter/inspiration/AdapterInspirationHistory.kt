/*
 * Lists an inspiration's history entries as NooyFile rows, with one layout for folders and another
 * for files, and highlights selected rows while select mode is on. Folder rows show a display
 * name, an entry count and a time. File rows open the file as an InspirationMaterial to show its
 * summary, its update time and a horizontal strip of its tags. Callers change isInSelectMode and
 * selectedSet and then rebind. The adapter registers with Router when created, is destroyed
 * through RouteCore when detached, and rebinds every row on the theme-changed event.
 */
package com.velreno.write.adapter.inspiration

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.format.getTimeString
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.common.entity.Tag
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationContent
import com.velreno.write.common.material.impl.inspiration.InspirationHead
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.utils.TagManager
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.utils.extensions.getUpdateTimeString
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.material.BaseMaterial
import com.velreno.write.view.project.EmptyView

class AdapterInspirationHistory(context: Context) : DLRecyclerAdapter<NooyFile>(context) {
    /**
     * A row gets the selected background only while this is true, so turning it off hides the
     * highlights without clearing selectedSet.
     */
    var isInSelectMode = false
    /**
     * Being a hash set, it holds a given NooyFile only once, however often it is added.
     */
    var selectedSet = hashSetOf<NooyFile>()
    private var onCreateInspirationClick: () -> Unit = {}

    init {
        showEmptyView = true
        Router.register(this)
    }

    /**
     * The empty state has no action button, only a tip saying the inspiration has no history
     * versions.
     */
    override fun getEmptyView(): Any? {
        return EmptyView(context).also {
            it.hideEmptyButton()
            it.setEmptyTip("该灵感没有历史版本")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Positions outside the list are given the base adapter's view type.
        return if (position in list.indices) {
            if (get(position).isDirectory)
                VIEW_TYPE_DIR
            else
                VIEW_TYPE_FILE
        } else
            super.getItemViewType(position)
    }

    /**
     * Every view type other than VIEW_TYPE_DIR gets the file layout, including types that come
     * from the base adapter.
     */
    override fun getView(viewType: Int): Any {
        return if (viewType == VIEW_TYPE_DIR) R.layout.item_material_folder_new
        else R.layout.item_inspiration_file
    }

    /**
     * True when every list item is in selectedSet. Extra entries in the set are ignored, and an
     * empty list gives true. For example, 3 items with 2 selected returns false at the first
     * unselected one.
     */
    val isAllSelected: Boolean
        get() {
            list.forEach {
                if (!selectedSet.contains(it))
                    return false
            }
            return true
        }

    fun onCreateInspirationClick(block: () -> Unit) {
        onCreateInspirationClick = block
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        RouteCore.destroyObject(this)
    }

    @OnRouteEvent(eventName = "event/theme/onThemeChanged")
    fun onThemeChanged() {
        // Rebinding every row lets colorSkinCompat apply the new theme's colors.
        notifyDataSetChanged()
    }

    override fun View.onItemInflate(
        position: Int,
        item: NooyFile,
        viewHolder: DLViewHolder
    ) {
        if (item.isFile) {
            // The material is opened again on every bind. A head that fails to load shows the
            // damaged-file text instead of throwing.
            val inspirationMaterial: BaseMaterial<InspirationHead, InspirationContent> =
                InspirationMaterial(item.path, false)
            findViewById<TextView>(R.id.inspirationPreview).text =
                try {
                    inspirationMaterial.head.summary
                } catch (e: Exception) {
                    "该文件已损坏"
                }
            findViewById<TextView>(R.id.inspirationInfo).text =
                item.lastModified.getUpdateTimeString()
            val tags = arrayListOf<Tag>()
            (try { inspirationMaterial.head.tags } catch (e: Exception) { null })?.forEach {
                TagManager.tagIdMap[it]?.let { tag ->
                    tags.add(tag)
                }
            }
            findViewById<RecyclerView>(R.id.tagList).apply {
                // A new tag adapter is set on every bind, so a recycled row never shows the
                // previous file's tags.
                adapter = AdapterInspirationListTag(this@onItemInflate.context).apply {
                    setItems(tags)
                    // A click on a tag counts as a click on the file row
                    onItemClick { rv, tag, pos ->
                        this@AdapterInspirationHistory.performItemClick(rv, item, position)
                    }
                }
                layoutManager = LinearLayoutManager(
                    this@onItemInflate.context,
                    RecyclerView.HORIZONTAL, false
                )
            }
        } else {
            val dirInfo = MaterialUtils.getDirInfo(item)
            // Falls back to the folder's own file name when its dir info gives an empty name.
            findViewById<TextView>(R.id.materialNameTv).text = if (dirInfo.name.isEmpty()) {
                item.name
            } else
                dirInfo.name
            // Counts the entries whose extensionName is not "info". For example, two inspirations
            // plus one info file show 2项.
            findViewById<TextView>(R.id.materialInfoTv).text =
                "${item.listFiles { it.extensionName != "info" }.size}项"
            findViewById<TextView>(R.id.materialTimeTv).text =
                item.lastModified.getTimeString("yyyy-MM-dd HH:mm")
        }
        // Both branches set the background, so a recycled row never keeps the other state's color.
        // Both layouts must have a materialRoot ConstraintLayout.
        if (isInSelectMode && selectedSet.contains(item)) {
            findViewById<ConstraintLayout>(R.id.materialRoot).setBackgroundColor(
                colorSkinCompat(
                    R.color.colorSelected
                )
            )
        } else {
            findViewById<ConstraintLayout>(R.id.materialRoot).setBackgroundColor(
                colorSkinCompat(
                    R.color.panelBackground
                )
            )
        }
    }

    companion object {
        const val VIEW_TYPE_DIR = 0
        const val VIEW_TYPE_FILE = 1
    }
}
