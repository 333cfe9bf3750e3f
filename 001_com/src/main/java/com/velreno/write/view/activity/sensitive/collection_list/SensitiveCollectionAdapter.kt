/*
 * Lists word collections and tracks which ones are picked while select mode is on. Each row binds
 * its collection and a selected flag. The mode and selection methods change that state and then
 * ask RecyclerView to redraw the affected rows.
 */
package com.velreno.write.view.activity.sensitive.collection_list

import android.content.Context
import android.view.View
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.sensitive.SensitiveWordCollection
import com.velreno.write.databinding.ItemSensitiveCollectionListBinding
import com.velreno.write.databinding.ItemSensitiveCollectionListBindingImpl

/**
 * 敏感词集列表，多选模式下点击切换选中
 */
class SensitiveCollectionAdapter(context: Context) : DLRecyclerAdapter<SensitiveWordCollection>(context) {
    private var inSelectMode = false
    /**
     * Keeps insertion order. Membership relies on the collections' equality, so equal items count
     * once.
     */
    val selectedSet = LinkedHashSet<SensitiveWordCollection>()

    override fun getView(viewType: Int): Any = R.layout.item_sensitive_collection_list

    override fun View.onItemInflate(position: Int, item: SensitiveWordCollection, viewHolder: DLViewHolder) {
        val binding = tag as? ItemSensitiveCollectionListBinding
            ?: ItemSensitiveCollectionListBindingImpl(null, this).also { tag = it }
        binding.setViewModel(item)
        // A row shows as selected only while select mode is on, even if selectedSet still holds
        // its item.
        binding.setIsSelected(inSelectMode && item in selectedSet)
        binding.executePendingBindings()
    }

    fun isInSelectMode() = inSelectMode

    fun setInSelectMode(inSelectMode: Boolean) {
        this.inSelectMode = inSelectMode
        // Turning select mode off empties the selection before every row is redrawn.
        if (!inSelectMode) selectedSet.clear()
        notifyDataSetChanged()
    }

    fun toggleItemSelectStatus(position: Int) {
        val item = list[position]
        // A failed remove means the item was not selected, so it is added instead.
        if (!selectedSet.remove(item)) selectedSet.add(item)
        notifyItemChanged(position)
    }

    fun selectAll() {
        // Adds every listed item; items already selected are ignored by the set.
        selectedSet.addAll(list)
        notifyDataSetChanged()
    }
}
