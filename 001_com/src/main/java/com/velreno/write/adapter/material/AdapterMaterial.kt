/*
 * Binds a list of NooyFile entries to RecyclerView rows. Files and directories use different
 * layouts, and an empty list shows an empty view whose button dispatches a create event through
 * the router. onItemInflate picks a binder: "obj" files are loaded through objectLoader and
 * labelled by type, "ins" files are read as inspiration text, and directories show a display name
 * and a child count. Each row bound by these binders gets a click handler that forwards to the
 * adapter's item click and a long-press menu. isInSelectMode and selectedSet are set from outside;
 * they decide the row highlight and the result of isAllSelected.
 */
package com.velreno.write.adapter.material

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.format.getTimeString
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.sytetix.ankin.adapter.DLRecyclerAdapter.DLViewHolder
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.vfs.VirtualFile
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.material.loader.NooyVirtualObjectLoader
import com.velreno.write.common.utils.core.MaterialTimeMachine
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.view.popup.PopupBuilder
import com.velreno.write.material.exception.ObjectNotFoundException
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.view.project.EmptyView
import org.jetbrains.anko.backgroundColor
import skin.support.content.res.SkinCompatResources

/**
 * objectLoader is mutable and is read at bind time, so replacing it affects rows bound afterwards;
 * it is also handed to the placeholder ObjectMaterial built when loading fails.
 */
class AdapterMaterial(context: Context, var objectLoader: NooyVirtualObjectLoader) : DLRecyclerAdapter<NooyFile>(context) {
    init {
        // Lets the base adapter use getEmptyView, which getItemViewType selects through
        // VIEW_TYPE_EMPTY when the list has no items.
        showEmptyView = true
    }

    val folderList = listOf("人物", "道具", "符篆", "门派", "上古神兽", "诸天战神")
    val nameList = listOf("霜花剑", "东皇钟", "楚渊", "剑君", "玉衡真人", "天玑真人")

    /**
     * The adapter never changes this flag itself; it only controls whether selected rows are
     * highlighted in onItemInflate.
     */
    var isInSelectMode: Boolean = false
    /**
     * Membership is checked through HashSet, so it depends on NooyFile equality and hash codes; it
     * is read for highlighting and by isAllSelected.
     */
    var selectedSet = HashSet<NooyFile>()

    /**
     * The empty check must come first because there is no item to read; otherwise 0 means a file
     * and 1 a directory, matching the layouts chosen in getView.
     */
    override fun getItemViewType(position: Int): Int {
        if (list.isEmpty()) return DLRecyclerAdapter.VIEW_TYPE_EMPTY
        return if (get(position).isFile) 0 else 1
    }

    override fun getView(viewType: Int): Any = if (viewType == 0) R.layout.item_material_new else R.layout.item_material_folder_new

    /**
     * The summary falls back to a placeholder when empty, and the template marker is always hidden
     * because text materials are not treated as templates.
     */
    private fun View.inflateTextMaterial(position: Int, item: NooyFile, viewHolder: DLViewHolder) {
        val texMat = InspirationMaterial(item.path)
        findViewById<ImageView>(R.id.materialIconIv).setImageResource(R.drawable.ic_material_type_text)
        findViewById<TextView>(R.id.materialNameTv).text = texMat.head.name
        findViewById<TextView>(R.id.materialInfoTv).text = if (texMat.head.summary.isEmpty()) "暂无简介" else texMat.head.summary.trim()
        findViewById<TextView>(R.id.materialTimeTv).text = getTimeString(item.lastModified, "yyyy-MM-dd HH:mm")
        findViewById<TextView>(R.id.materialTypeTv).text = "文本"
        bindEventToItemRoot(findViewById(R.id.materialRoot), position, item)
        findViewById<ImageView>(R.id.materialTemplateMarker).setGone()
    }

    /**
     * Only ObjectNotFoundException triggers recovery; any other exception from the first load
     * propagates out of binding.
     */
    private fun View.inflateObjectMaterial(position: Int, item: NooyFile, viewHolder: DLViewHolder) {
        val objMat = try {
            objectLoader.loadObjectByPath(item.path)
        } catch (e: ObjectNotFoundException) {
            // When history exists, the file is overwritten with the bytes of history[0] and the
            // load is retried. If the retry fails, or there is no history, a placeholder
            // ObjectMaterial with an empty path and a failure name and description is used, so the
            // row still renders.
            val history = MaterialTimeMachine.listHistory(item.path)
            if (history.isNotEmpty()) {
                // 尝试用历史备份恢复素材文件
                VirtualFile(item.path).writeBytes(history[0].readBytes())
                try {
                    objectLoader.loadObjectByPath(item.path)
                } catch (e: Exception) {
                    ObjectMaterial("", objectLoader).apply {
                        name = "该素材加载失败"
                        desc = "该素材加载失败"
                    }
                }
            } else ObjectMaterial("", objectLoader).apply {
                name = "该素材加载失败"
                desc = "该素材加载失败"
            }
        }
        // Branches are tested in order and the first match wins, so an object matching a core type
        // keeps that label even when it is also a template.
        var text = when {
            objMat.isAssignableFrom("笔落核心库.char0000") -> {
                findViewById<ImageView>(R.id.materialIconIv).setImageResource(R.drawable.ic_material_type_role)
                "角色"
            }
            objMat.isAssignableFrom("笔落核心库.world000") -> {
                findViewById<ImageView>(R.id.materialIconIv).setImageResource(R.drawable.ic_material_type_world)
                "世界"
            }
            objMat.isAssignableFrom("笔落核心库.place000") -> {
                findViewById<ImageView>(R.id.materialIconIv).setImageResource(R.drawable.ic_material_type_place)
                "地点"
            }
            objMat.isAssignableFrom(ObjectType.Enum) -> {
                findViewById<ImageView>(R.id.materialIconIv).setImageResource(R.drawable.ic_material_type_list)
                "列表"
            }
            objMat.isAssignableFrom(ObjectType.Text) -> {
                findViewById<ImageView>(R.id.materialIconIv).setImageResource(R.drawable.ic_material_type_text)
                "文本"
            }
            objMat.isTemplate -> {
                findViewById<ImageView>(R.id.materialIconIv).setImageResource(R.drawable.ic_material_type_template)
                "模板"
            }
            else -> {
                findViewById<ImageView>(R.id.materialIconIv).setImageResource(R.drawable.ic_material_type_object)
                "物品"
            }
        }
        // This handles a template that matched an earlier type branch. For example, a template
        // matching the role type shows "角色模板" with the marker visible. A template matching no type
        // shows "模板" with the marker hidden.
        if (objMat.isTemplate && text != "模板") {
            text += "模板"
            findViewById<ImageView>(R.id.materialTemplateMarker).setVisible()
        } else findViewById<ImageView>(R.id.materialTemplateMarker).setGone()
        findViewById<TextView>(R.id.materialNameTv).text = objMat.name
        // The description is trimmed before the empty check, so whitespace-only text also shows
        // the placeholder.
        findViewById<TextView>(R.id.materialInfoTv).text = objMat.desc.trim().let { if (it.isEmpty()) "暂无描述" else it }
        findViewById<TextView>(R.id.materialTimeTv).text = getTimeString(item.lastModified, "yyyy-MM-dd HH:mm")
        findViewById<TextView>(R.id.materialTypeTv).text = text
        bindEventToItemRoot(findViewById(R.id.materialRoot), position, item)
    }

    /**
     * The display name comes from MaterialUtils.getDirInfo and falls back to the directory's own
     * name when blank. For example, a folder holding three obj files and one info file shows "3项".
     */
    fun View.inflateMaterialDirectory(position: Int, item: NooyFile, viewHolder: DLViewHolder) {
        val dirInfo = MaterialUtils.getDirInfo(item)
        findViewById<TextView>(R.id.materialNameTv).text = if (dirInfo.name.isEmpty()) item.name else dirInfo.name
        findViewById<TextView>(R.id.materialInfoTv).text = "${item.listFiles { it.extensionName != "info" }.size}项"
        findViewById<TextView>(R.id.materialTimeTv).text = getTimeString(item.lastModified, "yyyy-MM-dd HH:mm")
        bindEventToItemRoot(findViewById(R.id.materialRoot), position, item)
    }

    /**
     * Any other extension binds nothing, leaving the row's views as they were and attaching no
     * click or long-press handlers.
     */
    fun View.inflateMaterialFile(position: Int, item: NooyFile, viewHolder: DLViewHolder) {
        when (item.extensionName) {
            "obj" -> inflateObjectMaterial(position, item, viewHolder)
            "ins" -> inflateTextMaterial(position, item, viewHolder)
        }
    }

    override fun View.onItemInflate(position: Int, item: NooyFile, viewHolder: DLViewHolder) {
        if (item.isFile) inflateMaterialFile(position, item, viewHolder) else inflateMaterialDirectory(position, item, viewHolder)
        // The else branch resets the background, so a recycled row that was highlighted loses the
        // colour when it is rebound for an unselected item.
        if (isInSelectMode && selectedSet.contains(item)) findViewById<ConstraintLayout>(R.id.materialRoot).backgroundColor = SkinCompatResources.getColor(context, R.color.colorSelected) else findViewById<ConstraintLayout>(R.id.materialRoot).backgroundColor = SkinCompatResources.getColor(context, R.color.panelBackground)
        findViewById<CheckBox>(R.id.checkbox).setGone()
    }

    /**
     * A new PopupBuilder is created for every bind and watches this row view; the long-click
     * handler returns the menu listener's result.
     */
    fun bindEventToItemRoot(view: View, position: Int, item: NooyFile) {
        view.setOnClickHandler(ItemRootClickListener(this, item, position))
        val builder = PopupBuilder().apply { watchView(view) }
        val menuClickListener = ItemRootMenuClickListener(this, view, builder, item, position)
        view.setOnLongClickListener { menuClickListener(it) }
    }

    /**
     * Returns true for an empty list, since no item is missing from the set.
     */
    fun isAllSelected(): Boolean {
        for (item in list) {
            if (!selectedSet.contains(item)) return false
        }
        return true
    }

    /**
     * Builds a fresh EmptyView on each call.
     */
    override fun getEmptyView(): Any? {
        val emptyView = EmptyView(context)
        emptyView.setEmptyTip("当前目录没有设定")
        emptyView.showEmptyButton()
        emptyView.findViewById<TextView>(R.id.emptyButton).setOnClickHandler {
            Router.dispatchEvent("event/material/create")
        }
        return emptyView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Runs after the base detach, handing this adapter to RouteCore.destroyObject.
        RouteCore.destroyObject(this)
    }
}
