/*
 * Binds a list of BookListItem entries, each either a single book or a group of books, into two
 * row layouts for a recycler view, and shows an empty-state view when there are none. Book rows
 * show title, counts, last edit, update time, author and a cover that Glide loads from a local
 * file or that is drawn as a parchment placeholder. Group rows show totals and a composite of
 * their children's covers. Selection lives in selectedSet and isInSelectMode, which onItemInflate
 * reads to tint each row, so callers change them and then rebind rows to see the result.
 */
package com.velreno.write.adapter.book_list

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.signature.MediaStoreSignature
import com.sytetix.ankin.adapter.NooyRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.BookListItem
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.extensions.updateTimeString
import com.velreno.write.common.view.BookGroupCoverView
import com.velreno.write.view.activity.BookDetailEditActivity
import com.velreno.write.view.drawable.BookCoverParchmentDrawable
import com.velreno.write.view.project.EmptyView

import app.view.setOnClickHandler

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip

import skin.support.content.res.SkinCompatResources

class AdapterBookListListLayout(context: Context) : NooyRecyclerAdapter<BookListItem>(context) {
    /**
     * Items the user has picked. Membership uses BookListItem's equals and hashCode, so adding an
     * item twice keeps one entry. It only affects row colour while isInSelectMode is true.
     */
    val selectedSet = hashSetOf<BookListItem>()
    var isInSelectMode = false
        set(value) {
            // Setting the same value again returns early and keeps the current picks. Any real
            // change of mode starts with an empty selection. Rows are not rebound here.
            if (value == field) {
                return
            }
            field = value
            selectedSet.clear()
        }

    init {
        // Enables the empty view that getEmptyView builds below.
        showEmptyView = true
    }

    override fun getView(viewType: Int): Any {
        // Any type other than TYPE_BOOK, including TYPE_GROUP, maps to the group layout.
        return if (viewType == TYPE_BOOK) R.layout.item_novel_list else R.layout.item_novel_group
    }

    override fun getEmptyView(): Any? {
        val emptyView = EmptyView(context).apply {
            setEmptyTip("您还没有书籍")
            showEmptyButton()
        }
        // Opens the editor in new-book mode. The cast requires the empty view's context to be a
        // BaseActivity, or it throws ClassCastException.
        emptyView.findViewById<TextView>(R.id.emptyButton).setOnClickHandler {
            (emptyView.context as BaseActivity).startActivity(BookDetailEditActivity::class.java, BookDetailEditActivity.EXTRA_BOOK_ID to BookDetailEditActivity.BOOK_ID_NEW_BOOK)
        }
        return emptyView
    }

    override fun View.onEmptyViewInflate() {
        // Both -1 values mean MATCH_PARENT, so the empty view fills the list.
        layoutParams = ViewGroup.LayoutParams(-1, -1)
    }

    override fun NooyRecyclerAdapter.NooyViewHolder.onItemInflate(position: Int, item: BookListItem) {
        if (!item.isGroup) {
            // A non-group item must carry a book; a null book throws here.
            val book = item.book!!
            containerView.findViewById<TextView>(R.id.itemNovelTitle).run {
                text = book.name
            }
            containerView.findViewById<TextView>(R.id.itemNovelCountInfo).run {
                text = "共${book.groupNum}卷 ${book.totalCount ?: 0}字"
            }
            if (book.lastEditInfo != null) {
                val lastEdit = book.lastEditInfo
                containerView.findViewById<TextView>(R.id.itemNovelWriteInfo).run {
                    text = lastEdit.toString().trim()
                }
            } else {
                containerView.findViewById<TextView>(R.id.itemNovelWriteInfo).run {
                    text = "暂无编辑记录"
                }
            }
            containerView.findViewById<TextView>(R.id.lastEditTextTv).let {
                // An empty string is set rather than skipping the view, so a recycled row never
                // keeps the previous book's time.
                it.text = book.updateTime?.updateTimeString ?: ""
            }
            val file = BookUtil.getBookLocalCoverFile(book)
            if (file.exists()) {
                containerView.findViewById<ImageView>(R.id.itemNovelCover)
                    .setTag(R.id.imageBelong, position)
                // The signature is keyed on the file's last-modified time, so replacing the cover
                // file at the same path makes Glide ignore its cached copy.
                Glide.with(itemView)
                    .applyDefaultRequestOptions(
                        RequestOptions()
                            .signature(MediaStoreSignature("image/*", file.lastModified, 0))
                    )
                    .load(file).into(
                        object :
                            ImageViewTarget<Drawable>(containerView.findViewById<ImageView>(R.id.itemNovelCover)) {
                            override fun setResource(resource: Drawable?) {
                                // Skip the image if the view has been recycled for another position meanwhile
                                if (containerView.findViewById<ImageView>(R.id.itemNovelCover)
                                        .getTag(R.id.imageBelong) == position
                                )
                                    containerView.findViewById<ImageView>(R.id.itemNovelCover)
                                        .setImageDrawable(resource)
                            }
                        }
                    )
            } else {
                // Without a local cover, a placeholder is drawn from the book name, with fallback
                // text when it is null, and the author.
                containerView.findViewById<ImageView>(R.id.itemNovelCover).setImageDrawable(
                    BookCoverParchmentDrawable(
                        context,
                        book.name ?: "未命名",
                        book.author ?: "",
                        "- 笔落写作 -"
                    )
                )
            }
            // The createTime-based name ties the cover to its counterpart for shared-element
            // transitions.
            containerView.findViewById<ImageView>(R.id.itemNovelCover).transitionName =
                book.createTime.toString()
            if (book.author.isNullOrBlank()) {
                containerView.findViewById<TextView>(R.id.authorNameTv).text = ""
            } else {
                containerView.findViewById<TextView>(R.id.authorNameTv).text = "${book.author} 著"
            }
        } else {
            val group = item.group!!
            containerView.findViewById<TextView>(R.id.itemNovelTitle).text = group.name
            containerView.findViewById<TextView>(R.id.itemNovelCountInfo).run {
                text =
                    "共${group.bookList.size}本 ${group.bookList.sumOf { BookUtil.bookInfoMap[it]?.totalCount ?: 0 }}字"
            }
            containerView.findViewById<TextView>(R.id.itemNovelWriteInfo).run {
                text = "暂无编辑记录"
            }
            containerView.findViewById<BookGroupCoverView>(R.id.childCoverList).apply {
                // coverList mixes File objects for existing covers with generated drawables for
                // missing ones. A null children list yields an empty list.
                coverList = item.children?.map {
                    val f = BookUtil.getBookLocalCoverFile(it.book?.createTime ?: 0L)
                    if (!f.exists()) {
                        // If a child's book info cannot be loaded, the group title gets a
                        // missing-file suffix for this bind, and a Book built with -1L named as
                        // lost is used for its placeholder.
                        val book = try {
                            BookUtil.loadBook(BookUtil.getBookInfoFile(it.book?.createTime ?: 0L).absolutePath)
                        } catch (e: Exception) {
                            containerView.findViewById<TextView>(R.id.itemNovelTitle).text =
                                group.name + "(内有文件丢失)"
                            Book(-1L).apply {
                                name = "文件丢失"
                            }
                        }
                        BookCoverParchmentDrawable(
                            context,
                            book.name ?: "未命名",
                            book.author ?: "",
                            width = context.dip(60),
                            height = context.dip(80)
                        )
                    } else f
                } ?: emptyList<Any>()
            }
        }
        // Both branches set the background so a recycled row never keeps a stale highlight.
        if (isInSelectMode && item in selectedSet) {
            containerView.findViewById<ConstraintLayout>(R.id.itemNovelRoot)
                .backgroundColor = SkinCompatResources.getColor(context, R.color.colorSelected)
        } else {
            containerView.findViewById<ConstraintLayout>(R.id.itemNovelRoot)
                .backgroundColor = SkinCompatResources.getColor(context, R.color.panelBackground)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With an empty list there is no item to read, so the empty view type is returned before
        // get(position) is called. VIEW_TYPE_EMPTY must differ from TYPE_BOOK and TYPE_GROUP.
        return if (list.size == 0) VIEW_TYPE_EMPTY else if (get(position).isGroup) TYPE_GROUP else TYPE_BOOK
    }

    val isAllSelected: Boolean
        get() {
            // An empty list counts as all selected, since no item fails the check. Entries in
            // selectedSet that are no longer in list are ignored.
            for (item in list) {
                if (item !in selectedSet) return false
            }
            return true
        }

    companion object {
        /**
         * Codes returned by getItemViewType and mapped to layouts in getView.
         */
        private const val TYPE_BOOK = 0
        private const val TYPE_GROUP = 1
    }
}
