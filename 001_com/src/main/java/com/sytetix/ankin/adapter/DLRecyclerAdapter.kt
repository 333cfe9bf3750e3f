/*
 * A RecyclerView adapter base that keeps items in a mutable list and builds rows from what
 * subclasses return. It can show one placeholder row when the list is empty. getView and
 * getEmptyView may return a layout resource id or a ready View. Every mutator edits list first and
 * then sends a change notice. Clicks go through DLItemClickListener and DLItemLongClickListener,
 * which get this adapter and the holder, while performItemClick and performItemLongClick run the
 * stored handlers.
 */
package com.sytetix.ankin.adapter

import adapter.DLItemClickListener
import adapter.DLItemLongClickListener
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

abstract class DLRecyclerAdapter<T>(var context: Context) :
    RecyclerView.Adapter<DLRecyclerAdapter.DLViewHolder>() {

    /**
     * When true and the list is empty, getItemCount reports 1 so the placeholder row appears. When
     * false, an empty list shows nothing.
     */
    var showEmptyView = false

    lateinit var recyclerView: RecyclerView

    /**
     * Assigning keeps the given list object itself, not a copy, and redraws every row. Later edits
     * made to it from outside show only after some notify call.
     */
    var list: MutableList<T> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var onItemClick: (recyclerView: RecyclerView, item: T, position: Int) -> Unit =
        { _, _, _ -> }
    private var onItemLongClick: (recyclerView: RecyclerView, item: T, position: Int) -> Boolean =
        { _, _, _ -> false }

    /**
     * Must return a layout resource id (Int) or a View; anything else makes onCreateViewHolder
     * throw IllegalArgumentException.
     */
    abstract fun getView(viewType: Int): Any

    /**
     * Null, or a value that is neither Int nor View, gives a plain TextView with a fixed message
     * as the placeholder.
     */
    open fun getEmptyView(): Any? = null

    abstract fun View.onItemInflate(position: Int, item: T, viewHolder: DLViewHolder)

    open fun View.onEmptyViewInflate() {
    }

    open fun onItemClick(block: (recyclerView: RecyclerView, item: T, position: Int) -> Unit) {
        onItemClick = block
    }

    open fun onItemLongClick(block: (recyclerView: RecyclerView, item: T, position: Int) -> Boolean) {
        onItemLongClick = block
    }

    fun performItemClick(recyclerView: RecyclerView, item: T, position: Int) {
        onItemClick.invoke(recyclerView, item, position)
    }

    fun performItemLongClick(recyclerView: RecyclerView, item: T, position: Int): Boolean =
        onItemLongClick.invoke(recyclerView, item, position)

    open fun setItems(items: Collection<T>) {
        list.clear()
        list.addAll(items)
        notifyDataSetChanged()
    }

    open fun setItems(items: List<T>) {
        list.clear()
        list.addAll(items)
        notifyDataSetChanged()
    }

    open fun addItem(item: T, position: Int = list.size) {
        list.add(position, item)
        // The placeholder row of an empty list becomes the first item row, so the count stays 1
        if (list.size == 1) {
            notifyDataSetChanged()
        } else {
            notifyItemInserted(position)
        }
    }

    /**
     * Example: with 3 items and 2 added at the end, position is 3 and rows 3 and 4 are announced
     * as inserted.
     */
    open fun addItems(items: Collection<T>, position: Int = list.size) {
        list.addAll(position, items)
        // As in addItem: an empty list may have shown the placeholder row
        if (list.size == items.size) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(position, items.size)
        }
    }

    open fun addItems(items: List<T>, position: Int = list.size) {
        list.addAll(position, items)
        // As in addItem: an empty list may have shown the placeholder row
        if (list.size == items.size) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(position, items.size)
        }
    }

    /**
     * Removes only the first equal item. With no match the list is unchanged, but every row is
     * still redrawn.
     */
    open fun removeItem(item: T) {
        list.remove(item)
        notifyDataSetChanged()
    }

    open fun removeItems(items: Collection<T>) {
        list.removeAll(items)
        notifyDataSetChanged()
    }

    /**
     * Rows after the removed one shift up, so their range is marked changed. Example: removing
     * index 1 of 4 leaves 3 rows and marks 2 rows from index 1.
     */
    open fun removeItemAt(position: Int) {
        list.removeAt(position)
        // The last item row may become the placeholder row, so the count can stay 1
        if (list.isEmpty()) {
            notifyDataSetChanged()
        } else {
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount - position)
        }
    }

    /**
     * Removes through the iterator so the list can change while it is walked. Everything is
     * redrawn even when nothing matched.
     */
    open fun removeItemIf(condition: (T) -> Boolean): Boolean {
        var removed = false
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            if (condition(iterator.next())) {
                iterator.remove()
                removed = true
            }
        }
        notifyDataSetChanged()
        return removed
    }

    open fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    operator fun get(position: Int): T = list[position]

    operator fun set(position: Int, item: T) {
        list[position] = item
        notifyItemChanged(position)
    }

    val lastIndex: Int
        get() = list.lastIndex

    val lastItem: T
        get() = get(lastIndex)

    /**
     * Example: an empty list gives 1 with showEmptyView true and 0 with it false; three items give
     * 3.
     */
    override fun getItemCount(): Int =
        if (list.size == 0 && showEmptyView) 1 else list.size

    /**
     * Item rows all use type 0, so getView always receives 0. An empty list reports
     * VIEW_TYPE_EMPTY.
     */
    override fun getItemViewType(position: Int): Int =
        if (list.size == 0) VIEW_TYPE_EMPTY else 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DLViewHolder {
        // An empty list takes this branch whatever viewType is, so a stale item type still yields
        // the placeholder.
        if (list.isEmpty() || viewType == VIEW_TYPE_EMPTY) {
            return when (val emptyView = getEmptyView()) {
                is Int -> {
                    val view = LayoutInflater.from(context).inflate(emptyView, parent, false)
                    view.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    DLViewHolder(view)
                }
                is View -> {
                    emptyView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    DLViewHolder(emptyView)
                }
                else -> DLViewHolder(TextView(context).apply {
                    text = "the empty view is null"
                })
            }
        }
        // A supplied View is wrapped in a centred LinearLayout that copies its layout params. It
        // is first detached from any old parent, because a View can have only one parent and
        // addView would otherwise throw.
        return when (val view = getView(viewType)) {
            is Int -> DLViewHolder(LayoutInflater.from(context).inflate(view, parent, false))
            is View -> {
                val container = LinearLayout(context)
                view.layoutParams?.let {
                    container.layoutParams = ViewGroup.LayoutParams(it)
                }
                (view.parent as? ViewGroup)?.removeView(view)
                container.addView(view)
                container.gravity = Gravity.CENTER
                DLViewHolder(container)
            }
            else -> throw IllegalArgumentException("the return type of 'getView' method must be one of 'View' and 'Int'")
        }
    }

    override fun onBindViewHolder(holder: DLViewHolder, position: Int) {
        // Only the placeholder row can sit past the list's end, so it gets onEmptyViewInflate and
        // no click listeners.
        if (position < 0 || list.size <= position) {
            holder.itemView.onEmptyViewInflate()
            return
        }
        holder.itemView.setOnClickListener(DLItemClickListener(this, holder))
        holder.itemView.setOnLongClickListener(DLItemLongClickListener(this, holder))
        holder.itemView.onItemInflate(position, list[position], holder)
    }

    open class DLViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * Both are negative, so they cannot clash with the item view type 0.
         */
        const val VIEW_TYPE_EMPTY = -94048245
        const val VIEW_TYPE_HEADER_OR_FOOTER = -94048246
    }
}
