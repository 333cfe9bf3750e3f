/*
 * A base RecyclerView adapter that keeps a mutable list of T and can show one placeholder row when
 * the list is empty and showEmptyView is true. Subclasses supply each row's content through
 * getView, as a layout id or a View, and bind it in onItemInflate. The placeholder row comes from
 * getEmptyView and is bound by onEmptyViewInflate. Each mutator changes the list first and then
 * sends the matching notify call. Click listeners are attached in onBindViewHolder and lead,
 * through performItemClick and performItemLongClick, to the lambdas stored by onItemClick and
 * onItemLongClick.
 */
package com.sytetix.ankin.adapter

import adapter.NooyItemClickListener
import adapter.NooyItemLongClickListener
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

abstract class NooyRecyclerAdapter<T>(var context: Context) :
    RecyclerView.Adapter<NooyRecyclerAdapter.NooyViewHolder>() {
    companion object {
        /**
         * getItemViewType returns this for every position while the list is empty; non-empty rows
         * use 0, so getView only ever receives 0 from this class.
         */
        const val VIEW_TYPE_EMPTY = -94048245
        const val VIEW_TYPE_HEADER_OR_FOOTER = -94048246
    }

    /**
     * Read only by getItemCount: if true and the list is empty, the count becomes 1 so that the
     * placeholder row is created and bound.
     */
    var showEmptyView = false

    /**
     * Only assigning a new list refreshes the rows; changing its contents directly sends no notify
     * call.
     */
    var list: MutableList<T> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Assigned in onAttachedToRecyclerView, so reading it before the adapter is attached throws.
     */
    lateinit var recyclerView: RecyclerView

    private var onItemClick: (recyclerView: RecyclerView, item: T, position: Int) -> Unit =
        { _, _, _ -> }
    private var onItemLongClick: (recyclerView: RecyclerView, item: T, position: Int) -> Boolean =
        { _, _, _ -> false }

    open fun getEmptyView(): Any? = null

    /**
     * A size of 1 means the list was empty. With showEmptyView the count was already 1 and stays
     * 1, so notifyItemInserted would not match the count; a full refresh replaces the placeholder
     * instead.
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
        // As in addItem: if the list was empty, the placeholder row may have been counted.
        if (list.size == items.size) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(position, items.size)
        }
    }

    open fun addItems(items: List<T>, position: Int = list.size) {
        list.addAll(position, items)
        // As in addItem: if the list was empty, the placeholder row may have been counted.
        if (list.size == items.size) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(position, items.size)
        }
    }

    open fun clear() {
        this.list.clear()
        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside the list, including position 0 of the
     * placeholder row.
     */
    operator fun get(position: Int): T {
        return this.list[position]
    }

    override fun getItemCount(): Int =
        if (list.size == 0 && showEmptyView)
            1
        else
            list.size

    /**
     * The type depends on whether the whole list is empty, not on the position.
     */
    override fun getItemViewType(position: Int): Int =
        if (list.size == 0) VIEW_TYPE_EMPTY else 0

    val lastIndex: Int
        get() = this.list.lastIndex

    /**
     * Throws on an empty list, because lastIndex is then -1.
     */
    val lastItem: T
        get() = get(lastIndex)

    /** Returns either a layout resource id (Int) or a View for the given view type. */
    abstract fun getView(viewType: Int): Any

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Called only for positions inside the list; the placeholder row goes to onEmptyViewInflate
     * instead.
     */
    abstract fun NooyViewHolder.onItemInflate(position: Int, item: T)

    open fun View.onEmptyViewInflate() {
    }

    open fun onItemClick(block: (recyclerView: RecyclerView, item: T, position: Int) -> Unit) {
        this.onItemClick = block
    }

    open fun onItemLongClick(block: (recyclerView: RecyclerView, item: T, position: Int) -> Boolean) {
        this.onItemLongClick = block
    }

    fun performItemClick(recyclerView: RecyclerView, item: T, position: Int) {
        this.onItemClick.invoke(recyclerView, item, position)
    }

    fun performItemLongClick(recyclerView: RecyclerView, item: T, position: Int): Boolean =
        this.onItemLongClick.invoke(recyclerView, item, position)

    /**
     * Removes only the first equal element, and refreshes every row even when nothing matched.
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
     * Rows after the removed one are rebound so onItemInflate gets their new positions. With 5
     * items, removing at 1 leaves itemCount 4 and rebinds rows 1 to 3. Removing the last item
     * refreshes every row, as the placeholder row may take its place and keep the count at 1.
     */
    open fun removeItemAt(position: Int) {
        list.removeAt(position)
        if (list.isEmpty()) {
            notifyDataSetChanged()
        } else {
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount - position)
        }
    }

    /**
     * The iterator removes elements safely while the loop runs; a full refresh is sent even when
     * nothing matched, and the return value tells whether anything was removed.
     */
    open fun removeItemIf(condition: (T) -> Boolean): Boolean {
        var changed = false
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            if (condition(iterator.next())) {
                iterator.remove()
                changed = true
            }
        }
        notifyDataSetChanged()
        return changed
    }

    /**
     * The size stays the same, so rebinding this one row is enough.
     */
    operator fun set(position: Int, item: T) {
        list[position] = item
        notifyItemChanged(position)
    }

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

    override fun onBindViewHolder(holder: NooyViewHolder, position: Int) {
        val size = list.size
        // An out-of-range position only occurs for the placeholder row, position 0 with an empty
        // list.
        if (size <= position || position < 0) {
            val itemView = holder.itemView
            itemView.onEmptyViewInflate()
        } else {
            // New listeners are built from this adapter and the holder on each bind, so a recycled
            // holder never keeps listeners from its earlier position.
            holder.itemView.setOnClickListener(NooyItemClickListener(this, holder))
            holder.itemView.setOnLongClickListener(NooyItemLongClickListener(this, holder))
            holder.onItemInflate(
                position,
                this.list[position]
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NooyViewHolder {
        // The isEmpty check also sends viewType 0 here if the list empties before the holder is
        // created.
        if (list.isEmpty() || viewType == VIEW_TYPE_EMPTY) {
            when (val view = getEmptyView()) {
                is Int -> {
                    val inflate = LayoutInflater.from(context).inflate(
                        view,
                        parent,
                        false
                    )
                    // Replaces the params from inflate so that the placeholder fills the
                    // RecyclerView.
                    inflate.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    return NooyViewHolder(inflate)
                }
                is View -> {
                    view.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    return NooyViewHolder(view)
                }
                else -> return NooyViewHolder(
                    TextView(context).apply {
                        text = "the empty view is null"
                    }
                )
            }
        } else {
            when (val view = getView(viewType)) {
                is Int -> {
                    val inflate = LayoutInflater.from(context).inflate(
                        view,
                        parent,
                        false
                    )
                    return NooyViewHolder(inflate)
                }
                is View -> {
                    // Wrap the supplied view in a centered container, detaching it from any previous parent
                    val inflate = LinearLayout(context).apply {
                        // addView throws if the view still has a parent. If getView returns the
                        // same View instance for several holders, it moves into the newest
                        // container and leaves the earlier one empty.
                        view.layoutParams?.let { h ->
                            layoutParams = ViewGroup.LayoutParams(h)
                        }
                        (view.parent as? ViewGroup)?.removeView(view)
                        addView(view)
                        gravity = Gravity.CENTER
                    }
                    return NooyViewHolder(inflate)
                }
                else -> throw IllegalArgumentException("the return type of 'getView' method must be one of 'View' and 'Int'")
            }
        }
    }

    /**
     * containerView exposes itemView, so kotlinx synthetic lookups inside onItemInflate resolve
     * against this row.
     */
    open class NooyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), LayoutContainer {
        override val containerView: View
            get() = itemView
    }
}
