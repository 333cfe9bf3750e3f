/*
 * Lists one FunctionSetting type's functions for drag reordering and on/off switches.
 * setFunctionType loads that type's list into the adapter. A drag swaps entries in both the
 * adapter list and the setting list, and every drag or switch change calls FunctionSetting.save
 * immediately. Until setFunctionType is called, functionType is 0.
 */
package com.velreno.write.view.project

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.format.swap
import com.velreno.write.adapter.AdapterFunctionEdit
import com.velreno.write.common.setting.FunctionSetting

/**
 * 编辑器的一个功能栏：拖动排序，开关每个功能
 */
class FunctionListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    /**
     * Declared before functionAdapter because the adapter's constructor takes this helper. Long
     * press does not start a drag, and the swipe flags are 0, so onSwiped is never reached.
     */
    private val itemTouchHelper: ItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        override fun isLongPressDragEnabled() = false

        override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
            val from = viewHolder.adapterPosition
            val to = target.adapterPosition
            // Swaps the same two positions in the adapter list and in the stored list for
            // functionType, then notifies the move and persists it.
            functionAdapter.list.swap(from, to)
            FunctionSetting.getFunctionListByType(functionType).swap(from, to)
            functionAdapter.notifyItemMoved(from, to)
            FunctionSetting.save()
            return true
        }

        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
        }
    })

    val functionAdapter: AdapterFunctionEdit = AdapterFunctionEdit(context, itemTouchHelper)

    private var functionType = 0

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = functionAdapter
        itemTouchHelper.attachToRecyclerView(this)
        functionAdapter.onFunctionSwitchChanged = { _, _, _ -> FunctionSetting.save() }
    }

    /**
     * The type is also given to the adapter, and onMove needs it to reach the right setting list.
     */
    fun setFunctionType(type: Int) {
        functionType = type
        functionAdapter.functionType = type
        functionAdapter.setItems(FunctionSetting.getFunctionListByType(type))
    }
}
