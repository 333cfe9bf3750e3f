/*
 * Binds each sensitive-word collection through a data binding kept in the row view's tag, then
 * sets the checkbox from the item's checked flag.
 */
package com.velreno.write.adapter

import android.content.Context
import android.view.View
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.sensitive.SensitiveWordCollectionBookVo
import com.velreno.write.databinding.ItemSensitiveCollectionSelectBinding
import com.velreno.write.databinding.ItemSensitiveCollectionSelectBindingImpl

/**
 * 本书选用的敏感词集：点击切换是否选用
 */
class AdapterSensitiveCollectionSelect(context: Context) : DLRecyclerAdapter<SensitiveWordCollectionBookVo>(context) {
    override fun getView(viewType: Int): Any = R.layout.item_sensitive_collection_select

    override fun View.onItemInflate(position: Int, item: SensitiveWordCollectionBookVo, viewHolder: DLViewHolder) {
        // The binding is created once per row view and cached in its tag, so recycled rows reuse
        // it.
        val binding = tag as? ItemSensitiveCollectionSelectBinding
            ?: ItemSensitiveCollectionSelectBindingImpl(null, this).also { tag = it }
        binding.setViewModel(item)
        // Applies the new view model at once so the row is complete before it is drawn.
        binding.executePendingBindings()
        // Set after the binding so this value wins; a null checked counts as unchecked.
        binding.cb.isChecked = item.checked == true
    }
}
