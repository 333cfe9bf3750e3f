/*
 * A list of checkboxes for object properties; picks are tracked by the property's full id, and
 * each row is colored by its object id through colorMap.
 */
package com.velreno.write.adapter.material

import android.content.Context
import android.view.View
import android.widget.CheckBox
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.material.impl.obj.ObjectProperty
import org.jetbrains.anko.dip

/**
 * 选择属性（隐藏的属性重新显示）：点击切换选中，颜色为属性来源模板的颜色
 */
class AdapterPropertySelect(context: Context, val colorMap: Map<String, Int>) : DLRecyclerAdapter<ObjectProperty>(context) {
    /**
     * Picked full ids in click order; only the item click below adds or removes them.
     */
    private val selectedSet = linkedSetOf<String>()

    init {
        onItemClick { _, item, position ->
            if (!selectedSet.remove(item.fullId)) selectedSet += item.fullId
            // Only the clicked row is rebound, since a pick does not change other rows.
            notifyItemChanged(position)
        }
    }

    /**
     * Returns the live set typed as read-only, so later clicks still show through it.
     */
    fun getSelectedSet(): Set<String> = selectedSet

    override fun getView(viewType: Int): Any = CheckBox(context).apply {
        id = R.id.propertySelectCb
        // Not clickable, so the tap reaches the row's item click, which updates selectedSet,
        // instead of the checkbox toggling itself.
        isClickable = false
        setPadding(context.dip(8), context.dip(8), context.dip(8), context.dip(8))
    }

    override fun View.onItemInflate(position: Int, item: ObjectProperty, viewHolder: DLViewHolder) {
        findViewById<CheckBox>(R.id.propertySelectCb).apply {
            text = item.name
            // Properties whose objectId has no entry in colorMap use the main text color.
            setTextColor(colorMap[item.objectId] ?: context.colorSkinCompat(R.color.mainTextColor))
            isChecked = item.fullId in selectedSet
        }
    }
}
