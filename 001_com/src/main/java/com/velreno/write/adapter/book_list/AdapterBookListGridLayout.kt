/*
 * Lays out books and book groups in a grid, with an empty-state view and a selection mode.
 * getItemViewType sorts each item into group type 1 or book type 0, getView maps that type to a
 * layout, and onItemInflate fills in covers and names. A book's cover is its local image file
 * loaded through Glide, or a drawn parchment cover when the file is missing. A group cell collects
 * its children's covers as a mix of files and drawables. Selection lives in selectedSet and
 * isInSelectMode, and each bind shows it through the row's checkbox.
 */
package com.velreno.write.adapter.book_list

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.signature.MediaStoreSignature
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.entity.novel.plus.BookListItem
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.view.BookGroupCoverView
import com.velreno.write.view.activity.BookDetailEditActivity
import com.velreno.write.view.drawable.BookCoverParchmentDrawable
import com.velreno.write.view.project.EmptyView
import org.jetbrains.anko.dip

class AdapterBookListGridLayout(context: Context) : DLRecyclerAdapter<BookListItem>(context) {
    init {
        // With this flag on, an empty list shows the view from getEmptyView instead of rows.
        showEmptyView = true
    }

    override fun getEmptyView(): Any {
        return EmptyView(context).apply {
            setEmptyTip("您还没有书籍")
            showEmptyButton()
            // The context is cast to BaseActivity, so the adapter must be built with one or the
            // tap throws ClassCastException; the button opens the editor with the new-book id.
            findViewById<TextView>(R.id.emptyButton).setOnClickHandler {
                (context as BaseActivity).startActivity(
                    BookDetailEditActivity::class.java, BookDetailEditActivity.EXTRA_BOOK_ID to BookDetailEditActivity.BOOK_ID_NEW_BOOK
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Checked before get(position), which would otherwise index into an empty list.
        if (list.size == 0) return DLRecyclerAdapter.VIEW_TYPE_EMPTY
        return when {
            get(position).isGroup -> 1
            else -> 0
        }
    }

    override fun getView(viewType: Int): Any {
        return if(viewType == 1) R.layout.item_book_group_grid else R.layout.item_book_grid
    }

    /**
     * Membership follows BookListItem's equals and hashCode.
     */
    val selectedSet = HashSet<BookListItem>()
    val isAllSelected: Boolean
        get() {
            // Returns false at the first item missing from the set, so three items with two
            // selected gives false; an empty list gives true.
            list.forEach {
                if (!selectedSet.contains(it)) return false
            }
            return true
        }

    var isInSelectMode = false
        set(value) {
            // Assigning the current value keeps the selection, while any real switch, on or off,
            // empties it.
            if (value == field) return
            field = value
            selectedSet.clear()
        }

    override fun View.onItemInflate(
        position: Int,
        item: BookListItem,
        viewHolder: DLViewHolder
    ) {
        if(!item.isGroup) {
            val bookInstance = item.book
            val coverFile = BookUtil.getBookLocalCoverFile(
                bookInstance!!
            )
            if (coverFile.exists()) {
                // Records which position this load is for, so the async callback below can check
                // it.
                findViewById<ImageView>(R.id.itemNovelCover).setTag(
                    R.id.itemNovelCover, position
                )
                // Using the file's last-modified time in the cache signature makes a replaced
                // cover load fresh rather than reuse the cached image.
                Glide.with(this).applyDefaultRequestOptions(
                    RequestOptions().signature(
                        MediaStoreSignature(
                            "image/*", coverFile.lastModified, 0
                        )
                    )
                ).load(coverFile)
                    .into(object : ImageViewTarget<Drawable>(findViewById(R.id.itemNovelCover)) {
                        override fun setResource(resource: Drawable?) {
                            // The view may have been recycled for another position while loading
                            if (this@onItemInflate.findViewById<ImageView>(R.id.itemNovelCover).getTag(R.id.itemNovelCover) == position) this@onItemInflate
                                .findViewById<ImageView>(R.id.itemNovelCover)
                                .setImageDrawable(resource)
                        }
                    })
            } else {
                // With no local image, a cover is drawn from the book's name, or a placeholder
                // when it is null, and its author, or blank.
                findViewById<ImageView>(R.id.itemNovelCover)
                    .setImageDrawable(
                        BookCoverParchmentDrawable(
                            context,
                            bookInstance.name ?: "未命名",
                            bookInstance.author ?: "",
                            "- 笔落写作 -"
                        )
                    )
            }
            findViewById<TextView>(R.id.itemBookGridName).text = item.book?.name
        } else {
            val group = item.group!!
            findViewById<TextView>(R.id.itemBookGroupName).text = group.name
            findViewById<BookGroupCoverView>(R.id.childCoverList).apply {
                // Each child becomes a File or a Drawable, so coverList receives mixed types; null
                // children give an empty list.
                coverList = item.children?.map {
                    // Cover and info files are looked up by the book's createTime, with 0 standing
                    // in when the child has no book.
                    val coverFile = BookUtil.getBookLocalCoverFile(it.book?.createTime ?: 0L)
                    if (coverFile.exists()) {
                        return@map coverFile
                    } else {
                        // A failed load gives null, so the drawn cover falls back to the
                        // placeholder name; these covers are 60 by 80 dp.
                        val bookInstance = runCatching {
                            BookUtil.loadBook(
                                BookUtil.getBookInfoFile(it.book?.createTime ?: 0L).absolutePath
                            )
                        }.getOrNull()
                        BookCoverParchmentDrawable(
                            this@onItemInflate.context,
                            bookInstance?.name ?: "未命名",
                            bookInstance?.author ?: "",
                            width = this@onItemInflate.context.dip(60),
                            height = this@onItemInflate.context.dip(80)
                        )
                    }
                } ?: emptyList<Any>()
            }
        }
        findViewById<CheckBox>(R.id.itemBookGridCheckBox).apply {
            // Disabled, so it only shows selection and cannot be toggled from the checkbox itself.
            isEnabled = false
            if (isInSelectMode) setVisible() else setGone()
            // Ticked only in select mode and only when this item is in selectedSet.
            isChecked = isInSelectMode && selectedSet.contains(item)
        }
    }

}
