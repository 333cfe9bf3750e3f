/*
 * For each property, the row shows its name and then mounts a value view into the row's
 * FrameLayout. The value view comes from the first edit-page value adapter that accepts the row,
 * each adapter built with true. A row that no adapter claims gets a plain TextView with the raw
 * value, or empty text when the value is null.
 */
package com.velreno.write.adapter.material.reader

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.view.setContentView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.adapter.material.edit.AdapterMaterialEnumValue
import com.velreno.write.adapter.material.edit.AdapterMaterialLinkTextValue
import com.velreno.write.adapter.material.edit.AdapterMaterialNumberValue
import com.velreno.write.adapter.material.edit.AdapterMaterialObjectValue
import com.velreno.write.adapter.material.edit.AdapterMaterialTextValue
import com.velreno.write.adapter.material.edit.IMaterialPropValueAdapter
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectProperty

/**
 * 设定预览中的属性列表：属性名和只读的属性值，值由编辑页的各类属性值适配器以只读模式填充
 */
class AdapterObjectPropertyReader(context: Context, val objectLoader: ObjectLoader) :
    DLRecyclerAdapter<ObjectProperty>(context) {

    /**
     * Order matters. canHandle is tried top to bottom and the first match wins, so an earlier
     * adapter that accepts a row hides every later one.
     */
    val valueAdapterList = listOf<IMaterialPropValueAdapter>(
        AdapterMaterialTextValue(true),
        AdapterMaterialNumberValue(true),
        AdapterMaterialObjectValue(true),
        AdapterMaterialEnumValue(true),
        AdapterMaterialLinkTextValue(true)
    )

    override fun getView(viewType: Int): Any = R.layout.item_material_prop_read

    override fun View.onItemInflate(position: Int, item: ObjectProperty, viewHolder: DLViewHolder) {
        findViewById<TextView>(R.id.propertyName).text = item.name
        val root = findViewById<FrameLayout>(R.id.itemMaterialPropValueRoot)
        // canHandle receives this adapter and the position, not the item itself.
        val adapter = valueAdapterList.firstOrNull { it.canHandle(this@AdapterObjectPropertyReader, position) }
        if (adapter == null) {
            root.setContentView(TextView(context).apply { text = item.value?.value ?: "" })
            return
        }
        root.setContentView(adapter.getView(context))
        // onItemInflate is an extension declared inside the interface, so it can only be called
        // within with(adapter). It runs on the root after the new value view has been set as its
        // content.
        with(adapter) { root.onItemInflate(this@AdapterObjectPropertyReader, position, item, viewHolder, objectLoader) }
    }
}
