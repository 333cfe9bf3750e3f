/*
 * Binds snapshot records into list rows: every view type uses the same row layout, and each row
 * shows the creation time to the second, the client name and a status icon tinted by sync status.
 */
package com.velreno.write.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.format.getTimeString
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.vfs.model.SnapshotInfo
import com.velreno.write.R
import com.velreno.write.common.utils.extensions.colorSkinCompat

class AdapterVersion(context: Context) : DLRecyclerAdapter<SnapshotInfo>(context) {
    override fun getView(viewType: Int): Any {
        return R.layout.item_version
    }

    override fun View.onItemInflate(
        position: Int,
        item: SnapshotInfo,
        viewHolder: DLViewHolder
    ) {
        findViewById<TextView>(R.id.itemVersionNameTv).text =
            item.createTime.getTimeString("yyyy-MM-dd HH:mm:ss")
        findViewById<TextView>(R.id.itemVersionInfoTv).text = item.clientName
        // Sync status 0 tints warning and 1 tints success, while any other value falls to the VIP
        // tag colour; wrapping one colour in a tint list applies it in every view state.
        findViewById<ImageView>(R.id.itemVersionSyncStatusIv).backgroundTintList =
            ColorStateList.valueOf(
                colorSkinCompat(
                    when (item.syncStatus) {
                        0 -> R.color.colorWarning
                        1 -> R.color.success
                        else -> R.color.colorVipTag
                    }
                )
            )
    }
}
