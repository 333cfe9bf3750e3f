/*
 * Shows history material files as rows, choosing a binder by file extension. Files with extension
 * "ins" are opened as inspiration text materials. All other files are loaded through objectLoader
 * as object materials. Object rows are classified by a fixed chain of type checks that sets the
 * icon and the type label, and template status adds a suffixed label and a marker icon. The init
 * block enables the adapter's empty view, and getEmptyView supplies an EmptyView with a tip and no
 * button.
 */
package com.velreno.write.adapter.material

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.format.getTimeString
import app.view.setGone
import app.view.setVisible
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationContent
import com.velreno.write.common.material.impl.inspiration.InspirationHead
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.utils.extensions.getUpdateTimeString
import com.velreno.write.material.BaseMaterial
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.view.project.EmptyView

class AdapterMaterialHistory(
    context: Context,
    val objectLoader: ObjectLoader
) : DLRecyclerAdapter<NooyFile>(context) {

    private fun inflateObjectMaterial(
        view: View,
        position: Int,
        file: NooyFile,
        viewHolder: DLViewHolder
    ) {
        // The material is loaded from disk each time the row is bound, not cached.
        val material: ObjectMaterial = objectLoader.loadObjectByPath(file.path)
        // The first matching branch wins, so the check order decides the label. For example, a
        // material that matches the first id and also Text is shown as the first type. isTemplate
        // is reached only when none of the five type checks match.
        val data = when {
            material.isAssignableFrom("笔落核心库.char0000") -> {
                view.findViewById<ImageView>(R.id.materialIconIv).setImageResource(R.drawable.ic_material_type_role)
                "角色"
            }
            material.isAssignableFrom("笔落核心库.world000") -> {
                view.findViewById<ImageView>(R.id.materialIconIv).setImageResource(R.drawable.ic_material_type_world)
                "世界"
            }
            material.isAssignableFrom("笔落核心库.place000") -> {
                view.findViewById<ImageView>(R.id.materialIconIv).setImageResource(R.drawable.ic_material_type_place)
                "地点"
            }
            material.isAssignableFrom(ObjectType.Enum) -> {
                view.findViewById<ImageView>(R.id.materialIconIv).setImageResource(R.drawable.ic_material_type_list)
                "列表"
            }
            material.isAssignableFrom(ObjectType.Text) -> {
                view.findViewById<ImageView>(R.id.materialIconIv).setImageResource(R.drawable.ic_material_type_text)
                "文本"
            }
            material.isTemplate -> {
                view.findViewById<ImageView>(R.id.materialIconIv).setImageResource(R.drawable.ic_material_type_template)
                "模板"
            }
            else -> {
                view.findViewById<ImageView>(R.id.materialIconIv).setImageResource(R.drawable.ic_material_type_object)
                "物品"
            }
        }

        // A typed template gets the type label plus the template word and a visible marker. For
        // example, a role template shows the role label followed by the template word. A material
        // labeled only as a template keeps the plain label and hides the marker.
        if (material.isTemplate && data != "模板") {
            view.findViewById<TextView>(R.id.materialTypeTv).text = "${data}模板"
            view.findViewById<ImageView>(R.id.materialTemplateMarker).setVisible()
        } else {
            view.findViewById<TextView>(R.id.materialTypeTv).text = data
            view.findViewById<ImageView>(R.id.materialTemplateMarker).setGone()
        }
        view.findViewById<TextView>(R.id.materialNameTv).text = material.name
        view.findViewById<TextView>(R.id.materialInfoTv).apply {
            // Trimming happens before ifEmpty, so a description made only of whitespace shows the
            // placeholder.
            text = material.desc.trim().ifEmpty { "暂无描述" }
        }
        // Object rows use getUpdateTimeString, while text rows use a fixed "yyyy-MM-dd HH:mm"
        // format.
        view.findViewById<TextView>(R.id.materialTimeTv).text = file.lastModified.getUpdateTimeString()
    }

    private fun inflateTextMaterial(
        view: View,
        position: Int,
        file: NooyFile,
        viewHolder: DLViewHolder
    ) {
        // A new InspirationMaterial is built from the path on every bind.
        val material: BaseMaterial<InspirationHead, InspirationContent> = InspirationMaterial(file.path)
        view.findViewById<ImageView>(R.id.materialIconIv).setImageResource(R.drawable.ic_material_type_text)
        view.findViewById<TextView>(R.id.materialNameTv).text = material.head.name
        view.findViewById<TextView>(R.id.materialInfoTv).text =
            material.head.summary.ifEmpty { "暂无简介" }.trim()
        view.findViewById<TextView>(R.id.materialTimeTv).text =
            file.lastModified.getTimeString("yyyy-MM-dd HH:mm")
        view.findViewById<TextView>(R.id.materialTypeTv).text = "文本"
        // The marker is hidden explicitly, so a recycled view that last showed a template does not
        // keep it.
        view.findViewById<ImageView>(R.id.materialTemplateMarker).setGone()
    }

    init {
        showEmptyView = true
    }


    override fun getEmptyView(): Any? {
        return EmptyView(context).apply {
            hideEmptyButton()
            setEmptyTip("暂无历史数据")
        }
    }

    override fun getView(viewType: Int): Any {
        return R.layout.item_material_new
    }

    override fun View.onItemInflate(
        position: Int,
        item: NooyFile,
        viewHolder: DLViewHolder
    ) {
        // The match is exact, so only the extension string "ins" selects the text binder.
        if (item.extensionName == "ins") {
            inflateTextMaterial(this, position, item, viewHolder)
        } else {
            inflateObjectMaterial(this, position, item, viewHolder)
        }
    }
}
