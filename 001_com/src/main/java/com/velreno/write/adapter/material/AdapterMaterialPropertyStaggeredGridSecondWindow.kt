/*
 * Shows a list of ObjectProperty items as rows, each with a name label and a value label, through
 * the getView and onItemInflate hooks of DLRecyclerAdapter. getView builds a row's two labels
 * once. onItemInflate then fills them, recomputes the shared name-column width when row 0 binds,
 * and adds a list marker when the owning material is an enum list. getPropertyValue picks a helper
 * by the property's metaType, and the helper turns stored ids into styled text whose clickable
 * spans open the referenced material in a reader dialog. Most failed lookups inside the helpers
 * are caught and become inline messages or skipped entries.
 */
package com.velreno.write.adapter.material

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible

import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.exception.ObjectNotFoundException
import com.velreno.write.material.impl.obj.ObjectEnumElement
import com.velreno.write.material.impl.obj.ObjectEnumMaterial
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.view.project.material_manager.MaterialManagerViewNew


import skin.support.content.res.SkinCompatResources

import kotlin.math.min
import kotlin.math.roundToInt
import org.jetbrains.anko.dip
import org.jetbrains.anko.sp

/**
 * The material is the owner of the listed properties, objectLoader resolves every stored id, and
 * textColor colours both labels, with the name label at reduced alpha.
 */
class AdapterMaterialPropertyStaggeredGridSecondWindow(
    context: Context,
    val material: ObjectMaterial,
    val objectLoader: ObjectLoader,
    val textColor: Int,
) : DLRecyclerAdapter<ObjectProperty>(context) {
    /**
     * One name-column width in pixels, shared by all rows; refreshNameWidth sets it and zero hides
     * the name label.
     */
    private var nameWidth = 0
    /**
     * Text entries are appended as they are, and other entries are resolved through
     * MaterialUtils.loadMaterial with only the name made clickable. For example, values [Text "a",
     * object "Sword" with desc "sharp"] give "a\nSword：sharp", where only "Sword" is clickable. An
     * entry is skipped when it resolves to null or throws ObjectNotFoundException.
     */
    private fun getArrayValue(objectProperty: ObjectProperty): CharSequence {
        val values = objectProperty.values
        val ssb = SpannableStringBuilder()
        for (it in values) {
            if (it.type == ObjectType.Text) {
                ssb.append(it.value).append("\n")
            } else {
                try {
                    (MaterialUtils.loadMaterial(objectLoader, it.value)?.let { subMaterial ->
                        ssb.append(
                            SpannableString(subMaterial.name + if (subMaterial.desc.isNotEmpty()) {
                                "：${subMaterial.desc}"
                            } else " ").apply {
                                setSpan(object : ClickableSpan() {
                                    override fun onClick(p0: View) {
                                        MaterialManagerViewNew.showMaterialReaderDialog(
                                            context,
                                            NooyFile(subMaterial.path),
                                            objectLoader.dir
                                        )
                                    }
                                }, 0, subMaterial.name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        ).append("\n")
                    })
                } catch (e: ObjectNotFoundException) {

                }
            }
        }
        // Strips trailing newlines so the value label does not spend one of its three lines on a
        // blank line.
        while (ssb.isNotEmpty() && ssb.last() == '\n')
            ssb.delete(ssb.lastIndex, ssb.length)
        return ssb
    }

    /**
     * The span end of 3 equals the length of "[空]", so the whole placeholder takes the sub-text
     * colour.
     */
    private fun getEmptyText(): CharSequence {
        return SpannableStringBuilder("[空]").apply {
            setSpan(
                ForegroundColorSpan(
                    SkinCompatResources.getColor(
                        context,
                        R.color.subTextColor
                    )
                ), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun getEnumValue(objectProperty: ObjectProperty): CharSequence {
        // Without a target list id there is nothing to resolve, so a message is returned instead
        // of an empty value.
        if (objectProperty.typeObjectId.isEmpty()) return "该属性未指定目标列表"
        val referencedEnumMaterial = try {
            objectProperty.objectLoader.loadEnumById(objectProperty.typeObjectId)
        } catch (e: Exception) {
            null
        }
        // Any exception while loading the list ends up here as the deleted-list message.
        referencedEnumMaterial ?: return "该属性指向的列表已被删除"
        val passiveRelatedIdList = objectProperty.values.map { it.value }.toMutableList()
        val relatedElementList = mutableListOf<ObjectEnumElement>()
        val relatedElementIndexMap = mutableMapOf<ObjectEnumElement, Int>()
        // A template-derived property with no values of its own falls back to the template's raw
        // values.
        if (passiveRelatedIdList.isEmpty() && objectProperty.isExtendFromTemplate) {
            passiveRelatedIdList.addAll(objectProperty.rawProperty?.values?.map { it.value }
                ?: emptyList())
        }
        // Matches are collected in the list's element order, not the order of the stored ids. A
        // single-value property keeps only the first match, and the map records each element's
        // 0-based position for numbering.
        referencedEnumMaterial.elementList.forEachIndexed { index, item ->
            if (passiveRelatedIdList.contains(item.id)) {
                if (relatedElementList.isEmpty() || objectProperty.isMultipleValue) {
                    relatedElementList.add(item)
                    relatedElementIndexMap[item] = index
                }
            }
        }
        // Shows at most three elements. The prefix is the 1-based list position plus padding: 7
        // gives "7.  ", 12 gives "12. ", and 123 gives "123.".
        return SpannableStringBuilder().apply {
            relatedElementList.subList(
                0,
                min(relatedElementList.size, 3)
            ).forEach { relatedEnumElement ->
                val index = (relatedElementIndexMap[relatedEnumElement] ?: 0) + 1
                // order number followed by spaces padding it to a width of 3
                val prefix =
                    if (referencedEnumMaterial.orderRule != ObjectEnumMaterial.OrderRule.DISORDERED) {
                        "$index" + "." + (0 until kotlin.math.max(
                            0,
                            3 - "$index".length
                        )).joinToString("") {
                            " "
                        }
                    } else ""
                if (relatedEnumElement.metaType in arrayOf(
                        ObjectType.Object,
                        ObjectType.LinkedText
                    )
                ) {
                    // An element whose object cannot be resolved adds no line, but it still counts
                    // toward the "..." check below.
                    val subMaterial =
                        relatedEnumElement.value?.getObject() ?: return@forEach
                    this.append(
                        SpannableString(prefix + subMaterial.name + if (subMaterial.desc.isNotEmpty()) {
                            "：${subMaterial.desc}"
                        } else " ").apply {
                            // The clickable range starts after the prefix, so only the material
                            // name opens the reader dialog.
                            setSpan(object : ClickableSpan() {
                                override fun onClick(p0: View) {
                                    MaterialManagerViewNew.showMaterialReaderDialog(
                                        context,
                                        NooyFile(subMaterial.path),
                                        objectLoader.dir
                                    )
                                }
                            }, prefix.length, prefix.length + subMaterial.name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    ).append("\n")
                } else {
                    // Elements of other meta types show their raw value, or "无内容" when the value
                    // is null.
                    this.append(prefix + (relatedEnumElement.value?.value ?: "无内容")).append("\n")
                }
            }
            while (isNotEmpty() && last() == '\n')
                delete(lastIndex, length)
            // The ellipsis marks elements beyond the three shown.
            if (relatedElementList.size > 3)
                append("...")
        }
    }

    private fun getLinkedTextValue(objectProperty: ObjectProperty): CharSequence {
        val referencedTextId = objectProperty.value?.value ?: ""
        // An empty or null id shows the grey "[空]" placeholder.
        if (referencedTextId.isEmpty()) return getEmptyText()
        val referencedTextMaterial = try {
            objectLoader.loadTextById(referencedTextId)
        } catch (e: Exception) {
            null
        }
        // A null result or a failed load both end in the deleted-text message.
        return referencedTextMaterial?.let { textMaterial ->
            SpannableString("@${textMaterial.name} ${textMaterial.head.desc}").apply {
                setSpan(
                    ForegroundColorSpan(
                        SkinCompatResources.getColor(
                            context,
                            R.color.colorPrimary
                        )
                    ), 0, textMaterial.name.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } ?: "该属性指向的文本已被删除"
    }

    /**
     * A single-value property shows at most its first value, and a multi-value property shows all
     * of them, each followed by a newline. An empty id produces an empty line.
     */
    private fun getObjectValue(objectProperty: ObjectProperty): CharSequence {
        return SpannableStringBuilder().apply {
            val values = objectProperty.values
            (0 until if (objectProperty.isMultipleValue) values.size else min(
                1,
                values.size
            )).forEach { index ->
                append(
                    values[index].value.let { valueId ->
                        if (valueId.isEmpty()) "" else {
                            // A null result makes !! throw, and the catch below turns that, like
                            // any load failure, into the deleted-setting message.
                            val objectMaterial = try {
                                MaterialUtils.loadMaterial(objectLoader, values[index].value)!!
                            } catch (e: Exception) {
                                return@let "该属性值指向的设定已被删除"
                            }
                            SpannableString(objectMaterial.name).apply {
                                setSpan(object : ClickableSpan() {
                                    override fun onClick(p0: View) {
                                        MaterialManagerViewNew.showMaterialReaderDialog(
                                            context,
                                            NooyFile(objectMaterial.path),
                                            objectLoader.dir
                                        )
                                    }
                                }, 0, objectMaterial.name.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                            }
                        }
                    }
                ).append("\n")
            }
        }
    }

    /**
     * A null primary value shows "[空]" before any type is checked, even for types whose helpers
     * read the values list.
     */
    private fun getPropertyValue(objectProperty: ObjectProperty): CharSequence {
        val value = objectProperty.value ?: return getEmptyText()
        return when (objectProperty.metaType) {
            ObjectType.Unspecified -> {
                "未知属性"
            }
            ObjectType.Text -> value.value
            ObjectType.Number -> value.value
            ObjectType.Object -> {
                getObjectValue(objectProperty)
            }
            ObjectType.Enum -> {
                getEnumValue(objectProperty)
            }
            ObjectType.Array -> {
                getArrayValue(objectProperty)
            }
            ObjectType.LinkedText -> {
                getLinkedTextValue(objectProperty)
            }
            ObjectType.Expression -> {
                "不支持的属性类型"
            }
        }
    }

    /**
     * Measures every name at 12.5sp and keeps the widest width, rounded. That width is capped at
     * 56sp in pixels: at scaledDensity 3 the text size is 37.5px and the cap is 168px. An empty
     * list gives 0.
     */
    private fun refreshNameWidth() {
        val paint = TextPaint()
        paint.textSize = context.resources.displayMetrics.scaledDensity * 12.5f
        var max = 0
        list.forEach {
            max = kotlin.math.max(paint.measureText(it.name).roundToInt(), max)
        }
        nameWidth = min(max, context.sp(56))
    }

    /**
     * Builds one row with 8dp horizontal and 4dp vertical padding. onItemInflate finds the labels
     * again by the propNameTv and propValueTv ids, so those ids must stay in step.
     */
    override fun getView(viewType: Int): Any {
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = FrameLayout.LayoutParams(-1, -2)
            context.dip(4).also { setPadding(it * 2, it, it * 2, it) }
            AppCompatTextView(context).apply {
                textSize = 12f
                this.setTextColor(SkinCompatResources.getColor(context, R.color.subTextColor))
                includeFontPadding = false
                layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                    rightMargin = context.dip(8)
                }
                id = R.id.propNameTv
            }.also { addView(it) }
            AppCompatTextView(context).apply {
                textSize = 12f
                this.setTextColor(SkinCompatResources.getColor(context, R.color.mainTextColor))
                // Long values wrap to at most three lines and then end with an ellipsis.
                maxLines = 3
                ellipsize = TextUtils.TruncateAt.END
                id = R.id.propValueTv
            }.also { addView(it) }
        }
    }

    companion object {
        /**
         * Counts view holders created across all instances of this adapter; it is used only in the
         * debug log.
         */
        private var count = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DLViewHolder {
        Log.d("Test", "onCreateViewHolder-Property: " + count++)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun View.onItemInflate(
        position: Int,
        item: ObjectProperty,
        viewHolder: DLViewHolder
    ) {
        // The width is recomputed over the whole list only when row 0 binds; other rows reuse the
        // stored value.
        if (position == 0) {
            refreshNameWidth()
        }
        // An alpha of 150 out of 255 makes the name label a dimmer shade of the value colour.
        findViewById<AppCompatTextView>(R.id.propNameTv)
            .setTextColor(androidx.core.graphics.ColorUtils.setAlphaComponent(textColor, 150))
        findViewById<AppCompatTextView>(R.id.propValueTv).setTextColor(textColor)
        // Reuses the existing layout params, so the 8dp right margin set in getView is kept while
        // the width changes.
        findViewById<AppCompatTextView>(R.id.propNameTv).layoutParams =
            (findViewById<AppCompatTextView>(R.id.propNameTv).layoutParams
                ?: LinearLayout.LayoutParams(-2, -2)).apply {
                width = nameWidth
            }
        // Hidden when no name has measurable width, so the value label takes the full row.
        findViewById<AppCompatTextView>(R.id.propNameTv).isVisible = nameWidth > 0
        findViewById<AppCompatTextView>(R.id.propNameTv).text = item.name
        // Enum-list rows are numbered by adapter position. DISORDERED lists use a bullet, ASC
        // counts up from 1, and any other rule counts down from the list size, so with 5 elements
        // row 0 gets "5. ".
        val prefix = if (material.isAssignableFrom(ObjectType.Enum)) {
            val listMaterial = objectLoader.loadEnumById(material.id)
            if (listMaterial.orderRule == ObjectEnumMaterial.OrderRule.DISORDERED) {
                "● "
            } else {
                val listLength = listMaterial.elementList.size
                if (listMaterial.orderRule == ObjectEnumMaterial.OrderRule.ASC) {
                    "${position + 1}. "
                } else "${listLength - position}. "
            }
        } else ""
        findViewById<AppCompatTextView>(R.id.propValueTv).text =
            SpannableStringBuilder(prefix).append(getPropertyValue(
                item
            ))
    }

    /**
     * Every row has the same layout, so a single constant view type is returned.
     */
    override fun getItemViewType(position: Int): Int {
        return 4354
    }
}
