/*
 * Shows the files and folders of a chooser screen as recycler rows, built on DLRecyclerAdapter.
 * Each bound row gets an icon (a folder icon, or one picked from the file's lowercase extension),
 * a name, and a highlight background when the file is in selectedFileSet. An empty list shows an
 * EmptyView carrying only a tip text. The companion's sortFileList returns a new list with folders
 * first.
 */
package com.velreno.write.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.view.project.EmptyView

import org.jetbrains.anko.backgroundColor

import skin.support.content.res.SkinCompatResources

class AdapterFileChooser(context: Context) : DLRecyclerAdapter<NooyFile>(context) {

    init {
        // Turns on the base adapter's empty state, whose view getEmptyView below supplies.
        showEmptyView = true
    }

    override fun getEmptyView(): Any {
        val emptyView = EmptyView(context)
        emptyView.hideEmptyButton()
        emptyView.setEmptyTip("当前目录为空")
        return emptyView
    }

    override fun getView(viewType: Int): Any {
        return R.layout.item_file_chooser
    }

    /**
     * This adapter only reads the set while binding, so adding or removing a file changes its
     * background only once that row is bound again.
     */
    val selectedFileSet = HashSet<NooyFile>()
    override fun View.onItemInflate(position: Int, item: NooyFile, viewHolder: DLViewHolder) {
        // Folders take their name from MaterialUtils.getDirInfo rather than from item.name.
        if (item.isDirectory) {
            findViewById<ImageView>(R.id.itemFileChooserIcon).setImageResource(R.drawable.ic_material_folder)
            findViewById<TextView>(R.id.itemFileChooserNameTv).apply {
                text = MaterialUtils.getDirInfo(item).name
            }
        } else {
            findViewById<ImageView>(R.id.itemFileChooserIcon).setImageResource(getFileIcon(item))
            findViewById<TextView>(R.id.itemFileChooserNameTv).apply {
                text = item.name
            }
        }
        if (selectedFileSet.contains(item)) {
            findViewById<LinearLayout>(R.id.itemFileChooserRoot)
                .backgroundColor = SkinCompatResources.getColor(context, R.color.dividerColor)
        } else {
            findViewById<LinearLayout>(R.id.itemFileChooserRoot)
                .backgroundColor = SkinCompatResources.getColor(context, R.color.panelBackground)
        }
    }

    fun getFileIcon(item: NooyFile): Int {
        // Lowercasing makes "JPG" and "jpg" map to the same icon; any extension not listed falls
        // to the default icon.
        return when (item.extensionName.toLowerCase()) {
            "txt" -> R.drawable.ic_file_txt
            "json", "java", "xml", "cs", "js", "css", "html", "c", "cpp", "htm", "kt" -> R.drawable.ic_file_txt2
            "doc", "docx" -> R.drawable.ic_file_word
            "xls", "xlsx" -> R.drawable.ic_file_excel
            "zip", "rar", "7z", "gz", "apk" -> R.drawable.ic_file_rar
            "pdf" -> R.drawable.ic_file_pdf
            "png", "bmp", "gif", "jpeg", "jpg", "ico" -> R.drawable.ic_file_img
            "mp4", "flv", "avi", "3gp", "mov", "mpeg", "mpg", "swf" -> R.drawable.ic_file_video
            "wav", "ape", "flac", "mp2", "acc", "ogg", "mp3", "wma" -> R.drawable.ic_file_audio
            "ttf" -> R.drawable.ic_file_ttf
            else -> R.drawable.ic_file_default
        }
    }

    companion object {

        fun sortFileList(list: List<NooyFile>): List<NooyFile> {
            // 文件夹在前，文件在后，分别按照中文开头的在前、其他在后的顺序排序，同类再按名称排序
            return list.sortedWith(Comparator { file1, file2 ->
                when {
                    // Same-kind pairs compare by first character, so this assumes every name has
                    // at least one character.
                    file1.isDirectory && file2.isDirectory || file1.isFile && file2.isFile -> {
                        when {
                            // The range is the basic CJK ideograph block; e.g. "笔记" against "abc"
                            // gives -1, so "笔记" comes first.
                            file1.name[0] in '\u4e00'..'\u9fa5' && file2.name[0] !in '\u4e00'..'\u9fa5' -> -1
                            file1.name[0] !in '\u4e00'..'\u9fa5' && file2.name[0] in '\u4e00'..'\u9fa5' -> 1
                            else -> file1.name.compareTo(file2.name)
                        }
                    }
                    // Mixed pairs put the directory before the file.
                    file1.isDirectory -> -1
                    file2.isDirectory -> 1
                    else -> 0
                }
            })
        }
    }
}
