/*
 * Groups a backup list by day. getItemOffsets reserves a band of groupNameHeight above the first
 * item of each day, and onDraw fills that band with a background and a date label. Both methods
 * repeat the same test against the previous adapter item, so the offsets and the drawn headers
 * stay in step only while the two copies match.
 */
package com.velreno.write.view.project.backup

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.velreno.write.R
import com.velreno.write.adapter.AdapterBackup
import com.velreno.write.common.utils.extensions.colorSkinCompat

import app.time.getDayOfYear
import app.time.getYear
import app.format.getTimeString
import app.format.toCalendar

import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip

import java.util.Calendar

class BackupListDivider(val context: Context, val adapter: AdapterBackup) :
    RecyclerView.ItemDecoration() {
    val paint = Paint().apply {
        isAntiAlias = true
    }
    var groupNameHeight: Int = context.dip(36)
    var groupNameTextSize: Int = context.dimen(R.dimen.normalTextSize)
    var groupNameTextColor: Int = context.colorSkinCompat(R.color.mainTextColor)
    /**
     * Captured once at construction, so the labels count relative days from that moment, not from
     * the time of each redraw.
     */
    var curCalendar: Calendar = System.currentTimeMillis().toCalendar()
    var paddingLeft = context.dimen(R.dimen.horizontalPadding)
    var bgColor = context.colorSkinCompat(R.color.panelBackground)
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        if (adapter.list.isNotEmpty()) {
            val count = adapter.list.size
            // Skips views with no adapter position, such as -1 during layout changes, and
            // positions past the current list.
            if (pos >= 0 && count > pos) {
                val backupEntity = adapter.get(pos)
                val backupInfo = adapter.getBackupInfo(backupEntity)
                val backupTime = backupInfo.backupTime
                // This local shadows the curCalendar field, so the label code reaches the field
                // through this.
                val curCalendar = backupTime.toCalendar()
                // only the first item of each day gets a header
                if (pos != 0) {
                    // Matches on day of year alone. If the previous item shares it, this item gets
                    // no offset and sits under that day's header.
                    if (curCalendar.getDayOfYear() == adapter.getBackupInfo(adapter.get(pos - 1)).backupTime
                            .toCalendar().getDayOfYear()
                    ) {
                        return
                    }
                }
                // Only the top inset is set, so the item moves down by one header height and keeps
                // its full width.
                outRect.set(0, groupNameHeight, 0, 0)
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val children = parent.children
        for (view in children) {
            val pos = parent.getChildAdapterPosition(view)
            val count = adapter.list.size
            if (pos >= 0 && count > pos) {
                val backupEntity = adapter.get(pos)
                val backupInfo = adapter.getBackupInfo(backupEntity)
                val backupTime = backupInfo.backupTime
                val curCalendar = backupTime.toCalendar()
                // only the first item of each day gets a header
                if (pos != 0) {
                    if (curCalendar.getDayOfYear() == adapter.getBackupInfo(adapter.get(pos - 1)).backupTime
                            .toCalendar().getDayOfYear()
                    ) {
                        continue
                    }
                }
                paint.color = groupNameTextColor
                paint.textSize = groupNameTextSize.toFloat()
                val l = view.left.toFloat()
                val r = view.right.toFloat()
                // The band from t to b is the space that getItemOffsets reserved above this child.
                val t = (view.top - groupNameHeight).toFloat()
                val b = view.top.toFloat()
                // Centres the text by integer halving: with a 72 px header and 28 px text, (72 -
                // 28) / 2 = 22, so the baseline sits 22 px above the child's top.
                val txtHeight = (groupNameHeight - groupNameTextSize) / 2
                val name: String
                name = when {
                    this.curCalendar.getYear() == curCalendar.getYear() && this.curCalendar.getDayOfYear() == curCalendar.getDayOfYear() -> "今天"
                    // The year must match, so on January 1 an entry from December 31 gets the
                    // dated label rather than this one.
                    this.curCalendar.getYear() == curCalendar.getYear() && this.curCalendar.getDayOfYear() - 1 == curCalendar.getDayOfYear() -> "昨天"
                    this.curCalendar.getYear() == curCalendar.getYear() && this.curCalendar.getDayOfYear() - 2 == curCalendar.getDayOfYear() -> "前天"
                    else -> {
                        if (curCalendar.getYear() == this.curCalendar.getYear()) {
                            backupTime.getTimeString("MM月dd日")
                        } else {
                            backupTime.getTimeString("yyyy年MM月dd日")
                        }
                    }
                }
                paint.color = bgColor
                canvas.drawRect(l, t, r, b, paint)
                paint.color = groupNameTextColor
                // The paint is shared and nothing resets this flag, so it stays on after the first
                // header.
                paint.isFakeBoldText = true
                canvas.drawText(name, l + paddingLeft, b - txtHeight, paint)
            }
        }
    }
}
