/*
 * Shows a linked-text property as a disabled rich-text preview. The stored value is a text id,
 * which is resolved through the object loader, and the text's JSON content is parsed into a Delta
 * for the editor view. A source line naming the linked text appears below the preview. Empty ids
 * and texts that cannot be loaded fall back to a notice, with the editor and source line hidden.
 */
package com.velreno.write.adapter.material.edit

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import app.view.setGone
import app.view.setOnTouchHandler
import app.view.setVisible
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.quill.delta.Delta
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.view.project.material_manager.MaterialManagerViewNew
import kotlinx.android.synthetic.main.item_material_prop_edit_link_text_value.view.*
import skin.support.content.res.SkinCompatResources

class AdapterMaterialLinkTextValue(val isReadMode: Boolean = false) : IMaterialPropValueAdapter {
    override fun canHandle(adapter: DLRecyclerAdapter<ObjectProperty>, position: Int): Boolean {
        return adapter[position].metaType == ObjectType.LinkedText
    }

    override fun getView(context: Context): View =
        View.inflate(context, R.layout.item_material_prop_edit_link_text_value, null)

    override fun View.onItemInflate(
        adapter: DLRecyclerAdapter<ObjectProperty>,
        position: Int,
        item: ObjectProperty,
        viewHolder: DLRecyclerAdapter.DLViewHolder,
        objectLoader: ObjectLoader
    ) {
        // A null value and an empty id both count as unset. Read mode shows a plain notice, while
        // edit mode asks the user to tap to edit.
        val textId = item.value?.value ?: ""
        if (textId.isEmpty()) {
            emptyTv.setVisible()
            emptyTv.text = if (isReadMode) "该属性未设置值" else "点我编辑属性值"
            quillEditorView.setGone()
            linkTextFromTv.setGone()
        } else {
            // An exception while loading is handled like a missing text, so a deleted target shows
            // the notice instead of failing the bind.
            val linkTextMeta = try {
                objectLoader.loadTextById(textId)
            } catch (e: Exception) {
                null
            }
            if (linkTextMeta == null) {
                emptyTv.setVisible()
                emptyTv.text = "该属性指向的文本已被删除"
                quillEditorView.setGone()
                linkTextFromTv.setGone()
            } else {
                emptyTv.setGone()
                quillEditorView.setVisible()
                linkTextFromTv.setVisible()
                // Content that is not valid Delta JSON yields null and is shown as an empty
                // document.
                val delta = try {
                    gson.fromJson(linkTextMeta.text, Delta::class.java)
                } catch (e: Exception) {
                    null
                }
                quillEditorView.setContents(delta ?: Delta())
                // The editor only previews the content, and taps are routed to the touch handler
                // below.
                quillEditorView.isEnabled = false
                val name = "内容引用自“${linkTextMeta.name}”"
                linkTextFromTv.text = SpannableString(name).apply {
                    // Offset 6 is the length of the fixed prefix before the name, so the span
                    // colors exactly the name: a 4-character name is covered from offset 6 to 10.
                    setSpan(
                        ForegroundColorSpan(SkinCompatResources.getColor(context, R.color.colorPrimary)),
                        6,
                        linkTextMeta.name.length + 6,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                quillEditorView.setOnTouchHandler { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        MaterialManagerViewNew.showMaterialReaderDialog(
                            context,
                            NooyFile(linkTextMeta.path),
                            objectLoader.dir
                        )
                    }
                    // Returns true for each event it receives, so every event is consumed here;
                    // only ACTION_UP opens the dialog.
                    true
                }
            }
        }
    }
}
