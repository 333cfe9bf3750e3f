/*
 * Shows a selectable list of material paths, where each row is either a folder or an object
 * material. Paths are normalized in setItems, and rows are bound in onItemInflate. A folder row
 * gets its name from MaterialUtils and an item count loaded off the main thread. Any other path is
 * loaded through objectLoader and labelled by its type. Selection is kept as a set of path strings
 * in selectedSet, and each select or unSelect call rebinds the affected row so its background
 * reflects the change.
 */
package com.velreno.write.adapter.material

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.vfs.VirtualFile
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.material.utils.ObjectMaterialUtils
import com.velreno.write.view.project.EmptyView

import app.view.setGone
import app.view.setVisible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File

import skin.support.content.res.SkinCompatResources

/**
 * isVirtualFile decides whether every path is read as a VirtualFile or as a java.io.File.
 */
class AdapterMaterialSelect(context: Context, val objectLoader: ObjectLoader, val isVirtualFile: Boolean) :
    DLRecyclerAdapter<String>(context) {
    /**
     * Holds the selected paths themselves rather than positions, so a selection survives
     * reordering and is matched by the normalized string.
     */
    val selectedSet = hashSetOf<String>()
    /**
     * Extensions counted toward a folder's item total. Files with any other extension are ignored.
     */
    val availableExtensionList = arrayOf("obj", "ins")

    init {
        // Tells the base adapter to show getEmptyView when there are no items.
        showEmptyView = true
    }

    override fun getEmptyView(): Any {
        return EmptyView(context).apply {
            setEmptyTip("无满足要求的设定")
        }
    }

    override fun getView(viewType: Int): Any {
        return R.layout.item_select_material
    }

    /**
     * Checks the type in a fixed order and the first match wins. That match sets both the icon and
     * the label. A material matching one of the three core type ids is labelled by that id even if
     * it is also a Text or Enum.
     */
    fun View.inflateObjectMaterial(position: Int, item: String, viewHolder: DLViewHolder) {
        val objMaterial = objectLoader.loadObjectByPath(item)
        findViewById<TextView>(R.id.materialNameTv).text = objMaterial.name
        var typeName =
            if (objMaterial.isAssignableFrom("笔落核心库.char0000")) {
                findViewById<ImageView>(R.id.materialIconIv)
                    .setImageResource(R.drawable.ic_material_type_role)
                "角色"
            } else if (objMaterial.isAssignableFrom("笔落核心库.world000")) {
                findViewById<ImageView>(R.id.materialIconIv)
                    .setImageResource(R.drawable.ic_material_type_world)
                "世界"
            } else if (objMaterial.isAssignableFrom("笔落核心库.place000")) {
                findViewById<ImageView>(R.id.materialIconIv)
                    .setImageResource(R.drawable.ic_material_type_place)
                "地点"
            } else if (objMaterial.isAssignableFrom(ObjectType.Enum)) {
                findViewById<ImageView>(R.id.materialIconIv)
                    .setImageResource(R.drawable.ic_material_type_list)
                "列表"
            } else if (objMaterial.isAssignableFrom(ObjectType.Text)) {
                findViewById<ImageView>(R.id.materialIconIv)
                    .setImageResource(R.drawable.ic_material_type_text)
                "文本"
            } else if (objMaterial.isTemplate) {
                findViewById<ImageView>(R.id.materialIconIv)
                    .setImageResource(R.drawable.ic_material_type_template)
                "模板"
            } else {
                findViewById<ImageView>(R.id.materialIconIv)
                    .setImageResource(R.drawable.ic_material_type_object)
                "物品"
            }

        // A template that already matched a concrete type keeps that label with the template
        // suffix appended and shows the marker. A plain template took the isTemplate branch, so it
        // gets no marker.
        if (objMaterial.isTemplate && typeName != "模板") {
            typeName += "模板"
            // The marker is shown or hidden explicitly because row views are recycled and may
            // still hold the previous row's state.
            findViewById<ImageView>(R.id.materialTemplateMarker).setVisible()
        } else {
            findViewById<ImageView>(R.id.materialTemplateMarker).setGone()
        }
        findViewById<TextView>(R.id.materialInfoTv).text =
            if (objMaterial.desc.isEmpty()) "暂无介绍" else objMaterial.desc
    }

    /**
     * Reads the name and summary from the inspiration header and falls back to the no-introduction
     * text when the summary is empty.
     */
    fun View.inflateTextMaterial(position: Int, item: VirtualFile, viewHolder: DLViewHolder) {
        val insMaterial = InspirationMaterial(item.path)
        findViewById<TextView>(R.id.materialNameTv).text = insMaterial.head.name
        findViewById<ImageView>(R.id.materialIconIv).setImageResource(R.drawable.ic_material_type_text)
        findViewById<TextView>(R.id.materialInfoTv).text = if (insMaterial.head.summary.isEmpty()) {
            "暂无介绍"
        } else {
            insMaterial.head.summary
        }
    }

    override fun View.onItemInflate(position: Int, item: String, viewHolder: DLViewHolder) {
        // Tags the info view with this row's path so the async count below can tell whether the
        // view has since been rebound to another item.
        findViewById<TextView>(R.id.materialInfoTv).tag = item
        if (selectedSet.contains(item)) {
            findViewById<ConstraintLayout>(R.id.materialSelectRoot)
                .setBackgroundColor(SkinCompatResources.getColor(context, R.color.dividerColor))
        } else {
            // Clearing the background is needed because a recycled view may still carry the
            // selected colour.
            findViewById<ViewGroup>(R.id.materialSelectRoot).background = null
        }
        if (if (isVirtualFile) {
                VirtualFile(item).isDirectory()
            } else {
                File(item).isDirectory
            }
        ) {    // 文件夹
            findViewById<ImageView>(R.id.materialIconIv).setImageResource(R.drawable.ic_material_folder)
            val dirInfo = if (isVirtualFile) {
                MaterialUtils.getDirInfo(NooyFile(item))
            } else {
                MaterialUtils.getDirInfo(NooyFile(item, false))
            }
            findViewById<TextView>(R.id.materialNameTv).text = dirInfo.name
            // Counts subfolders plus files with an extension in availableExtensionList on the IO
            // dispatcher. For example, a folder with two subfolders, a.obj, b.ins and c.png shows
            // 4项.
            asyncUi {
                val countText = withContext(Dispatchers.IO) {
                    return@withContext if (isVirtualFile) {
                        "${VirtualFile(item).listFiles { it.isDirectory() || availableExtensionList.contains(it.extensionName) }.size}项"
                    } else {
                        "${File(item).listFiles().filter { it.isDirectory || availableExtensionList.contains(it.extension) }.size}项"
                    }
                }
                val infoTv = findViewById<TextView>(R.id.materialInfoTv)
                // Writes the count only if the view still shows this item, so a late result cannot
                // overwrite a recycled row.
                if (infoTv.tag == item) infoTv.text = countText
            }
            // Hides a template marker that a recycled object row may have left visible.
            findViewById<ImageView>(R.id.materialTemplateMarker).setGone()
        } else {    // 设定
            inflateObjectMaterial(position, item, viewHolder)
        }
    }

    override fun setItems(items: List<String>) {
        // Normalizes paths before storing them, so the select and unSelect string lookups compare
        // normalized forms.
        super.setItems(items.map {
            ObjectMaterialUtils.normalizePath(it)
        })
    }

    fun select(position: Int) {
        // Rebinding the row through notifyItemChanged is what repaints its background.
        selectedSet.add(get(position))
        notifyItemChanged(position)
    }

    fun unSelect(position: Int) {
        selectedSet.remove(get(position))
        notifyItemChanged(position)
    }

    fun select(file: String) {
        // The contains check skips the index lookup and the rebind when the selection state would
        // not change.
        if (!selectedSet.contains(file)) {
            val position = list.indexOf(file)
            selectedSet.add(file)
            notifyItemChanged(position)
        }
    }

    fun unSelect(file: String) {
        if (selectedSet.contains(file)) {
            val position = list.indexOf(file)
            selectedSet.remove(file)
            notifyItemChanged(position)
        }
    }
}
