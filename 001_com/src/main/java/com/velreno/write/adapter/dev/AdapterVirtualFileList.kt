/*
 * Binds VirtualFile entries into item_virtual_file rows. Directories show a folder icon, their
 * creation time and child count. Files show their last-modified time, size and a status icon. For
 * a directory holding a book.json under a numeric book path, the alias text is filled in later by
 * parsing that JSON off the main thread.
 */
package com.velreno.write.adapter.dev

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.format.getDataSizeString
import app.format.getTimeString
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.vfs.VirtualFile
import com.velreno.write.R
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.gson.gson
import kotlinx.android.synthetic.main.item_virtual_file.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdapterVirtualFileList(context: Context) : DLRecyclerAdapter<VirtualFile>(context) {
    override fun getView(viewType: Int): Any {
        return R.layout.item_virtual_file
    }

    override fun View.onItemInflate(
        position: Int,
        item: VirtualFile,
        viewHolder: DLViewHolder
    ) {
        fileName.text = item.name
        // Cleared first so that a row bound again does not keep an alias from its earlier item.
        aliasTv.text = ""
        if (item.isDirectory()) {
            fileIcon.setImageResource(R.drawable.ic_material_folder)
            fileInfo.text = "${item.createTime.getTimeString("yyyy-MM-dd HH:mm:ss")}　${item.list().size} 项"
            // matches() needs the whole path to fit, so "book/42" qualifies but "book/42/x" and
            // "book/abc" do not.
            if (item.path.matches("book/[0-9]+".toRegex()) &&
                VirtualFile(item, "book.json").exists()
            )
                asyncUi {
                    try {
                        // The read and the parse run on the IO dispatcher. If either throws, the
                        // exception is swallowed and the alias stays empty.
                        val book = withContext(Dispatchers.IO) {
                            gson.fromJson(VirtualFile(item, "book.json").readText(), Book::class.java)
                        }
                        aliasTv.text = "- ${book.name}"
                    } catch (e: Exception) {
                        // ignore
                    }
                }
            fileStatusIcon.setImageResource(R.drawable.ic_right)
        } else {
            fileIcon.setImageResource(R.drawable.ic_file_default)
            fileInfo.text = "${item.lastModified.getTimeString("yyyy-MM-dd HH:mm:ss")}　${item.length.getDataSizeString()}"
            // Any status other than 0 or 1 removes the status image.
            when (item.status) {
                0 -> {
                    fileStatusIcon.setImageResource(R.drawable.ic_warn)
                }

                1 -> {
                    fileStatusIcon.setImageResource(R.drawable.ic_success)
                }

                else -> {
                    fileStatusIcon.setImageBitmap(null)
                }
            }
        }
    }
}
