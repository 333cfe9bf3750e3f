/*
 * Starts selection mode on a long press, seeded with the pressed item, unless selection mode is
 * already on.
 */
package com.velreno.write.view.project.inspiration

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R

class ItemLongPressHandler(private val view: InspirationFragmentView) : (RecyclerView, String, Int) -> Boolean {
    override fun invoke(recyclerView: RecyclerView, item: String, position: Int): Boolean {
        view.findViewById<EditText>(R.id.searchEt).clearFocus()
        return if (view.adapterInspirationFragment.isInSelectMode.not()) {
            view.adapterInspirationFragment.enterSelectMode(item)
            // The view's own switch is posted to run after this callback returns.
            view.post {
                view.enterSelectMode()
            }
            true
        } else false
    }
}
