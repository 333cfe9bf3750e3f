/*
 * Lets a developer browse the virtual file system, starting at the system data directory. The open
 * directory is kept in curDir. Tapping a directory calls open, which resets the title and the
 * list. Back moves up one level until the root is reached, and only then closes the screen.
 */
package com.velreno.write.view.activity.dev

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velreno.vfs.VirtualFile
import com.velreno.write.adapter.dev.AdapterVirtualFileList
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.constants.DataPaths

/**
 * 开发者用的虚拟文件浏览：列出虚拟文件系统中一个目录的内容，点目录进入，返回回到上一级。
 */
class VirtualFileManagerActivity : BaseActivity() {
    private val root = VirtualFile(DataPaths.SYSTEM_DIR)
    private var curDir = root
    private val adapter by lazy { AdapterVirtualFileList(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(RecyclerView(this).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        })
        adapter.onItemClick { _, item, _ ->
            if (item.isDirectory()) open(item)
        }
        open(root)
    }

    private fun open(dir: VirtualFile) {
        curDir = dir
        title = dir.path
        // Directories sort before files because false orders before true; within each group, items
        // sort by name.
        adapter.setItems(dir.listFiles().sortedWith(compareBy({ !it.isDirectory() }, { it.name })))
    }

    override fun onBackPressed() {
        // Compared against root so that going back never leaves the system data directory.
        if (curDir != root) open(curDir.parentFile) else super.onBackPressed()
    }
}
