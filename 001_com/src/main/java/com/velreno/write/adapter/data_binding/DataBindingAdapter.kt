/*
 * A generic RecyclerView adapter that holds a mutable item list and, when the list is empty and
 * showEmptyView is on, reports a single placeholder row. Subclasses give each row's layout through
 * getView (a layout id or a View) and fill it in onItemInflate. onBindViewHolder sets click and
 * long-click listeners that find the item by the holder's current position and pass it to the
 * lambdas stored by onItemClick and onItemLongClick. Each mutation method changes the list and
 * then sends a matching notification. recyclerView is assigned in onAttachedToRecyclerView, and
 * those listeners read it.
 */
package com.velreno.write.adapter.data_binding

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class DataBindingAdapter<T, B : ViewDataBinding>(var context: Context) :
    RecyclerView.Adapter<DataBindingViewHolder<B>>() {
    /**
     * When true, getItemCount reports one placeholder row for an empty list; when false, an empty
     * list shows no rows.
     */
    var showEmptyView: Boolean = false
    lateinit var recyclerView: RecyclerView
    /**
     * The setter keeps the given list object itself and refreshes every row, so later changes the
     * caller makes to that list are not announced. setItems instead copies into the current list.
     */
    var list: MutableList<T> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var onItemClick: (recyclerView: RecyclerView, item: T, position: Int) -> Unit = { _, _, _ -> }
    private var onItemLongClick: (recyclerView: RecyclerView, item: T, position: Int) -> Boolean =
        { _, _, _ -> false }

    /**
     * Must return a layout resource Int or a View; any other value makes onCreateViewHolder throw
     * IllegalArgumentException.
     */
    abstract fun getView(viewType: Int): Any?

    open fun onItemClick(block: (recyclerView: RecyclerView, item: T, position: Int) -> Unit) {
        onItemClick = block
    }

    open fun onItemLongClick(block: (recyclerView: RecyclerView, item: T, position: Int) -> Boolean) {
        onItemLongClick = block
    }

    open fun getEmptyView(): Any? {
        //default
        return null
    }

    fun performItemClick(recyclerView: RecyclerView, item: T, position: Int) {
        onItemClick(recyclerView, item, position)
    }

    fun performItemLongClick(recyclerView: RecyclerView, item: T, position: Int): Boolean {
        return onItemLongClick(recyclerView, item, position)
    }

    /**
     * Both overloads copy into the existing list. Passing notify = false leaves the refresh to the
     * caller.
     */
    open fun setItems(items: Collection<T>, notify: Boolean = true) {
        list.clear()
        list.addAll(items)
        if (notify) notifyDataSetChanged()
    }

    open fun setItems(items: List<T>, notify: Boolean = true) {
        list.clear()
        list.addAll(items)
        if (notify) notifyDataSetChanged()
    }

    /**
     * If the new size is 1, the list was empty and may have shown the placeholder, so itemCount
     * stays 1 (1 before, 1 after). An insert notification would not match that, so a full refresh
     * is sent instead.
     */
    open fun addItem(item: T, position: Int = list.size) {
        list.add(position, item)
        if (list.size == 1) {
            notifyDataSetChanged()
        } else {
            notifyItemInserted(position)
        }
    }

    open fun addItems(items: Collection<T>, position: Int = list.size) {
        list.addAll(position, items)
        // As in addItem, a list that was empty may have had the placeholder row counted.
        if (list.size == items.size) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(position, items.size)
        }
    }

    open fun addItems(items: List<T>, position: Int = list.size) {
        list.addAll(position, items)
        // As in addItem, a list that was empty may have had the placeholder row counted.
        if (list.size == items.size) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(position, items.size)
        }
    }

    open fun removeItem(item: T) {
        list.remove(item)
        notifyDataSetChanged()
    }

    /**
     * Removes through the iterator so the list is not changed behind an active loop. It refreshes
     * even when nothing matched and returns true only if at least one item was removed.
     */
    open fun removeItemIf(condition: (item: T) -> Boolean): Boolean {
        var result = false
        list.iterator().also {
            while (it.hasNext()) {
                if (condition(it.next())) {
                    it.remove()
                    result = true
                }
            }
        }
        notifyDataSetChanged()
        return result
    }

    open fun removeItems(items: Collection<T>) {
        list.removeAll(items)
        notifyDataSetChanged()
    }

    open fun removeItemAt(position: Int) {
        list.removeAt(position)
        // Removing the last item may leave the placeholder row, so itemCount can stay 1 and a
        // removal notification would not match. A full refresh avoids that.
        if (list.isEmpty()) {
            notifyDataSetChanged()
        } else {
            notifyItemRemoved(position)
            // Rebinds the rows after the removed one so onItemInflate gets their new positions.
            // For example, with 5 items, removing position 1 leaves itemCount 4 and marks
            // positions 1 to 3 as changed.
            notifyItemRangeChanged(position, itemCount - position)
        }
    }

    open fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    /**
     * Replaces one element and refreshes only that row; an index outside the list throws.
     */
    operator fun set(index: Int, element: T) {
        list[index] = element
        notifyItemChanged(index)
    }

    operator fun get(position: Int) = list[position]
    /**
     * On an empty list lastIndex is -1, so reading lastItem throws.
     */
    val lastItem: T
        get() = this[list.lastIndex]
    val lastIndex: Int
        get() = list.lastIndex

    /**
     * Every real row gets type 0, so getView receives 0 unless a subclass overrides this method.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list.size == 0)
            VIEW_TYPE_EMPTY
        else
            0
    }

    override fun getItemCount(): Int {
        return if (list.size == 0 && showEmptyView)
            1
        else
            list.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder<B> {
        // A placeholder holder is built here. An Int from getEmptyView is inflated, a View is used
        // directly, and anything else falls back to a plain TextView. Each result is sized to fill
        // the parent except the fallback.
        return if (list.isEmpty() || viewType == VIEW_TYPE_EMPTY) {
            val emptyView = getEmptyView()
            when (emptyView) {
                is Int -> {
                    val v: View = LayoutInflater.from(context).inflate(emptyView, parent, false)
                    v.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    DataBindingViewHolder(v)
                }
                is View -> {
                    emptyView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    DataBindingViewHolder(emptyView)
                }
                else -> {
                    //默认
                    val emptyView = TextView(context)
                    emptyView.text = "the empty view is null"
                    DataBindingViewHolder(emptyView)
                }
            }
        } else {
            when (val v = getView(viewType)) {
                is Int -> {
                    DataBindingViewHolder(LayoutInflater.from(context).inflate(v, parent, false))
                }
                is View -> {
                    // The supplied View is wrapped in a centered LinearLayout that copies its
                    // layout params. It is first removed from any previous parent, because addView
                    // throws if the child already has one.
                    val parentLayout = LinearLayout(context)
                    v.layoutParams?.let {
                        parentLayout.layoutParams = ViewGroup.LayoutParams(
                            it
                        )
                    }
                    (v.parent as? ViewGroup)?.removeView(v)
                    parentLayout.addView(v)
                    parentLayout.gravity = Gravity.CENTER
                    DataBindingViewHolder<B>(parentLayout)
                }
                else -> {
                    throw IllegalArgumentException("the return type of 'getView' method must be one of 'View' and 'Int'")
                }
            }
        }
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder<B>, position: Int) {
        val size = list.size

        // A position outside the list can only be the placeholder row, so only onEmptyViewInflate
        // runs and no click listeners are set.
        if (position < 0 || size <= position) {
            holder.itemView.onEmptyViewInflate()
            return
        }

        // The listener reads holder.adapterPosition when the click happens, not the position from
        // binding, so later moves still resolve to the right item. The bounds check skips stale or
        // negative positions.
        holder.itemView.setOnClickListener {
            if (list.size > holder.adapterPosition && holder.adapterPosition >= 0)
                onItemClick(
                    recyclerView, this[holder.adapterPosition],
                    holder.adapterPosition
                )
        }
        holder.itemView.setOnLongClickListener {
            // Outside the list, false is returned so the long click is not consumed.
            if (list.size <= holder.adapterPosition || holder.adapterPosition < 0) false
            else onItemLongClick(recyclerView, this[holder.adapterPosition], holder.adapterPosition)
        }
        holder.itemView.onItemInflate(
            position,
            item = list[position], viewHolder = holder
        )
    }

    open fun View.onEmptyViewInflate() {
        // default
    }

    abstract fun View.onItemInflate(position: Int, item: T, viewHolder: DataBindingViewHolder<B>)

    class DLViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        const val VIEW_TYPE_EMPTY = -94048245
        const val VIEW_TYPE_HEADER_OR_FOOTER = -94048246
    }
}
