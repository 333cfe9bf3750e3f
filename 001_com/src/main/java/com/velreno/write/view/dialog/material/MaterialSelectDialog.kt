package com.velreno.write.view.dialog.material

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.showToastMessage
import app.view.setOnClickHandler
import com.velreno.vfs.utils.VirtualFileUtils
import com.velreno.write.R
import com.velreno.write.adapter.material.AdapterMaterialSelect
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.utils.ObjectMaterialUtils

/**
 * 从设定目录中选择设定（或只选择文件夹）：点击文件夹进入，点击设定选中或取消；
 * 确定时回调选中设定的路径，只选择文件夹时回调当前文件夹
 * @param filter 设定能否被选择（路径，是否虚拟文件）
 * @param preSelected 预先选中的设定路径
 * @param initDir 打开时所在的文件夹
 */
class MaterialSelectDialog(
    context: Context,
    val materialDir: String,
    val objectLoader: ObjectLoader,
    val filter: ((path: String, isVirtualFile: Boolean) -> Boolean)? = null,
    val isMultiSelect: Boolean = false,
    preSelected: Collection<String>? = null,
    initDir: String? = null,
    val chooseDirOnly: Boolean = false
) : Dialog(context, R.style.NooyDialogStyle) {
    val selectMaterialSet = linkedSetOf<String>()
    @set:JvmName("assignSelectInterceptor")
    var selectInterceptor: (path: String, isVirtualFile: Boolean, isSelect: Boolean) -> Boolean = DefaultSelectInterceptor
    @set:JvmName("assignOnConfirm")
    var onConfirm: (Set<String>) -> Unit = SelectedMaterialsCallback
    val adapter = AdapterMaterialSelect(context, objectLoader, true)
    var curDir: String = materialDir
        private set
    private var curDirVirtual = true

    init {
        setContentView(R.layout.dialog_material_select)
        findViewById<RecyclerView>(R.id.materialSelectList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MaterialSelectDialog.adapter
        }
        preSelected?.forEach { selectMaterialSet += ObjectMaterialUtils.normalizePath(it) }
        adapter.selectedSet += selectMaterialSet
        findViewById<TextView>(R.id.dialogTitle).text = if (chooseDirOnly) "选择文件夹" else "选择设定"
        findViewById<ImageView>(R.id.dialogCloseButton).setOnClickHandler { dismiss() }
        findViewById<ImageView>(R.id.materialFolderMenuIv).setOnClickHandler {
            FolderMenuAction(this)(it as ImageView, NooyFile(curDir), 0)
        }
        findViewById<TextView>(R.id.confirmButton).setOnClickHandler { confirm() }
        val dir = initDir?.takeIf { it.isNotEmpty() && NooyFile(it).isDirectory && NooyFile(it).path.startsWith(NooyFile(materialDir).path) }
        enterDir(dir ?: materialDir, true)
    }

    fun setSelectInterceptor(interceptor: (path: String, isVirtualFile: Boolean, isSelect: Boolean) -> Boolean) {
        selectInterceptor = interceptor
    }

    fun setOnConfirm(listener: (Set<String>) -> Unit) {
        onConfirm = listener
    }

    override fun setTitle(title: CharSequence?) {
        findViewById<TextView>(R.id.dialogTitle).text = title
    }

    fun isCurrentDirVirtual() = curDirVirtual

    /**
     * 进入文件夹：列出其中的文件夹和可选择的设定，文件夹在前
     */
    fun enterDir(path: String, isVirtualFile: Boolean) {
        val dir = NooyFile(path, isVirtualFile)
        curDir = dir.path
        curDirVirtual = isVirtualFile
        val root = NooyFile(materialDir)
        findViewById<TextView>(R.id.materialPathTv).text =
            if (dir.path == root.path) "设定" else MaterialUtils.getDirInfo(dir).name.ifEmpty { dir.name }
        val files = dir.listFiles { it.isDirectory || (!chooseDirOnly && it.extensionName == "obj") }
        val dirs = files.filter { it.isDirectory }.sortedBy { it.name }.map { it.path }
        val materials = files.filter { it.isFile }.map { it.path }.filter {
            try {
                filter?.invoke(it, isVirtualFile) ?: true
            } catch (e: Exception) {
                false
            }
        }.sortedBy { objectLoader.loadObjectByPath(it).name }
        adapter.onItemClick(MaterialListItemClick(adapter, this, isVirtualFile, curDir))
        adapter.setItems(dirs + materials)
        refreshConfirmButton()
    }

    fun refreshConfirmButton() {
        findViewById<TextView>(R.id.confirmButton).text =
            if (chooseDirOnly || selectMaterialSet.isEmpty()) "确定" else "确定（${selectMaterialSet.size}）"
    }

    private fun confirm() {
        val result = if (chooseDirOnly) setOf(curDir) else LinkedHashSet(selectMaterialSet)
        if (result.isEmpty()) {
            context.showToastMessage("请选择设定")
            return
        }
        dismiss()
        onConfirm(result)
    }

    /**
     * 返回上一级文件夹，已在设定目录时返回 false
     */
    fun backToParent(): Boolean {
        if (NooyFile(curDir).path == NooyFile(materialDir).path) return false
        enterDir(VirtualFileUtils.getParentPath(curDir), true)
        return true
    }

    override fun onBackPressed() {
        if (!backToParent()) super.onBackPressed()
    }
}
