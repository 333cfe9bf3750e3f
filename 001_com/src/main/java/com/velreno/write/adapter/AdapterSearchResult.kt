/*
 * Shows search hits as short snippets of the searched text with the match coloured, and tracks
 * which hits the user has ticked. Each SearchResult gives start and end offsets into content.
 * onItemInflate cuts content into a prefix, the match and a suffix of up to eight characters each
 * side. checkedSet holds the ticked results and is changed by checkAll, setItems and each row's
 * checkbox. onCheckAllChangedListener is told when the selection becomes complete or stops being
 * complete.
 */
package com.velreno.write.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.sytetix.ankin.adapter.DLRecyclerAdapter.DLViewHolder
import com.velreno.write.R
import com.velreno.write.common.entity.SearchResult
import com.velreno.write.common.utils.extensions.colorSkinCompat
import app.context.inflateView
import app.view.setGone
import app.view.setInvisible
import app.view.setVisible
import app.format.ListUtilsKt.getRandomItem
import ui.widget.setOnCheckedChange
import app.colorpicker.util.DimensionUtils.dpToPx

class AdapterSearchResult(context: Context) : DLRecyclerAdapter<SearchResult>(context) {
    /**
     * Set only in getEmptyView, so showEmptyTip must not run before the empty view has been built.
     */
    lateinit var emptyView: View
    var showCheckBox = false
        set(value) {
            field = value
            // Redraws every row so that each checkbox is shown or hidden to match the new value.
            notifyDataSetChanged()
        }
    /**
     * The text that every item's start and end offsets are read against.
     */
    var content = ""
    /**
     * A hash set, so ticking the same result twice keeps one entry.
     */
    val checkedSet = HashSet<SearchResult>()
    var onCheckAllChangedListener: (isCheckedAll: Boolean) -> Unit = {}

    init {
        showEmptyView = true
    }

    /**
     * Tips for the empty view; getEmptyView picks one at random.
     */
    val tipList = arrayListOf("支持正则表达式哦，可在左上角设置中开启")

    /**
     * Redraws after changing the selection, then notifies the listener with the requested state
     * even if nothing changed.
     */
    fun checkAll(isCheckedAll: Boolean = true) {
        if (isCheckedAll) {
            checkedSet.addAll(list)
            notifyDataSetChanged()
        } else {
            checkedSet.clear()
            notifyDataSetChanged()
        }
        onCheckAllChangedListener(isCheckedAll)
    }

    override fun getView(viewType: Int): Any = R.layout.item_search_result

    val isCheckedAll: Boolean
        get() = checkedSet.size == list.size

    fun onCheckAllChanged(listener: (isCheckedAll: Boolean) -> Unit) {
        onCheckAllChangedListener = listener
    }

    override fun setItems(items: List<SearchResult>) {
        // Clears selections before the new items arrive, so results from an earlier search are not
        // counted as checked.
        checkedSet.clear()
        super.setItems(items)
    }

    fun showEmptyTip(tip: String = "什么都没找到") {
        emptyView.findViewById<TextView>(R.id.emptyTipTv).text = tip
        emptyView.findViewById<ImageView>(R.id.emptyIcon)
                .setImageResource(R.drawable.ic_empty)
    }

    override fun getEmptyView(): Any? {
        val tipView = inflateView(context, R.layout.list_empty_view)!!
        tipView.findViewById<TextView>(R.id.emptyButton).setGone()
        tipView.findViewById<ImageView>(R.id.emptyIcon).apply {
            // Makes the icon 64 dp square while keeping its other layout params.
            layoutParams = FrameLayout.LayoutParams(layoutParams).apply {
                width = dpToPx(tipView.context, 64f)
                height = dpToPx(tipView.context, 64f)
            }
        }.setImageResource(R.drawable.ic_tips)
        tipView.findViewById<TextView>(R.id.emptyTipTv).apply {
            text = getRandomItem(tipList)
        }
        emptyView = tipView
        return emptyView
    }

    override fun View.onItemInflate(position: Int, item: SearchResult, viewHolder: DLViewHolder) {
        // Show up to 8 characters of surrounding text on each side of the match
        val headerStart = if (item.start - 8 >= 0) {
            item.start - 8
        } else {
            0
        }
        // Each piece is range-checked, so offsets outside content give an empty string instead of
        // throwing.
        val headerString: String = if (headerStart >= 0 && content.length >= headerStart) {
            if (item.start >= 0 && content.length >= item.start && item.start >= headerStart) {
                content.substring(headerStart, item.start)
            } else {
                ""
            }
        } else {
            ""
        }
        val matchedString: String = if (item.start >= 0 && content.length >= item.start) {
            if (item.end >= 0 && content.length >= item.end && item.end >= item.start) {
                content.substring(item.start, item.end)
            } else {
                ""
            }
        } else {
            ""
        }
        // Clamped to the text end. For example, end 15 in an 18-character text gives ending 18 and
        // a 3-character tail.
        val ending = if (item.end + 8 > content.length) {
            content.length
        } else {
            item.end + 8
        }
        val tailString: String = if (content.length >= item.end && item.end >= 0) {
            if (ending >= 0 && content.length >= ending && ending >= item.end) {
                content.substring(item.end, ending)
            } else {
                ""
            }
        } else {
            ""
        }

        findViewById<TextView>(R.id.itemSearchContent).apply {
            text = SpannableString(headerString + matchedString + tailString).apply {
                // The span starts after the prefix and covers the match's length, so only the
                // match is coloured.
                setSpan(
                    ForegroundColorSpan(colorSkinCompat(context, R.color.colorPrimary)),
                    headerString.length,
                    headerString.length + matchedString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        if (showCheckBox) {
            findViewById<CheckBox>(R.id.itemSearchCheckBox).setVisible()
            // Drops the listener before setting isChecked, so restoring a recycled row's state
            // does not add or remove items.
            findViewById<CheckBox>(R.id.itemSearchCheckBox).setOnCheckedChangeListener(null)
            findViewById<CheckBox>(R.id.itemSearchCheckBox).isChecked = checkedSet.contains(item)
            findViewById<CheckBox>(R.id.itemSearchCheckBox).setOnCheckedChange { _, isChecked ->
                if (!isChecked) {
                    checkedSet.remove(item)
                    // Reports false only when a full selection loses its first item, not on later
                    // unchecks.
                    if (checkedSet.size == list.size - 1) {
                        onCheckAllChangedListener(false)
                    }
                } else {
                    checkedSet.add(item)
                    // Reports true once the last unchecked row is ticked.
                    if (checkedSet.size == list.size) {
                        onCheckAllChangedListener(true)
                    }
                }
            }
        } else {
            // Hides the checkbox whenever selection mode is off.
            findViewById<CheckBox>(R.id.itemSearchCheckBox).setInvisible()
        }
    }
}
