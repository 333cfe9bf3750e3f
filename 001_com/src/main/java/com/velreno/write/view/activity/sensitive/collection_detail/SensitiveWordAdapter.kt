/*
 * Lists the words of a collection and tracks which ones are picked while select mode is on. Each
 * row binds its word, the mode flag and whether the word is in selectedSet. The mode and selection
 * methods change that state and then ask RecyclerView to redraw the affected rows.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import android.content.Context
import android.view.View
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.sensitive.SensitiveWord
import com.velreno.write.databinding.ItemSensitiveWordBinding
import com.velreno.write.databinding.ItemSensitiveWordBindingImpl

/**
 * 敏感词集中的词，多选模式下显示勾选框
 */
class SensitiveWordAdapter(context: Context) : DLRecyclerAdapter<SensitiveWord>(context) {
    private var inSelectMode = false
    /**
     * Keeps insertion order. Membership relies on SensitiveWord's equality, so equal words count
     * as one.
     */
    val selectedSet = LinkedHashSet<SensitiveWord>()

    override fun getView(viewType: Int): Any = R.layout.item_sensitive_word

    override fun View.onItemInflate(position: Int, item: SensitiveWord, viewHolder: DLViewHolder) {
        // The binding is kept in the view's tag and reused when the row is bound again.
        val binding = tag as? ItemSensitiveWordBinding
            ?: ItemSensitiveWordBindingImpl(null, this).also { tag = it }
        binding.setViewModel(item)
        binding.setIsInSelectMode(inSelectMode)
        binding.setIsSelected(item in selectedSet)
        binding.executePendingBindings()
    }

    fun isInSelectMode() = inSelectMode

    fun setInSelectMode(inSelectMode: Boolean) {
        this.inSelectMode = inSelectMode
        // Leaving select mode drops every selection, and all rows are redrawn to update their
        // checkboxes.
        if (!inSelectMode) selectedSet.clear()
        notifyDataSetChanged()
    }

    fun toggleItemSelectStatus(position: Int) {
        val item = list[position]
        // remove returns false when the word was absent, and that case adds it, so one call flips
        // the word's state.
        if (!selectedSet.remove(item)) selectedSet.add(item)
        notifyItemChanged(position)
    }

    fun selectAll() {
        selectedSet.addAll(list)
        notifyDataSetChanged()
    }
}
