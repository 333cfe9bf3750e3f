/*
 * Adapts a list of strings for a dialog's RecyclerView: each row uses the platform single-line
 * list layout, shows its string, and takes its text and background colours from the app's colour
 * resources through colorSkinCompat.
 */
package com.velreno.write.common.view.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.utils.extensions.colorSkinCompat

internal class NooyDialogListAdapter(
    baseContext: Context,
    context: Context,
    private val items: List<String>,
    private val onItemSelected: (item: String, position: Int) -> Unit,
    private val dialog: NooyDialog
) : DLRecyclerAdapter<String>(baseContext) {
    /**
     * The base adapter inflates this layout id; the platform layout's TextView has the id text1,
     * which onItemInflate looks up.
     */
    override fun getView(viewType: Int): Any {
        return android.R.layout.simple_list_item_1
    }

    override fun View.onItemInflate(
        position: Int,
        item: String,
        viewHolder: DLRecyclerAdapter.DLViewHolder
    ) {
        rootView.findViewById<TextView>(android.R.id.text1).run {
            text = item
            this@NooyDialogListAdapter.context.colorSkinCompat(R.color.mainTextColor).let {
                setTextColor(it)
            }
            this@NooyDialogListAdapter.context.colorSkinCompat(R.color.panelBackground).run {
                setBackgroundColor(this)
            }
        }
    }
}
