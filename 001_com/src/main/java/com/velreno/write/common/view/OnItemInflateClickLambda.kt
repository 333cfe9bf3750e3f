/*
 * Handles a tap on a list menu row by clicking the row's root view, running the entry's own
 * handler and then redrawing the row if the entry has a title getter.
 */
package com.velreno.write.common.view

import android.view.View

class OnItemInflateClickLambda(
    private val adapter: ListMenuView.AdapterListMenuView,
    private val view: View,
    private val item: ListMenuView.Entity,
    private val position: Int
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        view.rootView.performClick()
        // The entry's onClick must be set, or this throws a null pointer exception.
        item.onClick!!.invoke(view.rootView)
        if (item.getTitle != null) {
            adapter.notifyItemChanged(position)
        }
    }
}
