/*
 * Shows a modal dialog for editing one text value of an ObjectProperty. The field is prefilled
 * with the current value, the cursor is placed at the end, and a live count of non-space
 * characters is shown. Confirm hands the edited text to onConfirm. The close button asks before
 * discarding changes. For properties extended from a template, a button reloads the object through
 * its loader and puts that stored value back in the field.
 */
package com.velreno.write.view.dialog.material

import android.app.Dialog
import android.content.Context
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.format.getCountWithoutSpace
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import app.view.showSoftInput
import ui.widget.afterTextChanged
import com.velreno.write.R
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.material.impl.obj.ObjectProperty

class MaterialTextPropEditDialog(
    context: Context,
    val property: ObjectProperty
) : Dialog(context, R.style.NooyDialogStyle) {
    /**
     * Defaults to a no-op. The confirm click below never dismisses this dialog, so the caller's
     * callback must do so if needed.
     */
    var onConfirm: (String) -> Unit = {}

    init {
        setContentView(R.layout.dialog_material_prop_text_value_edit)
        // Registered before setText so the counter is already filled for the prefilled value; a
        // null or empty text shows 0.
        findViewById<EditText>(R.id.propValueEt).afterTextChanged {
            findViewById<TextView>(R.id.valueCountTv).text = "${it?.toString()?.getCountWithoutSpace() ?: 0}字"
        }
        findViewById<EditText>(R.id.propValueEt).setText(property.value?.value ?: "")
        findViewById<EditText>(R.id.propValueEt).requestFocus()
        findViewById<EditText>(R.id.propValueEt).setSelection(findViewById<EditText>(R.id.propValueEt).text.length)
        // Posted so the keyboard request runs after init, once the view can take input.
        findViewById<EditText>(R.id.propValueEt).post {
            findViewById<EditText>(R.id.propValueEt).showSoftInput()
        }
        findViewById<TextView>(R.id.dialogTitle).text = property.name
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.confirmButton).setOnClickHandler {
            onConfirm(findViewById<EditText>(R.id.propValueEt).text.toString())
        }
        findViewById<ImageView>(R.id.dialogCloseButton).setOnClickHandler {
            // A null value counts as empty, so a valueless property with an empty field closes
            // without a prompt.
            val originValue = (property.value?.value ?: "")
            val currentValue = findViewById<EditText>(R.id.propValueEt).text.toString()
            if (originValue != currentValue) {
                NooyDialog.showMessage(
                    context,
                    "提示",
                    "属性值已进行了修改，您确定要放弃修改内容吗？",
                    leftBnTip = "取消",
                    onLeftClick = { it.dismiss() },
                    rightBnTip = "放弃修改",
                    onRightClick = {
                        dismiss()
                        it.dismiss()
                    }
                )
            } else {
                dismiss()
            }
        }
        // Restore the value stored on the loaded object for this property
        findViewById<TextView>(R.id.recoverToTemplateValue).setOnClickHandler {
            val ed = findViewById<EditText>(R.id.propValueEt)
            val oldPropertyInTemp = property.objectLoader.loadObjectById(property.objectId)
                .getPropertyById(property.id)
            // If the reloaded object lacks this property, the field is cleared.
            ed.setText(oldPropertyInTemp?.value?.value ?: "")
        }
        // Visibility is set once at construction and never updated later.
        if (property.isExtendFromTemplate) {
            findViewById<TextView>(R.id.recoverToTemplateValue).setVisible()
        } else {
            findViewById<TextView>(R.id.recoverToTemplateValue).setGone()
        }
    }

}
