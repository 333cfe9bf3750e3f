package com.velreno.write.view.activity.dev

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.velreno.vfs.VirtualFile
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.constants.DataPaths

/**
 * 开发者用的虚拟文件浏览：列出虚拟文件系统中一个目录的内容，点目录进入，返回回到上一级。
 */
class VirtualFileManagerActivity : BaseActivity() {
    private val root = VirtualFile(DataPaths.SYSTEM_DIR)
    private var curDir = root
    private lateinit var files: List<VirtualFile>
    private lateinit var listView: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listView = ListView(this)
        setContentView(listView)
        listView.setOnItemClickListener { _, _, position, _ ->
            if (files[position].isDirectory()) open(files[position])
        }
        open(root)
    }

    private fun open(dir: VirtualFile) {
        curDir = dir
        title = dir.path
        files = dir.listFiles().sortedWith(compareBy({ !it.isDirectory() }, { it.name }))
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            files.map { if (it.isDirectory()) "${it.name}/" else "${it.name}  ${it.length()}B" })
    }

    override fun onBackPressed() {
        if (curDir != root) open(curDir.parentFile) else super.onBackPressed()
    }
}
