/*
 * Recolors the timeline list for the second editor window. One text color, stored in a property,
 * drives the tints of icons, text, hints, card backgrounds and the side line, and each tint
 * changes only the alpha of that color. Time points and events use their own compact layouts and
 * small point drawables. Tapping a linked material resolves its path through the object loader and
 * asks the router to open a timeline or material previewer in a split window.
 */
package com.velreno.write.adapter.material.timeline

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.ColorUtils

import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.quill.view.QuillEditText
import com.velreno.router.Router
import com.velreno.write.common.data.curBook
import com.velreno.write.common.material.loader.getObjectLoader
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.view.NooyContainer
import com.velreno.write.common.view.circle_progress.CircleProgress
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.timeline.TimePoint
import com.velreno.write.material.impl.obj.timeline.TimelineEvent
import com.velreno.write.material.impl.obj.timeline.TimelineMaterial
import com.velreno.write.R
import app.context.showToastMessage

class AdapterTimelineSecondWindow(context: Context, materialDir: String, objectLoader: ObjectLoader, readMode: Boolean = false) :
    AdapterTimeline(context, materialDir, objectLoader, readMode) {
    /**
     * These are view type codes, but getView tests only VIEW_TIME_POINT, so every other code gets
     * the event layout.
     */
    companion object {
        const val VIEW_TIME_POINT = 1
        const val VIEW_EVENT = 2
    }

    /**
     * Setting a new color marks every row from 0 to itemCount as changed, so bound rows are
     * redrawn instead of keeping the old tint.
     */
    var textColor = Color.BLACK
        set(value) {
            field = value
            notifyItemRangeChanged(0, itemCount)
        }

    override fun getView(viewType: Int): Any {
        return when (viewType) {
            VIEW_TIME_POINT -> R.layout.item_timeline_point_second_window
            else -> R.layout.item_timeline_event_second_window
        }
    }

    /**
     * The alpha values below use a 0 to 255 scale on textColor: 30 for the progress arc track, 10
     * for the collapse container background and 100 for the collapse lines; for black, alpha 100
     * gives 0x64000000, about 39 percent opacity.
     */
    override fun View.afterInflateTimePoint(position: Int, point: TimePoint, viewHolder: DLRecyclerAdapter.DLViewHolder) {
        findViewById<AppCompatImageView>(R.id.menuIv).setColorFilter(textColor)
        findViewById<CircleProgress>(R.id.progressBar).mBgArcColor = ColorUtils.setAlphaComponent(textColor, 30)
        findViewById<TextView>(R.id.eventCollapseInfoTv).setTextColor(textColor)
        findViewById<NooyContainer>(R.id.eventCollapseContainer).setBackgroundColor(ColorUtils.setAlphaComponent(textColor, 10))
        findViewById<View>(R.id.collpaseLine1).backgroundTintList = ColorStateList.valueOf(ColorUtils.setAlphaComponent(textColor, 100))
        findViewById<View>(R.id.collpaseLine2).backgroundTintList = ColorStateList.valueOf(ColorUtils.setAlphaComponent(textColor, 100))
        findViewById<AppCompatImageView>(R.id.expandIv).setColorFilter(textColor)
    }

    override fun View.afterInflateEvent(position: Int, point: TimePoint, event: TimelineEvent, viewHolder: DLRecyclerAdapter.DLViewHolder) {
        findViewById<TextView>(R.id.completeStatusTv).setTextColor(textColor)
        // The property is read once into a local, so the hint color and all the tints below share
        // the same value.
        val textColor = textColor
        // Hints use the same color at alpha 100 of 255, which makes them fainter than the entered
        // text.
        val hintColor = ColorUtils.setAlphaComponent(textColor, 100)
        findViewById<QuillEditText>(R.id.eventTitleEt).setTextColor(textColor)
        findViewById<QuillEditText>(R.id.eventContentEt).setTextColor(textColor)
        findViewById<QuillEditText>(R.id.eventTitleEt).setHintTextColor(hintColor)
        findViewById<QuillEditText>(R.id.eventContentEt).setHintTextColor(hintColor)
        findViewById<AppCompatImageView>(R.id.menuIv).setColorFilter(textColor)
        findViewById<AppCompatImageView>(R.id.addIv).setColorFilter(textColor)
        findViewById<NooyContainer>(R.id.eventCardRoot).setBackgroundColor(ColorUtils.setAlphaComponent(textColor, 10))
        findViewById<NooyContainer>(R.id.createEventRoot).setBackgroundColor(ColorUtils.setAlphaComponent(textColor, 10))
        findViewById<TextView>(R.id.createEventTv).setTextColor(textColor)
        findViewById<TextView>(R.id.createTimePointTv).setTextColor(textColor)
    }

    override fun getTimePointDrawable(isKeypoint: Boolean): Drawable {
        return context.getDrawable(if (isKeypoint) R.drawable.timeline_key_point_small else R.drawable.timeline_sub_point_small)
    }

    /**
     * This uses the same alpha 100 tint as the hints and collapse lines, so the side line follows
     * textColor.
     */
    override fun getSideLineNormalColor(): Int {
        return ColorUtils.setAlphaComponent(textColor, 100)
    }

    /**
     * If the path cannot be resolved, only a toast is shown and nothing is dispatched.
     */
    override fun openLinkedMaterial(id: String) {
        val path = objectLoader.getObjectPath(id)
        if (path == null) {
            context.showToastMessage("设定未找到")
            return
        }
        // A ".tl" suffix marks a timeline file, which picks the timeline previewer and a title
        // read from the TimelineMaterial head; any other path opens the material previewer with an
        // empty title.
        val isTimeline = path.endsWith(".tl")
        // The previewer gets an object loader for the current book's material directory; curBook!!
        // throws if no book is open.
        Router.dispatchEvent(
            "event/openViewInSplitWindow", data = mapOf(
                "path" to if (isTimeline) "content/editorSecondWindow/timelinePreviewer" else "content/editorSecondWindow/materialPreviewer",
                "dataMap" to mapOf(
                    "path" to path,
                    "isVirtualFile" to true,
                    "objectLoader" to getObjectLoader(BookUtil.getMaterialDir(curBook!!)),
                    "title" to if (isTimeline) TimelineMaterial(path, true).head.name else ""
                ),
                "orientation" to -1
            )
        )
    }
}
