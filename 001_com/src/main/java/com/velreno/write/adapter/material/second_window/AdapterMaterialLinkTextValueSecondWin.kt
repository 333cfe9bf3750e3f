/*
 * Binds a property row whose value is the id of a linked text material, inside the editor's second
 * window. canHandle picks this adapter by meta type, getView inflates the row layout, and
 * onItemInflate fills it. The row shows one of three states: an empty prompt when no id is stored,
 * a deleted-text notice when objectLoader cannot supply the text, or a read-only Quill preview
 * with a "content quoted from" label. Lifting a finger on the preview sends a Router event that
 * opens the material previewer for that text.
 */
package com.velreno.write.adapter.material.second_window

import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import org.jetbrains.anko.withAlpha
import app.view.setGone
import app.view.setOnTouchHandler
import app.view.setVisible
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.aquill.entity.delta.Delta
import com.velreno.aquill.view.QuillEditorView
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectType

import skin.support.content.res.SkinCompatResources

/**
 * 附加类型为文本对象的值的 Adapter
 */
class AdapterMaterialLinkTextValueSecondWin(
    val isReadMode: Boolean = false,
    override var textColor: Int
) : IMaterialPropValueSecondWinAdapter {
    /**
     * Selected only for rows whose metaType is ObjectType.LinkedText.
     */
    override fun canHandle(adapter: DLRecyclerAdapter<ObjectProperty>, position: Int): Boolean {
        return adapter.get(position).metaType == ObjectType.LinkedText
    }

    override fun getView(context: Context): View {
        return View.inflate(context, R.layout.item_material_prop_edit_link_text_value, null)
    }

    override fun View.onItemInflate(
        adapter: DLRecyclerAdapter<ObjectProperty>,
        position: Int,
        item: ObjectProperty,
        viewHolder: DLRecyclerAdapter.DLViewHolder,
        objectLoader: ObjectLoader
    ) {
        // An alpha of 20 out of 255 gives a faint wash of the text colour behind the whole block.
        findViewById<LinearLayout>(R.id.linkTextValueRoot).backgroundTintList = ColorStateList.valueOf(textColor.withAlpha(20))
        findViewById<QuillEditorView>(R.id.quillEditorView).setTextColor(textColor)
        findViewById<TextView>(R.id.linkTextFromTv).setTextColor(textColor)

        // The stored value is the linked text's id; a null value or a null inner value is treated
        // the same as an empty id.
        val text = item.value?.value ?: ""
        if (text.isEmpty()) {
            findViewById<TextView>(R.id.emptyTv).setVisible()
            // Read mode says the property has no value set; edit mode invites a tap to edit the
            // property value.
            findViewById<TextView>(R.id.emptyTv).text = if (isReadMode) "该属性未设置值" else "点我编辑属性值"
            findViewById<QuillEditorView>(R.id.quillEditorView).setGone()
            findViewById<TextView>(R.id.linkTextFromTv).setGone()
        } else {
            // Any exception from loadTextById becomes null, so a failed lookup is shown exactly
            // like deleted text.
            val txtMaterial = try {
                objectLoader.loadTextById(text)
            } catch (e: Exception) {
                null
            }
            if (txtMaterial == null) {
                findViewById<TextView>(R.id.emptyTv).setVisible()
                findViewById<TextView>(R.id.emptyTv).text = "该属性指向的文本已被删除"
                // Only this branch recolours emptyTv, so the empty-id branch keeps the layout's
                // own text colour.
                findViewById<TextView>(R.id.emptyTv).setTextColor(textColor)
                findViewById<QuillEditorView>(R.id.quillEditorView).setGone()
                findViewById<TextView>(R.id.linkTextFromTv).setGone()
            } else {
                findViewById<TextView>(R.id.emptyTv).setGone()
                findViewById<QuillEditorView>(R.id.quillEditorView).setVisible()
                findViewById<TextView>(R.id.linkTextFromTv).setVisible()
                // If the text field is not valid Delta JSON, or parses to null, an empty Delta is
                // passed so the editor is still given contents.
                findViewById<QuillEditorView>(R.id.quillEditorView)
                    .setContents(try { gson.fromJson(txtMaterial.text, Delta::class.java) }
                        catch (e: Exception) { null } ?: Delta())
                // Disabled so the preview cannot be edited in place; taps are taken by the touch
                // handler below instead.
                findViewById<QuillEditorView>(R.id.quillEditorView).enable(false)
                // The prefix 内容引用自“ is six characters long, so the span from 6 to 6 + name length
                // colours just the name; for a 4-character name it covers 6 to 10, leaving the
                // closing quote uncoloured.
                val dHtml = SpannableString("内容引用自“${txtMaterial.name}”")
                dHtml.setSpan(
                    ForegroundColorSpan(SkinCompatResources.getColor(context, R.color.colorPrimary)),
                    6,
                    6 + txtMaterial.name.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                findViewById<TextView>(R.id.linkTextFromTv).text = dHtml
                // The previewer is opened only on ACTION_UP, so one tap dispatches one event
                // rather than one for each down or move.
                findViewById<QuillEditorView>(R.id.quillEditorView).setOnTouchHandler { v, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        Router.dispatchEvent(
                            "action/editorSecondWindow/loadPage",
                            data = mapOf(
                                "path" to "content/editorSecondWindow/materialPreviewer",
                                "data" to mapOf(
                                    "path" to txtMaterial.path,
                                    "isVirtualFile" to MaterialUtils.isObjectMaterialVirtual(txtMaterial),
                                    "objectLoader" to txtMaterial.objectLoader
                                )
                            )
                        )
                    }
                    // True is returned for every action, not only ACTION_UP.
                    true
                }
            }
        }
    }
}
