/*
 * Renders the properties of one material as RecyclerView rows, each a name label beside a value
 * label. onItemInflate recomputes the name width shared by all rows when it binds row 0 and
 * applies that width to the name view. It then fills the value view from getPropertyValue, which
 * picks a per-type builder based on the property's metaType. The object, array and enum builders
 * resolve referenced ids through objectLoader and make each material name a ClickableSpan that
 * opens the reader dialog for that material's file. When the shown material is itself an enum,
 * every value gets a bullet or number prefix set by the enum's order rule.
 */
package com.velreno.write.adapter.material

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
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

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import org.jetbrains.anko.dip
import org.jetbrains.anko.sp
import org.jetbrains.anko.textColor

import skin.support.content.res.SkinCompatResources

class AdapterMaterialPropertyStaggeredGrid(
    context: Context,
    val material: ObjectMaterial,
    val objectLoader: ObjectLoader
) :
    DLRecyclerAdapter<ObjectProperty>(context) {

    /**
     * Pixel width of every row's name label, set by refreshNameWidth; 0 hides the labels.
     */
    private var nameWidth = 0

    /**
     * Builds one line per value. Text values appear verbatim, and other values are loaded as
     * materials and shown as name plus description, with only the name clickable. A value whose
     * material is not found is dropped by continue rather than shown as a message.
     */
    private fun getArrayValue(property: ObjectProperty): CharSequence {
        val values = property.values
        val s = SpannableStringBuilder()
        for (it in values) {
            when (it.type) {
                ObjectType.Text -> {
                    s.append(it.value).append("\n")
                }
                else -> {
                    val m = try {
                        MaterialUtils.loadMaterial(objectLoader, it.value)
                    } catch (e: ObjectNotFoundException) {
                        null
                    } ?: continue
                    // An empty desc still leaves a trailing space, and the span ends at
                    // name.length, so its range always lies inside the string.
                    val name = m.name + (if (m.desc.isNotEmpty()) "：${m.desc}" else " ")
                    val span = SpannableString(name)
                    span.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                MaterialManagerViewNew.showMaterialReaderDialog(
                                    context, NooyFile(m.path),
                                    objectLoader.dir
                                )
                            }
                        },
                        0, m.name.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    s.append(span).append("\n")
                }
            }
        }
        // Removes every trailing newline left by the per-value appends, e.g. "a\nb\n" becomes
        // "a\nb".
        while (s.isNotEmpty() && s.last() == '\n') {
            s.delete(s.lastIndex, s.length)
        }
        return s
    }

    private fun getEmptyText(): CharSequence {
        // The span covers 0..3, which is the whole three-character placeholder, in the skin's sub
        // text color.
        val s = SpannableStringBuilder("[空]")
        s.setSpan(
            ForegroundColorSpan(SkinCompatResources.getColor(context, R.color.subTextColor)), 0, 3,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return s
    }

    /**
     * Turns the selected enum element ids into at most three display lines. It returns a fixed
     * message when no target list id is set or when loading the list throws.
     */
    private fun getEnumValue(property: ObjectProperty): CharSequence {
        if (property.typeObjectId.isEmpty()) return "该属性未指定目标列表"
        val enum = try {
            property.objectLoader.loadEnumById(property.typeObjectId)
        } catch (e: Exception) {
            null
        } ?: return "该属性指向的列表已被删除"
        val ids = property.values.map { it.value }
        val targets = mutableListOf<ObjectEnumElement>()
        val indexes = mutableMapOf<ObjectEnumElement, Int>()
        // When the property has no values of its own but extends a template, the template's raw
        // values act as the selection.
        val ans = if (ids.isEmpty() && property.isExtendFromTemplate) {
            property.rawProperty?.values?.map { it.value } ?: emptyList()
        } else ids
        // Elements are visited in list order, not selection order, so the output follows the
        // enum's own order. For a single-value property only the first matching element is kept.
        enum.elementList.forEachIndexed { index, e ->
            if (e.id in ans && (targets.isEmpty() || property.isMultipleValue)) {
                // 不允许多值时，已经添加过一个元素后就不再添加
                targets.add(e)
                indexes[e] = index
            }
        }
        return SpannableStringBuilder().apply {
            targets.subList(0, min(targets.size, 3)).forEach e@{ t ->
                val index = (indexes[t] ?: 0) + 1
                val prefix = when (enum.orderRule) {
                    // 无序就是前面啥都没有
                    ObjectEnumMaterial.OrderRule.DISORDERED -> ""
                    else -> buildString {
                        append("$index.")
                        // 补空格，让不同位数的序号对齐
                        repeat(max(0, 3 - index.toString().length)) {
                            append(" ")
                        }
                    }
                }
                if (t.metaType == ObjectType.Object || t.metaType == ObjectType.LinkedText) {
                    // 需要显示的是对象，这块的写法就和上边材料值的逻辑统一
                    val m = t.value?.getObject() ?: return@e
                    val name = prefix + m.name + (if (m.desc.isNotEmpty()) "：${m.desc}" else " ")
                    val span = SpannableString(name)
                    span.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                MaterialManagerViewNew.showMaterialReaderDialog(
                                    context,
                                    NooyFile(m.path), objectLoader.dir
                                )
                            }
                        },
                        prefix.length, prefix.length + m.name.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    append(span).append("\n")
                } else {
                    append(prefix + (t.value?.value ?: "无内容")).append("\n")
                }
            }
            while (isNotEmpty() && last() == '\n') {
                delete(lastIndex, length)
            }
            // Appended after the newline trim, so "..." follows the last shown line directly; it
            // appears only when more than three elements matched.
            if (targets.size > 3) {
                append("...")
            }
        }
    }

    private fun getLinkedTextValue(property: ObjectProperty): CharSequence {
        val id = property.value?.value ?: ""
        if (id.isEmpty()) {
            return getEmptyText()
        }
        val text = try {
            objectLoader.loadTextById(id)
        } catch (e: Exception) {
            null
        } ?: return "该属性指向的文本已被删除"
        // The colored span ends at name.length + 1 so it covers the leading "@" plus the name, but
        // not the description.
        return SpannableString("@${text.name} ${text.head.desc}").apply {
            setSpan(
                ForegroundColorSpan(SkinCompatResources.getColor(context, R.color.colorPrimary)), 0,
                text.name.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun getObjectValue(property: ObjectProperty): CharSequence {
        val s = SpannableStringBuilder()
        val values = property.values
        // A single-value property shows at most its first value and a multi-value property shows
        // all of them; with no values the builder stays empty.
        val max = if (property.isMultipleValue) values.size else min(1, values.size)
        if (max > 0) {
            for (i in 0 until max) {
                // 为空则代表是空值
                val temp = if (values[i].value.isEmpty()) "" else try {
                    val m = MaterialUtils.loadMaterial(objectLoader, values[i].value)!!
                    val name = m.name
                    val span = SpannableString(name)
                    span.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                MaterialManagerViewNew.showMaterialReaderDialog(
                                    context, NooyFile(m.path),
                                    objectLoader.dir
                                )
                            }
                        },
                        0, name.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    span
                } catch (e: Exception) {
                    "该属性值指向的设定已被删除"
                }
                s.append(temp).append("\n")
            }
        }
        return s
    }

    private fun getPropertyValue(property: ObjectProperty): CharSequence {
        val value = property.value
        // A null value returns the placeholder before the metaType dispatch. Text and Number show
        // the raw string, while Unspecified and Expression return fixed messages.
        if (value == null) {
            return getEmptyText()
        }
        return when (property.metaType) {
            ObjectType.Unspecified -> "未知属性"
            ObjectType.Text -> value.value
            ObjectType.Number -> value.value
            ObjectType.Object -> getObjectValue(property)
            ObjectType.Enum -> getEnumValue(property)
            ObjectType.Array -> getArrayValue(property)
            ObjectType.LinkedText -> getLinkedTextValue(property)
            ObjectType.Expression -> "不支持的属性类型"
        }
    }

    private fun refreshNameWidth() {
        val p = TextPaint()
        // Names are measured at 12.5sp, using scaledDensity, then the widest is capped at 56sp. An
        // empty list yields 0, which hides all name labels.
        p.textSize = 12.5f * context.resources.displayMetrics.scaledDensity
        nameWidth = min(
            list.maxOfOrNull { it.name.run { p.measureText(this).roundToInt() } } ?: 0, context.sp(56)
        )
    }

    override fun getView(viewType: Int): Any {
        // The row is a horizontal layout with 8dp side padding and 4dp vertical padding. -1 and -2
        // are MATCH_PARENT and WRAP_CONTENT.
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = FrameLayout.LayoutParams(-1, -2)
            val p = context.dip(4)
            setPadding(p * 2, p, p * 2, p)
        }
        val nameTextView = AppCompatTextView(context).apply {
            textSize = 12f
            textColor = SkinCompatResources.getColor(context, R.color.subTextColor)
            includeFontPadding = false
            layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                rightMargin = context.dip(8)
            }
            // onItemInflate finds the two labels by these ids, so they must match there.
            id = R.id.propNameTv
        }
        val valueTextView = AppCompatTextView(context).apply {
            textSize = 12f
            textColor = SkinCompatResources.getColor(context, R.color.mainTextColor)
            // Values are clipped to three lines with an end ellipsis, which matches the
            // three-element cap in getEnumValue.
            maxLines = 3
            ellipsize = TextUtils.TruncateAt.END
            id = R.id.propValueTv
        }
        root.addView(nameTextView)
        root.addView(valueTextView)
        return root
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): DLRecyclerAdapter.DLViewHolder {
        // count lives in the companion, so it is shared by all instances of this adapter; it feeds
        // only this log line.
        Log.d("Test", "onCreateViewHolder-Property: ${count++}")
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun View.onItemInflate(
        position: Int,
        item: ObjectProperty,
        viewHolder: DLRecyclerAdapter.DLViewHolder
    ) {
        // The width is recomputed only when row 0 binds; other rows reuse the last computed value.
        if (position == 0)
            refreshNameWidth()
        findViewById<AppCompatTextView>(R.id.propNameTv).apply {
            // Existing layout params are kept so the 8dp right margin from getView survives, and
            // new params are built only when none exist.
            layoutParams = layoutParams?.apply {
                width = nameWidth
            } ?: LinearLayout.LayoutParams(-2, -2).apply {
                width = nameWidth
            }
            visibility = if (nameWidth > 0) View.VISIBLE else View.GONE
            text = item.name
        }
        // The enum is loaded by material.id for every bound row. ASC numbers from 1 by position,
        // and any other non-disordered rule counts down from the element count, e.g. 5 elements
        // put "5. " on row 0.
        val prefix = if (material.isAssignableFrom(ObjectType.Enum)) {
            val enum = objectLoader.loadEnumById(material.id)
            when (enum.orderRule) {
                ObjectEnumMaterial.OrderRule.DISORDERED -> {
                    "● "
                }
                ObjectEnumMaterial.OrderRule.ASC -> {
                    val i = position + 1
                    "$i. "
                }
                else -> {
                    val i = enum.elementList.size - position
                    "$i. "
                }
            }
        } else ""
        // concat keeps the value's spans, so the ClickableSpans built above survive.
        findViewById<AppCompatTextView>(R.id.propValueTv).text = TextUtils.concat(prefix, getPropertyValue(item))
    }

    override fun getItemViewType(position: Int): Int {
        // Every row reports the same view type, so any holder can be reused for any row.
        return 4354
    }

    companion object {
        private var count = 0
    }
}
