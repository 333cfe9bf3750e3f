/*
 * Contract for rendering one property value in a list row. The row adapter asks each
 * implementation in turn through canHandle, mounts the view from getView for the first one that
 * accepts, then calls onItemInflate on that view to fill it.
 */
package com.velreno.write.adapter.material.edit

import android.content.Context
import android.view.View
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectProperty

/**
 * 属性值的适配器：属性列表中每种类型的属性值由能处理它的适配器填充
 */
interface IMaterialPropValueAdapter {
    fun canHandle(adapter: DLRecyclerAdapter<ObjectProperty>, position: Int): Boolean

    fun getView(context: Context): View

    fun View.onItemInflate(
        adapter: DLRecyclerAdapter<ObjectProperty>,
        position: Int,
        item: ObjectProperty,
        viewHolder: DLRecyclerAdapter.DLViewHolder,
        objectLoader: ObjectLoader
    )
}
