/*
 * A dialog listing the given functions in a RecyclerView built in code. Clicking a row passes the
 * function and its position to onFunctionSelected.
 */
package com.velreno.write.view.dialog

import android.app.Dialog
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.adapter.AdapterFunctionType
import com.velreno.write.common.entity.NooyFunction
import org.jetbrains.anko.dip

/**
 * 选择一个编辑器功能
 */
class FunctionTypeSelectDialog(context: Context, val functions: List<NooyFunction>) :
    Dialog(context, R.style.NooyDialogStyle) {

    /**
     * The setter is renamed on the JVM because the explicit setOnFunctionSelected method would
     * otherwise have the same signature. Both set this field, which defaults to doing nothing.
     */
    @set:JvmName("assignOnFunctionSelected")
    var onFunctionSelected: (NooyFunction, Int) -> Unit = { _, _ -> }

    init {
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = AdapterFunctionType(context).apply {
            setItems(functions)
            // The current onFunctionSelected is read at click time, so a listener set after
            // construction still applies.
            onItemClick { _, item, position -> onFunctionSelected(item, position) }
        }
        list.setBackgroundColor(context.getColor(R.color.panelBackground))
        setContentView(list)
        // Adds 28 dp of padding on every side of the window's decor view.
        window?.decorView?.setPadding(context.dip(28), context.dip(28), context.dip(28), context.dip(28))
    }

    fun setOnFunctionSelected(listener: (NooyFunction, Int) -> Unit) {
        onFunctionSelected = listener
    }
}
