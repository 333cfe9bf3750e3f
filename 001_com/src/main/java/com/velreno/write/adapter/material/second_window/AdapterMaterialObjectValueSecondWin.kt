/*
 * Binds a property row whose values are ids of setting objects, building a single TextView from
 * all the linked objects. Each id is resolved through objectLoader into a "name：description"
 * paragraph whose name is a clickable span that opens the material previewer through Router. An id
 * that fails to load becomes a notice that the setting was deleted. The paragraphs are joined with
 * blank lines and trimmed, and the hint covers the case where nothing remains.
 */
package com.velreno.write.adapter.material.second_window

import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import org.jetbrains.anko.withAlpha
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.text.MyLinkMovementMethod

import kotlin.math.min

/**
 * 附加类型为设定对象的值的 Adapter
 */
class AdapterMaterialObjectValueSecondWin(
    val isReadMode: Boolean = false,
    override var textColor: Int
): IMaterialPropValueSecondWinAdapter {
    /**
     * Selected only for rows whose metaType is ObjectType.Object.
     */
    override fun canHandle(adapter: DLRecyclerAdapter<ObjectProperty>, position: Int): Boolean {
        return adapter.get(position).metaType == ObjectType.Object
    }

    override fun getView(context: Context): View {
        return View.inflate(context, R.layout.item_material_prop_edit_object_value, null)
    }

    override fun View.onItemInflate(
        adapter: DLRecyclerAdapter<ObjectProperty>,
        position: Int,
        item: ObjectProperty,
        viewHolder: DLRecyclerAdapter.DLViewHolder,
        objectLoader: ObjectLoader
    ) {
        findViewById<TextView>(R.id.itemMaterialPropContentTv).backgroundTintList =
            ColorStateList.valueOf(textColor.withAlpha(20))
        findViewById<TextView>(R.id.itemMaterialPropContentTv).setTextColor(textColor)

        // Alpha 125 makes the hint roughly half as opaque as the real text, which keeps the two
        // apart.
        findViewById<TextView>(R.id.itemMaterialPropContentTv).setHintTextColor(textColor.withAlpha(125))
        val sb = SpannableStringBuilder()
        val noList = item.values
        // A single-value property shows at most its first entry: 3 stored values give 1 link, and
        // 0 values give 0.
        val linkCount = if (item.isMultipleValue) noList.size else min(1, noList.size)
        repeat(linkCount) { idx ->
            val tip: CharSequence =
                if (noList[idx].value.isEmpty()) ""
                else try {
                    // Any failure while loading the object or building its span falls through to
                    // the deleted-setting message, which asks for a tap to set the value again.
                    val obj = objectLoader.loadObjectById(noList[idx].value)
                    // An empty description is replaced by a "no introduction yet" placeholder.
                    val dHtml = SpannableString("${obj.name}：${if (obj.desc.isEmpty()) "暂无介绍" else obj.desc}")
                    // Only the name, from 0 to its length, is clickable; the description after the
                    // full-width colon is plain text.
                    dHtml.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                Router.dispatchEvent(
                                    "action/editorSecondWindow/loadPage",
                                    data = mapOf(
                                        "path" to "content/editorSecondWindow/materialPreviewer",
                                        "data" to mapOf(
                                            "path" to obj.path,
                                            "isVirtualFile" to MaterialUtils.isObjectMaterialVirtual(obj),
                                            "objectLoader" to obj.objectLoader
                                        )
                                    )
                                )
                            }
                        },
                        0,
                        obj.name.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    dHtml
                } catch (e: Exception) {
                    "该属性值指向的设定已被删除，请点我重新设置值"
                }
            // For values ["", "a"] the builder holds "\n\na\n\n", and the trim below reduces it to
            // "a"; blank lines between real entries are kept.
            sb.append(tip).append("\n\n")
        }
        // The clickable name spans depend on the TextView's movement method to react to taps.
        findViewById<TextView>(R.id.itemMaterialPropContentTv).movementMethod = MyLinkMovementMethod
        // An empty list clears the text; a list of only empty ids also trims down to empty text.
        if (noList.isEmpty()) {
            findViewById<TextView>(R.id.itemMaterialPropContentTv).text = ""
        } else {
            findViewById<TextView>(R.id.itemMaterialPropContentTv).text = sb.trim()
        }
        // The hint shows whenever the text above ended up empty, with wording that depends on
        // isReadMode.
        findViewById<TextView>(R.id.itemMaterialPropContentTv).hint =
            if (isReadMode) "该属性未设置值" else "点我编辑属性值"
    }
}
