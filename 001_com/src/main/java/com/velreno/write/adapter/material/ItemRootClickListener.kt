/*
 * Forwards a row click to the adapter's performItemClick, passing the item and position captured
 * at bind time.
 */
package com.velreno.write.adapter.material

import android.view.View
import com.velreno.write.common.io.NooyFile

class ItemRootClickListener(val material: AdapterMaterial, val item: NooyFile, val position: Int) : (View) -> Unit {
    override fun invoke(it: View) {
        material.performItemClick(material.recyclerView, item, position)
    }
}
