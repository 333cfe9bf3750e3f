/*
 * A file or folder picker confined by rootDir. enterDir rebuilds items for a folder and clears the
 * selection. The adapter shows an extra 上一级 row at position 0 whenever hasParent() holds, so item
 * positions shift by one there. Clicks go through onItemClick, which climbs up, enters a folder or
 * toggles a file. confirm then passes either the current folder or a copy of selectedFiles to the
 * callback set by onFileChooseComplete.
 */
package com.velreno.write.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile

/**
 * Picks files (or a folder when [selectDir]) below [rootDir]. Folders are entered by a click;
 * "确定" hands the chosen files, or the current folder, to [onFileChooseComplete].
 */
class NooyFileChooserDialog(
    context: Context,
    val rootDir: NooyFile,
    val filter: (NooyFile) -> Boolean = { true },
    val title: String = "选择文件",
    val selectDir: Boolean = false,
    val multiSelect: Boolean = false,
    initDir: NooyFile? = null,
    val onNewDir: ((NooyFileChooserDialog) -> Unit)? = null
) : Dialog(context, R.style.NooyDialogStyle) {

    // Changed only by enterDir; init's enterDir call replaces the rootDir start value.
    var curDir: NooyFile = rootDir
        private set
    // Files picked in the current folder; cleared on every folder change.
    val selectedFiles = ArrayList<NooyFile>()
    private val items = ArrayList<NooyFile>()
    private var onComplete: ((List<NooyFile>) -> Unit)? = null
    private val adapter = FileAdapter()

    init {
        setContentView(R.layout.dialog_file_chooser)
        findViewById<TextView>(R.id.fileChooserTitle).text = title
        findViewById<RecyclerView>(R.id.fileChooserList).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        findViewById<TextView>(R.id.fileChooserNewDir).run {
            visibility = if (onNewDir == null) View.GONE else View.VISIBLE
            // The callback receives the dialog, so it can use public members such as curDir and
            // enterDir.
            setOnClickListener { onNewDir?.invoke(this@NooyFileChooserDialog) }
        }
        findViewById<TextView>(R.id.fileChooserCancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.fileChooserConfirm).setOnClickListener { confirm() }
        // initDir is used only if it exists, is a directory and lies under rootDir; otherwise the
        // picker opens at rootDir.
        enterDir(if (initDir != null && initDir.exists() && initDir.isDirectory && initDir.startsWith(rootDir)) initDir else rootDir)
    }

    fun onFileChooseComplete(callback: (List<NooyFile>) -> Unit) {
        onComplete = callback
    }

    fun enterDir(dir: NooyFile) {
        curDir = dir
        selectedFiles.clear()
        items.clear()
        // Folders are always listed; files only when picking files and filter accepts them.
        // Sorting by isFile puts folders (false) before files, then orders by name. For example,
        // files b.txt and a.txt with a folder B list as B, a.txt, b.txt.
        items.addAll(dir.listFiles().filter { if (selectDir) it.isDirectory else it.isDirectory || filter(it) }
            .sortedWith(compareBy<NooyFile>({ it.isFile }, { it.name })))
        // Shows the path of realFile when there is one.
        findViewById<TextView>(R.id.fileChooserPath).text = dir.realFile?.absolutePath ?: dir.absolutePath
        adapter.notifyDataSetChanged()
    }

    // True only below rootDir. At rootDir itself no 上一级 row is shown.
    private fun hasParent() = curDir != rootDir && curDir.startsWith(rootDir)

    private fun confirm() {
        // In folder mode the current folder is the result, so the list is never empty. In file
        // mode an empty selection shows a toast and keeps the dialog open.
        val result = if (selectDir) listOf(curDir) else ArrayList(selectedFiles)
        if (result.isEmpty()) {
            Toast.makeText(context, "请选择文件", Toast.LENGTH_SHORT).show()
            return
        }
        // The dialog closes before the callback runs; with no callback set, confirm only closes
        // it.
        dismiss()
        onComplete?.invoke(result)
    }

    private fun onItemClick(position: Int) {
        if (hasParent() && position == 0) {
            // A real folder's parent comes from its File: SyvaFenFile paths drop the leading "/".
            enterDir(curDir.realFile?.let { NooyFile(it.parent!!, false) } ?: curDir.parentFile)
            return
        }
        // Shifts by the 上一级 row: with the row present, position 2 maps to items[1].
        val file = items[position - if (hasParent()) 1 else 0]
        if (file.isDirectory) {
            enterDir(file)
            return
        }
        if (selectedFiles.contains(file)) {
            selectedFiles.remove(file)
        } else {
            // Single-select mode drops the earlier pick, so at most one file stays selected.
            if (!multiSelect) selectedFiles.clear()
            selectedFiles.add(file)
        }
        // Redraws all rows, because the previously highlighted row may change too.
        adapter.notifyDataSetChanged()
    }

    private inner class FileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_file_chooser, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        /**
         * One more row than items while the 上一级 row is shown.
         */
        override fun getItemCount() = items.size + if (hasParent()) 1 else 0

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView
            val name = view.findViewById<TextView>(R.id.itemFileChooserNameTv)
            val icon = view.findViewById<ImageView>(R.id.itemFileChooserIcon)
            var selected = false
            if (hasParent() && position == 0) {
                name.text = "上一级"
                icon.setImageResource(R.drawable.ic_folder)
            } else {
                val file = items[position - if (hasParent()) 1 else 0]
                name.text = file.name
                icon.setImageResource(if (file.isDirectory) R.drawable.ic_folder else R.drawable.ic_file_default)
                selected = selectedFiles.contains(file)
            }
            // Selected files get the divider colour as background; other rows, including 上一级, get
            // the panel colour.
            view.setBackgroundColor(ContextCompat.getColor(view.context, if (selected) R.color.dividerColor else R.color.panelBackground))
            // adapterPosition is read at click time, so the handler uses the row's current
            // position rather than the one it was bound at.
            view.setOnClickListener { onItemClick(holder.adapterPosition) }
        }
    }
}
