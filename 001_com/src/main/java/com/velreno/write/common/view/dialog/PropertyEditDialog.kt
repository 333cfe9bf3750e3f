/*
 * Shows a modal form for editing a name/value pair. show() builds the dialog, fills the title and
 * both fields, installs the confirm callback, then displays it and raises the keyboard. The button
 * handlers are wired once in init and read the current callback fields only when tapped, so
 * callbacks set later still take effect.
 */
package com.velreno.write.common.view.dialog

import android.app.Dialog
import android.content.Context
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.view.setOnClickHandler
import app.view.showSoftInput
import com.velreno.write.R

class PropertyEditDialog(context: Context) : Dialog(context, R.style.NooyDialogStyle) {
    companion object {
        /**
         * The default arguments leave the name empty, which selects the new-property branch below.
         */
        fun show(
            context: Context,
            title: String,
            name: String = "",
            value: String = "",
            onConfirm: (name: String, value: String, dialog: PropertyEditDialog) -> Unit
        ): PropertyEditDialog {
            val dialog = PropertyEditDialog(context)
            dialog.findViewById<TextView>(R.id.dialogTitle).text = title
            dialog.findViewById<EditText>(R.id.propNameEt).setText(name)
            dialog.findViewById<EditText>(R.id.propValueEt).setText(value)
            dialog.onConfirmClick(onConfirm)
            dialog.show()
            // Focus the name field for a new property, otherwise the value field with the cursor at the end
            if (name == "") {
                // post runs the keyboard request later on the UI thread, after show() has
                // returned.
                dialog.findViewById<EditText>(R.id.propNameEt).post { dialog.findViewById<EditText>(R.id.propNameEt).showSoftInput() }
            } else {
                // For a value of "abc" the cursor goes to index 3, after the last character.
                dialog.findViewById<EditText>(R.id.propValueEt).setSelection(value.length)
                dialog.findViewById<EditText>(R.id.propValueEt).post { dialog.findViewById<EditText>(R.id.propValueEt).showSoftInput() }
            }
            return dialog
        }
    }

    init {
        setContentView(R.layout.dialog_property_editor)
        findViewById<TextView>(R.id.confirmButton).also { confirmButton ->
            confirmButton.setOnClickHandler {
                // Passes the field texts as they are at tap time. The dialog stays open unless the
                // listener dismisses it through the dialog argument.
                onConfirmClick(
                    findViewById<EditText>(R.id.propNameEt).text.toString(),
                    findViewById<EditText>(R.id.propValueEt).text.toString(),
                    this
                )
            }
        }
        findViewById<ImageView>(R.id.dialogCloseButton).let { closeButton ->
            closeButton.setOnClickHandler {
                // The close callback runs before dismiss, while the dialog is still showing.
                onCloseClick.invoke(this)
                dismiss()
            }
        }
    }

    /**
     * This field is declared after init, so its no-op default is assigned after the click handlers
     * exist. The handlers read it only when tapped, so the order causes no problem.
     */
    private var onConfirmClick: (name: String, value: String, dialog: PropertyEditDialog) -> Unit = { _, _, _ -> }

    fun onConfirmClick(listener: (name: String, value: String, dialog: PropertyEditDialog) -> Unit) {
        onConfirmClick = listener
    }

    private var onCloseClick: (dialog: PropertyEditDialog) -> Unit = { _ -> }

    fun onCloseClick(listener: (dialog: PropertyEditDialog) -> Unit) {
        onCloseClick = listener
    }
}
