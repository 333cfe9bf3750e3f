/*
 * Shows an object material read-only in the split-screen window as a column of text lines: the
 * name, an optional description, then one line per property. refresh clears and rebuilds every
 * line from the material, and changing pageTextColor calls it again.
 */
package com.velreno.write.view.project.write.second_window.pages.material_reader

import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectMaterial
import org.jetbrains.anko.dip

/**
 * 分屏中查看一个对象设定：名称、描述和各项属性
 */
@SuppressLint("ViewConstructor")
class ObjectMaterialReaderPage(
    context: Context,
    val material: ObjectMaterial,
    val objectLoader: ObjectLoader,
    textColor: Int
) : ScrollView(context), IMaterialReaderPage {
    /**
     * Single direct child of the ScrollView, which holds all the lines.
     */
    private val root = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(dip(16), dip(12), dip(16), dip(12))
    }

    override var pageTextColor: Int = textColor
        set(value) {
            field = value
            refresh()
        }

    override val pageTitle: String
        get() = material.name

    init {
        addView(root)
        refresh()
    }

    private fun addLine(text: String, size: Float, color: Int) {
        root.addView(TextView(context).apply {
            this.text = text
            textSize = size
            setTextColor(color)
            setPadding(0, dip(4), 0, dip(4))
        })
    }

    override fun refresh() {
        root.removeAllViews()
        // The description uses the text color at alpha 150 of 255.
        val tipColor = ColorUtils.setAlphaComponent(pageTextColor, 150)
        addLine(material.name, 18f, pageTextColor)
        // The description line is skipped when it is empty.
        if (material.desc.isNotEmpty()) addLine(material.desc, 14f, tipColor)
        material.content.allPropertyList.forEach { property ->
            addLine("${property.name}：${property.value?.value ?: ""}", 15f, pageTextColor)
        }
    }
}
