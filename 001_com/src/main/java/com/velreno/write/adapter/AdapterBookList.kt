/*
 * Binds a recycler list that mixes single books and book groups. Rows come from BookListItem
 * entries; the isGroup flag picks which fields are read and which layout is used. When the list is
 * empty, a placeholder with a create button is shown instead. Covers come from a local cover file
 * when it exists, otherwise from a generated parchment drawable.
 */
package com.velreno.write.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.view.setOnClickHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.BookListItem
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.extensions.getUpdateTimeString
import com.velreno.write.common.view.BookGroupCoverView
import com.velreno.write.view.activity.BookDetailEditActivity
import com.velreno.write.view.drawable.BookCoverParchmentDrawable
import com.velreno.write.view.project.EmptyView
import org.jetbrains.anko.dip

/**
 * Turning on the empty view makes the base adapter show getEmptyView's result when the list has no
 * items.
 */
class AdapterBookList(context: Context) : DLRecyclerAdapter<BookListItem>(context) {
    init {
        setShowEmptyView(true)
    }

    override fun getEmptyView(): Any {
        val view = EmptyView(context).apply {
            setEmptyTip("您还没有书籍")
            showEmptyButton()
        }
        // The cast requires the view's context to be a BaseActivity, or a ClassCastException is
        // thrown on click. A bookId of -1L is passed when starting the book editor from this
        // button.
        view.findViewById<TextView>(R.id.emptyButton).setOnClickHandler {
            (view.context as BaseActivity).startActivity(
                BookDetailEditActivity::class.java,
                "bookId" to -1L
            )
        }
        return view
    }

    override fun View.onEmptyViewInflate() {
        // Match-parent sizing lets the empty placeholder fill the whole list area instead of
        // wrapping its content.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * The empty check comes first because get(position) cannot be called on an empty list; a group
     * row gives 1 and a single book gives 0.
     */
    override fun getItemViewType(position: Int): Int =
        when {
            // value the base adapter uses for the empty view
            list.size == 0 -> -94048245
            get(position).isGroup -> 1
            else -> 0
        }

    override fun getView(position: Int): Any {
        // A value of 0 selects the single-book layout; any other value selects the group layout.
        return when (position) {
            0 -> R.layout.item_novel_list
            else -> R.layout.item_novel_group
        }
    }

    override fun View.onItemInflate(
        position: Int,
        item: BookListItem,
        viewHolder: DLRecyclerAdapter.DLViewHolder
    ) {
        if (!item.isGroup) {
            // Non-group items are expected to carry a book, so a null book throws here.
            val book = item.book!!
            findViewById<TextView>(R.id.itemNovelTitle).text = book.name
            // A missing total count shows as 0, so a book with 3 volumes and no count reads "共3卷
            // 0字".
            findViewById<TextView>(R.id.itemNovelCountInfo).text = "共${book.groupNum}卷 ${book.totalCount ?: 0}字"
            if (book.lastEditInfo != null) {
                findViewById<TextView>(R.id.itemNovelWriteInfo).text =
                    book.lastEditInfo.toString().trim()
            } else {
                findViewById<TextView>(R.id.itemNovelWriteInfo).text = "暂无编辑记录"
            }
            findViewById<TextView>(R.id.lastEditTextTv).text =
                book.updateTime?.getUpdateTimeString() ?: ""
            val coverFile = BookUtil.getBookLocalCoverFile(book)
            // The file is decoded and shown at once, then Glide loads the same file. Skipping the
            // memory and disk caches means an overwritten cover file is read fresh rather than
            // served from an older cached image.
            if (coverFile.exists()) {
                findViewById<ImageView>(R.id.itemNovelCover).setImageBitmap(
                    BitmapFactory.decodeFile(coverFile.absolutePath)
                )
                Glide.with(this)
                    .load(coverFile)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(
                        BookCoverParchmentDrawable(
                            context,
                            book.name ?: "未命名",
                            book.author ?: "",
                            "- 笔落写作 -",
                        )
                    )
                    .into(findViewById<ImageView>(R.id.itemNovelCover))
            } else {
                findViewById<ImageView>(R.id.itemNovelCover).setImageDrawable(
                    BookCoverParchmentDrawable(
                        context,
                        book.name ?: "未命名",
                        book.author ?: "",
                        "- 笔落写作 -",
                    )
                )
            }
            // A blank or null author clears the field, so a recycled row never keeps the previous
            // book's author.
            if (book.author.isNullOrBlank()){
                findViewById<TextView>(R.id.authorNameTv).text = ""
            }else{
                findViewById<TextView>(R.id.authorNameTv).text = book.author + " 著"
            }
        } else {
            // Group items are expected to carry a group, so a null group throws here.
            val group = item.group!!
            findViewById<TextView>(R.id.itemNovelTitle).text = group.name
            // Word totals are looked up per entry in BookUtil.bookInfoMap, and missing entries add
            // 0. For example, entries with 1200, 800 and no record read "共3本 2000字".
            findViewById<TextView>(R.id.itemNovelCountInfo).text =
                "共${group.bookList.size}本 ${
                group.bookList.sumOf { BookUtil.bookInfoMap[it]?.totalCount ?: 0 }
                }字"
            findViewById<TextView>(R.id.itemNovelWriteInfo).text = "暂无编辑记录"
            findViewById<BookGroupCoverView>(R.id.childCoverList).setCoverList(
                group.bookList.map {
                    val coverFile = BookUtil.getBookLocalCoverFile(it)
                    if (coverFile.exists()) {
                        coverFile
                    } else {
                        val book = try {
                            BookUtil.loadBook(BookUtil.getBookInfoFile(it).absolutePath)
                        } catch (e: Exception) {
                            Book(-1).apply {
                                name = "书籍已损坏"
                            }
                        }
                        // The drawable is sized to 60 by 80 dp to fit the small child covers in
                        // the group row.
                        BookCoverParchmentDrawable(
                            context,
                            book.name ?: "未命名",
                            author = book.author ?: "",
                            width = context.dip(60),
                            height = context.dip(80)
                        )
                    }
                }
            )
        }
    }
}
