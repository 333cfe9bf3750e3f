/*
 * Binds a list of NooyFile entries into material rows, each with an icon, name, info line, type
 * label and template marker. onItemInflate sends directories to inflateMaterialDirectory and files
 * to inflateMaterialFile, which picks a binder by extension: "obj" files are loaded through
 * objectLoader, and "ins" files are read as InspirationMaterial. After any binder runs, textColor
 * is applied to the name, and a translucent copy of it to the info and type texts. When the list
 * is empty, the empty view is built from getEmptyView and restyled in onEmptyViewInflate.
 */
package com.velreno.write.adapter.material

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.view.setGone
import app.view.setVisible

import org.jetbrains.anko.withAlpha

import app.filter.applyAll

import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.view.project.EmptyView

/**
 * 素材第二层UI
 */
class AdapterMaterialSecondWindow(
    context: Context,
    var objectLoader: ObjectLoader,
    textColor: Int
) :
    DLRecyclerAdapter<NooyFile>(context) {
    /**
     * The setter calls notifyDataSetChanged so that rows already on screen are rebound with the
     * new color, because colors are only applied during binding.
     */
    var textColor: Int = textColor
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        // Turns on the base adapter's empty-view handling, which uses getEmptyView and
        // onEmptyViewInflate.
        showEmptyView = true
    }

    var selectedSet = hashSetOf<NooyFile>()

    override fun getEmptyView(): Any? {
        return EmptyView(context).apply {
            hideEmptyButton()
            setEmptyTip("当前目录下没有设定")
            findViewById<TextView>(R.id.emptyTipTv).setTextColor(textColor)
        }
    }

    override fun getView(viewType: Int): Any {
        return R.layout.item_material_second_window
    }

    private fun View.inflateObjectMaterial(
        position: Int,
        file: NooyFile,
        viewHolder: DLViewHolder
    ) {
        // The material is loaded again from its path on every bind, and no result is cached by
        // this adapter.
        val material = objectLoader.loadObjectByPath(file.path)
        var typeName = ""
        // Branches are tested in order and the first match wins. A template that matches one of
        // the earlier type checks therefore gets that type's icon, and the template branch is
        // reached only when no type check matches.
        when {
            material.isAssignableFrom("笔落核心库.char0000") -> {
                findViewById<ImageView>(R.id.materialIconIv)
                    .setImageResource(R.drawable.ic_material_type_role)
                typeName = "角色"
            }
            material.isAssignableFrom("笔落核心库.world000") -> {
                findViewById<ImageView>(R.id.materialIconIv)
                    .setImageResource(R.drawable.ic_material_type_world)
                typeName = "世界"
            }
            material.isAssignableFrom("笔落核心库.place000") -> {
                findViewById<ImageView>(R.id.materialIconIv)
                    .setImageResource(R.drawable.ic_material_type_place)
                typeName = "地点"
            }
            material.isAssignableFrom(ObjectType.Enum) -> {
                findViewById<ImageView>(R.id.materialIconIv)
                    .setImageResource(R.drawable.ic_material_type_list)
                typeName = "列表"
            }
            material.isAssignableFrom(ObjectType.Text) -> {
                findViewById<ImageView>(R.id.materialIconIv)
                    .setImageResource(R.drawable.ic_material_type_text)
                typeName = "文本"
            }
            material.isTemplate -> {
                findViewById<ImageView>(R.id.materialIconIv)
                    .setImageResource(R.drawable.ic_material_type_template)
                typeName = "模板"
            }
            else -> {
                findViewById<ImageView>(R.id.materialIconIv)
                    .setImageResource(R.drawable.ic_material_type_object)
                typeName = "物品"
            }
        }
        // Example: a template that matches the role check is first labeled "角色", then becomes
        // "角色模板" and shows the marker. A template that fell into the template branch is already
        // labeled "模板", so no marker is shown for it.
        if (material.isTemplate && typeName != "模板") {
            typeName = "${typeName}模板"
            findViewById<ImageView>(R.id.materialTemplateMarker).setVisible()
        } else {
            // Rows are recycled views, so the marker must be hidden explicitly in case an earlier
            // bind made it visible.
            findViewById<ImageView>(R.id.materialTemplateMarker).setGone()
        }

        findViewById<TextView>(R.id.materialNameTv).apply {
            text = material.name
        }
        findViewById<TextView>(R.id.materialInfoTv).apply {
            text = if (material.desc.isEmpty()) "暂无描述" else material.desc
        }
        findViewById<TextView>(R.id.materialTypeTv).apply {
            text = typeName
        }
    }

    private fun View.inflateTextMaterial(
        position: Int,
        file: NooyFile,
        viewHolder: DLViewHolder
    ) {
        // The file is parsed from its path on each bind, and only its header name and summary are
        // shown.
        val material = InspirationMaterial(file.path)
        findViewById<ImageView>(R.id.materialIconIv).setImageResource(R.drawable.ic_material_type_text)
        findViewById<TextView>(R.id.materialNameTv).apply {
            text = material.head.name
        }
        findViewById<TextView>(R.id.materialInfoTv).apply {
            text = if (material.head.summary.isEmpty()) "暂无简介" else material.head.summary
        }
        findViewById<TextView>(R.id.materialTypeTv).apply {
            text = "文本"
        }
        // Text materials never show the template marker, so it is hidden for the same recycling
        // reason as above.
        findViewById<ImageView>(R.id.materialTemplateMarker).setGone()
    }


    fun View.inflateMaterialDirectory(
        position: Int,
        item: NooyFile,
        viewHolder: DLViewHolder
    ) {
        val info = MaterialUtils.getDirInfo(item)
        findViewById<ImageView>(R.id.materialIconIv)
            .setImageResource(R.drawable.ic_material_folder)
        findViewById<ImageView>(R.id.materialTemplateMarker).setGone()
        findViewById<TextView>(R.id.materialNameTv).apply {
            // Falls back to the file's own name when the directory info gives an empty name.
            text = if (info.name.isEmpty()) item.name else info.name
        }
        findViewById<TextView>(R.id.materialInfoTv).apply {
            // Files with the extension "info" are left out of the count. For example, a folder
            // holding a.obj, b.ins and x.info shows "2项".
            text = "${item.listFiles { it.extensionName != "info" }.size}项"
        }
        findViewById<TextView>(R.id.materialTypeTv).apply {
            text = "文件夹"
        }
    }

    fun View.inflateMaterialFile(position: Int, item: NooyFile, viewHolder: DLViewHolder) {
        // Only "obj" and "ins" extensions are bound here, and any other file extension sets none
        // of the row's views.
        if (item.extensionName == "obj") {
            inflateObjectMaterial(position, item, viewHolder)
        } else if (item.extensionName == "ins") {
            inflateTextMaterial(position, item, viewHolder)
        }
    }

    override fun View.onEmptyViewInflate() {
        findViewById<TextView>(R.id.emptyTipTv).setTextColor(textColor)
        // Hides the icon area, centers the tip and clears the background, leaving only the colored
        // text.
        findViewById<FrameLayout>(R.id.emptyIconRoot).setGone()
        findViewById<TextView>(R.id.emptyTipTv).gravity = Gravity.CENTER
        findViewById<LinearLayout>(R.id.emptyRoot).background = null
    }

    override fun View.onItemInflate(
        position: Int,
        item: NooyFile,
        viewHolder: DLViewHolder
    ) {
        if (item.isFile) {
            inflateMaterialFile(position, item, viewHolder)
        } else {
            inflateMaterialDirectory(position, item, viewHolder)
        }
        findViewById<TextView>(R.id.materialNameTv).setTextColor(textColor)
        // withAlpha replaces the alpha byte and keeps the RGB part. For example, 0xFF000000
        // becomes 0xC8000000, which is alpha 200 of 255.
        val subTextColor = textColor withAlpha 200
        arrayOf(
            findViewById<TextView>(R.id.materialInfoTv),
            findViewById<TextView>(R.id.materialTypeTv)
        ).applyAll {
            it.setTextColor(subTextColor)
        }
    }
}
