/*
 * Opens the edit dialog that matches a tapped fragment's type and reloads the list when that
 * dialog closes after an edit. The fragment is parsed from the adapter's string, search focus is
 * dropped first, and each of the three branches follows the same show-then-listen pattern.
 */
package com.velreno.write.view.project.inspiration

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentMaterial
import com.velreno.write.view.dialog.inspiration.InspirationImageFragmentEditDialog
import com.velreno.write.view.dialog.inspiration.InspirationRecordFragmentDialog
import com.velreno.write.view.dialog.inspiration.InspirationTextFragmentEditDialog

class ItemEditHandler(private val view: InspirationFragmentView) : (RecyclerView, String, Int) -> Unit {
    override fun invoke(recyclerView: RecyclerView, item: String, position: Int) {
        val material = InspirationFragmentMaterial(item)
        // Search focus is cleared first, as the other item handlers also do.
        view.findViewById<EditText>(R.id.searchEt).clearFocus()
        // 1: record fragment, 2: image fragment, otherwise text fragment
        when (material.head.type) {
            1 -> {
                val dialog = InspirationRecordFragmentDialog(view.context, material)
                dialog.show()
                // The listener is attached after show() and fires on every close, so the hasEdited
                // check decides whether anything reloads.
                dialog.setOnDismissListener {
                    if (dialog.hasEdited) {
                        // The entry keyed by the pre-edit item string is removed from materialMap
                        // before loadList() runs; closes without an edit leave it in place.
                        view.adapterInspirationFragment.materialMap.remove(item)
                        view.loadList()
                    }
                }
            }
            2 -> {
                val dialog = InspirationImageFragmentEditDialog(view.context, material)
                dialog.show()
                dialog.setOnDismissListener {
                    if (dialog.hasEdited) {
                        view.adapterInspirationFragment.materialMap.remove(item)
                        view.loadList()
                    }
                }
            }
            else -> {
                val dialog = InspirationTextFragmentEditDialog(view.context, material)
                dialog.show()
                dialog.setOnDismissListener {
                    if (dialog.hasEdited) {
                        view.adapterInspirationFragment.materialMap.remove(item)
                        view.loadList()
                    }
                }
            }
        }
    }
}
