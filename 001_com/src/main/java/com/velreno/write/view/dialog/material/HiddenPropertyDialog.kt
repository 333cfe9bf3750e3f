/*
 * Lets the user pick entries from propertyList in a scrolling list and hands the picks back to the
 * caller. The adapter holds the selection. The confirm button passes that set to onConfirm, and
 * both close controls share one handler that asks before discarding picks.
 */
package com.velreno.write.view.dialog.material

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.setOnClickHandler
import com.velreno.write.R
import com.velreno.write.adapter.material.AdapterPropertySelect
import com.velreno.write.common.view.NooyContainer
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.material.impl.obj.ObjectProperty

class HiddenPropertyDialog(context: Context, val colorMap: Map<String, Int>, val propertyList: List<ObjectProperty>) :
    Dialog(context, R.style.NooyDialogStyle) {
    val adapter = AdapterPropertySelect(context, colorMap)

    /**
     * Does nothing by default; the caller assigns it before the dialog is confirmed.
     */
    var onConfirm: (Set<String>) -> Unit = {}

    init {
        // Must run before any findViewById here or in bindEvents, which otherwise find no views.
        setContentView(R.layout.dialog_hidden_property)
        adapter.apply {
            findViewById<RecyclerView>(R.id.propertySelectList).also {
                it.adapter = this
                it.layoutManager = LinearLayoutManager(context)
            }
            setItems(propertyList)
        }
        bindEvents()
    }

    fun bindEvents() {
        findViewById<NooyContainer>(R.id.dialogHiddenPropertyClose).setOnClickHandler {
            // Ask before discarding a non-empty selection
            if (adapter.getSelectedSet().isNotEmpty()) NooyDialog.showMessage(
                context,
                "提示",
                "您确定要放弃显示选中的属性吗？",
                "取消",
                { it.dismiss() },
                "确定",
                {
                    // Closes the message dialog first, then this dialog.
                    it.dismiss()
                    dismiss()
                }
            )
            else{
                dismiss()
            }
        }

        findViewById<NooyContainer>(R.id.dialogShowSelectedProp).setOnClickHandler {
            // With nothing selected, onConfirm is skipped but the dialog still closes.
            if(adapter.getSelectedSet().isNotEmpty()){
                onConfirm(adapter.getSelectedSet())
            }
            dismiss()
        }

        findViewById<ImageView>(R.id.dialogCloseButton).setOnClickHandler {
            // Reuses the container's click handler, so the same discard prompt applies.
            findViewById<NooyContainer>(R.id.dialogHiddenPropertyClose).performClick()
        }
    }
}
