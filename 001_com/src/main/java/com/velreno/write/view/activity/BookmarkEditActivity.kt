/*
 * An Android screen lists the saved browser bookmarks and lets the user edit, delete, add and
 * reorder them. The inner adapter binds each row with a favicon, title and URL. It wires a tap to
 * the shared edit dialog, the delete icon to a confirmation dialog and a long press to dragging.
 * Edits, additions and deletions are saved through BookmarkUtil straight away. Reordering only
 * replaces BookmarkUtil's list on each move and is written out in onDestroy.
 */
package com.velreno.write.view.activity

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.adapter.BrowserBookmark
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.view.SortableRecyclerView
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.view.dip
import com.velreno.write.common.view.fab.NooyFloatingActionButton
import com.velreno.write.utils.BookmarkUtil
import com.velreno.write.view.toolbar.SimpleToolbar

import app.view.setOnClickHandler
import app.view.showSoftInput
import app.view.showToastMessage

import java.util.ArrayList

class BookmarkEditActivity : BaseActivity() {
    private val adapter by lazy { Adapter(this) }
    /**
     * Set by the list's move callback so that onDestroy knows the new order still has to be saved.
     */
    private var moved = false

    inner class Adapter(context: Context) : SortableRecyclerView.SortableAdapter<BrowserBookmark>(context) {
        override fun getView(viewType: Int): Any {
            return R.layout.item_bookmark_edit
        }

        override fun View.onItemInflate(position: Int, item: BrowserBookmark, viewHolder: DLRecyclerAdapter.DLViewHolder) {
            val iv = findViewById<AppCompatImageView>(R.id.bookmarkIcon)
            try {
                val uri = Uri.parse(item.url)
                val icon = "${uri.scheme}://${uri.host}/favicon.ico"
                Glide.with(this.context)
                    .load(icon)
                    .transform(RoundedCorners(dip(2)))
                    .error(R.drawable.ic_web_page)
                    .placeholder(R.drawable.ic_web_page)
                    .into(iv)
            } catch (e: Exception) {
                // If building the icon address throws, the row shows the default web page icon.
                iv.setImageResource(R.drawable.ic_web_page)
            }
            val title = findViewById<TextView>(R.id.bookmarkTitle)
            title.text = item.title

            val content = findViewById<TextView>(R.id.bookmarkContent)
            content.text = item.url

            viewHolder.itemView.setOnClickListener {
                editBookmark(item) {
                    // After an edit, the same row is bound again in place with the changed item,
                    // so the new title and URL appear without notifying the adapter.
                    this@onItemInflate.onItemInflate(position, item, viewHolder)
                }
            }

            findViewById<AppCompatImageView>(R.id.deleteIv).setOnClickListener {
                NooyDialog.showMessage(
                    this.context, "删除书签", "您确定要删除书签“${item.title}”吗？",
                    "取消",
                    {
                        it.dismiss()
                    },
                    "确定",
                    {
                        it.dismiss()
                        BookmarkUtil.remove(item)
                        BookmarkUtil.save()
                        // The row is removed at the position captured when this row was bound,
                        // after the bookmark has been removed from the store and the store saved.
                        removeItemAt(position)
                        this@onItemInflate.showToastMessage("已删除书签")
                    }
                )
            }

            viewHolder.itemView.setOnLongClickListener {
                startDrag(viewHolder)
                this@onItemInflate.showToastMessage("拖动以排序")
                // Returning true consumes the long press, so it does not also count as a click.
                true
            }
        }

        override fun isItemDragAble(position: Int): Boolean {
            return true
        }

        override fun isItemSwipeAble(position: Int): Boolean {
            return false
        }
    }


    /**
     * A null item means a new bookmark is added through BookmarkUtil.add; otherwise the given
     * object is changed in place and the store saved. onFinish runs only after both fields pass
     * the checks and the dialog is dismissed.
     */
    fun editBookmark(item: BrowserBookmark?, onFinish: () -> Unit) {
        // The keyboard is only shown the first time the input dialog is set up
        var showKeyboardFlag = false
        NooyDialog.showInput(this,
            title = "编辑书签",
            hint = "名称：",
            defaultContent = item?.title ?: "",
            hint2 = "网址：",
            defaultContent2 = item?.url ?: "",
            onOkClick = { dialog, result ->
                val title = result[0]
                val url = result[1]
                if (title.isEmpty()) {
                    Toast.makeText(this, "书签名不能为空", Toast.LENGTH_SHORT).show()
                } else if (url.isEmpty()) {
                    Toast.makeText(this, "网址不能为空", Toast.LENGTH_SHORT).show()
                } else {
                    try {
                        // Only an exception from Uri.parse rejects the URL; otherwise the text is
                        // stored exactly as typed.
                        Uri.parse(url)
                    } catch (e: Exception) {
                        Toast.makeText(this, "请输入正确的网址", Toast.LENGTH_SHORT).show()
                        // This returns from the OK handler only, so the dialog stays open for
                        // correction.
                        return@showInput
                    }
                    if (item == null) {
                        BookmarkUtil.add(title, url)
                    } else {
                        item.title = title
                        item.url = url
                        BookmarkUtil.save()
                    }
                    dialog.dismiss()
                    onFinish()
                }
            }, editTextInitializer = { input, _ ->
                if (!showKeyboardFlag) {
                    // The keyboard is requested 100 ms later rather than during field setup.
                    input.postDelayed({
                        input.showSoftInput()
                    }, 100)
                    showKeyboardFlag = true
                }
            }
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bookmark_edit)
        findViewById<SimpleToolbar>(R.id.toolbar).setTitle("书签")
        findViewById<SortableRecyclerView>(R.id.bookmarkList).setAdapterSortable(adapter)
        findViewById<SortableRecyclerView>(R.id.bookmarkList).setLayoutManager(LinearLayoutManager(this))
        findViewById<SortableRecyclerView>(R.id.bookmarkList).onMoved { _, _, _, _, _, _, _ ->
            moved = true
            // Each move replaces the stored list with a copy of the adapter's current order;
            // nothing is written to disk until onDestroy.
            BookmarkUtil.bookmarks = ArrayList(adapter.list)
        }
        adapter.onDragStart {
        }
        adapter.setItems(BookmarkUtil.bookmarks)

        findViewById<NooyFloatingActionButton>(R.id.fab).setOnClickHandler {
            editBookmark(null) {
                // The list is reloaded from BookmarkUtil after an add, so the new bookmark shows
                // up.
                adapter.setItems(BookmarkUtil.bookmarks)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A save is needed only after a reorder, since edits, additions and deletions were saved
        // when they happened.
        if (moved) {
            BookmarkUtil.save()
        }
    }
}
