/*
 * Shows the saved history versions of one material and lets the user preview, restore or delete
 * them. At construction it builds a loader on the material's history directory, fills the list
 * from MaterialTimeMachine.listHistory and wires the clicks. Tapping an item opens a second
 * preview dialog. Confirming there stores the current state as history, copies the chosen
 * version's head and content into obj and saves it. It then notifies the callback and the router
 * and closes every dialog. Long-pressing an item deletes its file and its row.
 */
package com.velreno.write.view.dialog.material

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.inflateView
import app.colorpicker.util.DimensionUtils.dpToPx
import app.filter.CollectionWrapper
import app.view.addChildView
import app.view.setOnClickHandler
import app.view.showToastMessage
import com.velreno.quill.view.QuillEditText
import com.velreno.router.Router
import com.velreno.vfs.VirtualFile
import com.velreno.write.R
import com.velreno.write.adapter.material.AdapterMaterialHistory
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.loader.NooyRealObjectLoader
import com.velreno.write.common.utils.core.MaterialTimeMachine
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectContent
import com.velreno.write.material.impl.obj.ObjectHead
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.view.project.material_manager.MaterialManagerViewNew

class MaterialHistoryDialog(context: Context, val obj: ObjectMaterial, val objectLoader: ObjectLoader) : Dialog(context, R.style.NooyDialogStyle) {
    private val saveDir = MaterialTimeMachine.getSaveDir(obj.path)
    /**
     * History items are previewed and restored through this loader, which works on the history
     * directory path and wraps the given objectLoader.
     */
    private val realObjectLoader = NooyRealObjectLoader(saveDir.path, objectLoader)
    private val adapter = AdapterMaterialHistory(context, realObjectLoader)

    /**
     * Receives the same obj instance, already overwritten and saved; by default it does nothing.
     */
    var onDataRecoverComplete: (material: ObjectMaterial) -> Unit = {}

    init {
        setContentView(R.layout.dialog_material_history)
        // 初始化列表
        val historyList = findViewById<RecyclerView>(R.id.materialHistoryList)
        historyList.layoutManager = LinearLayoutManager(context)
        historyList.adapter = adapter
        // The history list is read only here, so entries added later (such as the backup made
        // during a restore) appear only when the dialog is opened again.
        loadList()
        // 绑定事件
        bindEvents()
    }

    private fun bindEvents() {
        val results = ArrayList<Unit>()
        for (it in arrayOf<View>(findViewById(R.id.closeTv), findViewById(R.id.closeIv))) {
            it.setOnClickHandler { dismiss() }
            results.add(Unit)
        }
        CollectionWrapper(results, 0)
        // 打开说明
        findViewById<ImageView>(R.id.infoIv).setOnClickHandler {
            NooyDialog.showMessage(context, "设定历史", R.string.materialHistoryTip, rightBnTip = "知道了", onRightClick = {
                it.dismiss()
            })
        }
        // 点击恢复
        adapter.onItemClick { _, item, _ ->
            recoverHistory(item)
        }
        // 长按删除
        adapter.onItemLongClick { _, item, index ->
            NooyDialog.showMessage(context, "删除历史", "您确定要删除这个历史版本吗？", "取消", {
                it.dismiss()
            }, "确定", {
                it.dismiss()
                // The file is deleted before its row is removed, and the row is dropped by the
                // position passed with the long press.
                item.delete()
                adapter.removeItemAt(index)
            })
            true
        }
    }

    private fun loadList() {
        val list = MaterialTimeMachine.listHistory(obj.path)
        adapter.setItems(list)
    }

    fun recoverHistory(item: NooyFile) {
        val context = context

        // 生成material对应的视图，实机预览效果
        val previewView = MaterialManagerViewNew.getMaterialReaderView(context, item, realObjectLoader)
        // If no preview view can be built for the item, no preview dialog opens.
        previewView ?: return

        val dialog = Dialog(context, R.style.NooyDialogStyle)
        val view = context.inflateView(R.layout.dialog_material_reader)!!

        // 配置标准视图，对于文本框，要特殊处理
        if (previewView is QuillEditText) {
            previewView.disableFormatClick = true
            val readerRoot = view.findViewById<FrameLayout>(R.id.materialReaderRoot)
            val scrollView = ScrollView(view.context)
            scrollView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    (scrollView.resources.displayMetrics.heightPixels * 0.6).toInt()
            )
            previewView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            )
            addChildView(scrollView, previewView)
            addChildView(readerRoot, scrollView)
        } else {
            val readerRoot = view.findViewById<FrameLayout>(R.id.materialReaderRoot)
            previewView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    (previewView.resources.displayMetrics.heightPixels * 0.6).toInt()
            )
            addChildView(readerRoot, previewView)
        }
        // 设定标准化文本
        val dialogTitle = view.findViewById<TextView>(R.id.dialogTitle)
        dialogTitle.text = "恢复设定数据"
        val confirmButton = view.findViewById<TextView>(R.id.confirmButton)
        confirmButton.text = "恢复数据"
        confirmButton.setOnClickHandler {
            NooyDialog.showMessage(view.context, "恢复数据", "您确定要将这个设定恢复到当前状态吗？", "取消", {
                it.dismiss()
            }, "确定", {
                // 恢复之前先将当前数据存储成备份
                MaterialTimeMachine.putHistory(obj.path, obj)
                // 然后再加载对应文件到material对象
                val material = realObjectLoader.loadObjectByPath(item.path)
                // The restored head gets the id taken from the current file's name without
                // extension, so obj keeps its own id rather than the history file's.
                val id = VirtualFile(obj.path).nameWithoutExtension
                obj.head = (material.head as ObjectHead).duplicate()
                obj.head.id = id
                // The content is cloned with obj passed in, so the copy is made for the current
                // material rather than the loaded history object.
                obj.content = ((material.content as ObjectContent).clone(obj))
                obj.save()
                showToastMessage(view, "恢复完成")
                onDataRecoverComplete(obj)
                Router.dispatchEvent("events/material/historyRecoverComplete", data = obj)
                // Closes the preview, this history dialog and the confirmation in turn.
                dialog.dismiss()
                this.dismiss()
                it.dismiss()
            })
        }
        val dialogCloseButton = view.findViewById<ImageView>(R.id.dialogCloseButton)
        dialogCloseButton.setOnClickHandler {
            dialog.dismiss()
        }
        dialog.setContentView(view)
        // 设置边距并显示
        val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
        // Top and bottom margins of 56 dp keep the full-size preview off the screen edges.
        val paddingVertical = dpToPx(context, 56f)
        params.setMargins(0, paddingVertical, 0, paddingVertical)
        view.layoutParams = params
        dialog.show()
    }
}
