/*
 * A dialog for editing a property's value with an on-screen number pad instead of the system
 * keyboard. The init block sets the layout and hides the soft keyboard, then wires the handlers
 * and fills the field from the property's stored value. Pad keys, backspace and the sign key edit
 * the text at the cursor through insert and delete. Confirm passes the text and the
 * recover2Template flag to onConfirm. The restore action reloads the value and sets the flag, and
 * any later edit clears it.
 */
package com.velreno.write.view.dialog.material

import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.view.findAllTextViews
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import com.velreno.write.R
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.material.impl.obj.ObjectProperty
import ui.widget.afterTextChanged

class MaterialPropNumValueEditDialog(context: Context, val property: ObjectProperty) :
    Dialog(context, R.style.NooyDialogStyle) {
    /**
     * Receives the final text and whether it came from the restore action. The default does
     * nothing, so callers assign it before the user confirms.
     */
    var onConfirm = { _: String, _: Boolean -> }
    var recover2Template = false

    init {
        setContentView(R.layout.dialog_material_prop_number_value_edit)
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        val editText = findViewById<EditText>(R.id.propValueEt)
        // The field still takes focus and shows a cursor, but tapping it opens no system keyboard.
        editText.showSoftInputOnFocus = false
        bindEvents()
        initData()
    }

    fun bindEvents() {
        findViewById<EditText>(R.id.propValueEt).afterTextChanged { editor ->
            findViewById<TextView>(R.id.valueCountTv).text = "${editor?.length ?: 0}/10"
            recover2Template = false
        }
        findViewById<LinearLayout>(R.id.numPadRoot).findAllTextViews { it.run {
            setOnClickHandler {
                val value = text.toString()
                // Only single-character labels 0 to 9 or "." match this pattern. Other text views
                // on the pad do nothing unless their text is "-".
                if (value.matches("[0-9.]".toRegex())) {
                    insert(value)
                } else if (value == "-") {
                    val editor = findViewById<EditText>(R.id.propValueEt)
                    // Toggles the sign. The minus is added at index 0, so removing it deletes the
                    // first character.
                    if (editor.text.toString().contains("-")) {
                        editor.text.delete(0, 1)
                    } else {
                        editor.text.insert(0, "-")
                    }
                }
            }
        } }
        findViewById<ImageView>(R.id.backspaceIv).setOnClickHandler {
            delete()
        }
        findViewById<ImageView>(R.id.dialogCloseButton).setOnClickHandler {
            val editor = findViewById<EditText>(R.id.propValueEt)
            // Asks for confirmation only when the text differs from the property's stored value.
            if (editor.text.toString() != property.value?.value) {
                NooyDialog.showMessage(
                    context,
                    "提示",
                    "该属性的值已发生了修改，您确定要关闭吗？",
                    "取消",
                    { dialog -> dialog.dismiss() },
                    "确定",
                    { dialog ->
                        dialog.dismiss()
                        dismiss()
                    })
            } else {
                dismiss()
            }
        }
        findViewById<TextView>(R.id.confirmButton).setOnClickHandler {
            val editor = findViewById<EditText>(R.id.propValueEt)
            onConfirm(editor.text.toString(), recover2Template)
            dismiss()
        }
        findViewById<TextView>(R.id.recoverToTemplateValue).setOnClickHandler {
            NooyDialog.showMessage(
                context,
                "提示",
                "将属性值恢复为模板自带的值后将清空您自定义的属性值，确定恢复吗？",
                "取消",
                { dialog -> dialog.dismiss() },
                "确定",
                { dialog ->
                    val editor = findViewById<EditText>(R.id.propValueEt)
                    // Reloads the object by id through objectLoader and reads this property's
                    // value from it. It falls back to an empty string when the property or value
                    // is missing.
                    val value = property.objectLoader.loadObjectById(property.objectId)
                        .getPropertyById(property.id)?.value?.value ?: ""
                    editor.setText(value)
                    editor.setSelection(editor.text.length)
                    // This must come after setText, because setText fires afterTextChanged, which
                    // resets the flag to false.
                    recover2Template = true
                    dialog.dismiss()
                })
        }
    }

    fun delete() {
        val editText = findViewById<EditText>(R.id.propValueEt)
        val start = editText.selectionStart
        val end = editText.selectionEnd
        // The cursor is at the start or missing, so there is nothing before it to delete.
        if (start <= 0 && end <= 0) {
            return
        }
        // With no selection, one character before the cursor is removed: a cursor at 3 deletes the
        // range 2 to 3. With a selection, the selected range is removed.
        val index = if (start == end) (end - 1) else start
        editText.text.delete(index, end)
    }

    fun initData() {
        findViewById<TextView>(R.id.dialogTitle).text = property.name
        if (property.isExtendFromTemplate) {
            findViewById<TextView>(R.id.recoverToTemplateValue).setVisible()
        } else {
            findViewById<TextView>(R.id.recoverToTemplateValue).setGone()
        }
        val editor = findViewById<EditText>(R.id.propValueEt)
        editor.setText(property.value?.value ?: "")
        // Posted so that focus and the cursor-at-end placement run after the pending layout work.
        findViewById<EditText>(R.id.propValueEt).post {
            val e = findViewById<EditText>(R.id.propValueEt)
            e.requestFocus()
            e.setSelection(e.text.length)
        }
    }

    fun insert(text: String) {
        val editText = findViewById<EditText>(R.id.propValueEt)
        val start = editText.selectionStart
        val end = editText.selectionEnd
        // A negative selection means the field has no cursor.
        if (start < 0 || end < 0) {
            return
        }
        // Replaces the selected range, or inserts at the cursor when start equals end.
        editText.text.replace(start, end, text)
    }
}
