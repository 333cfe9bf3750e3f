/*
 * Shows the saved history versions of one inspiration material in a list, lets the user delete a
 * version with a long press, and lets them restore one with a tap. Construction attaches the
 * list's adapter, loads the history entries stored for the material's path, and then wires the
 * handlers. A tap opens a second reader dialog that shows that version. Confirming there backs up
 * the current state, copies the version into the material, saves it, and notifies listeners before
 * closing every dialog involved.
 */
package com.velreno.write.view.dialog.inspiration

import android.app.Dialog
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.inflateView
import app.view.setOnClickHandler
import app.view.setContentView
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.adapter.inspiration.AdapterInspirationHistory
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.utils.core.MaterialTimeMachine
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.project.inspiration.InspirationListView
import app.filter.all
import org.jetbrains.anko.dip

class InspirationHistoryDialog(context: Context, val inspiration: InspirationMaterial) :
    Dialog(context, R.style.NooyDialogStyle) {

    val adapterInspirationHistory = AdapterInspirationHistory(context)

    /**
     * Called with the updated material once a restore is confirmed. The default does nothing.
     */
    var onDataRecoverComplete : (InspirationMaterial) -> Unit = {}

    init {
        setContentView(R.layout.dialog_material_history)
        // The adapter and layout manager are set before loadList fills the adapter.
        findViewById<RecyclerView>(R.id.materialHistoryList).adapter = adapterInspirationHistory
        findViewById<RecyclerView>(R.id.materialHistoryList).layoutManager = LinearLayoutManager(context)
        loadList()
        bindEvents()
    }

    /**
     * The two close controls go through one shared block, so both get the same dismiss handler.
     * The chained let blocks only run the later setup steps in order, and their results are
     * discarded.
     */
    private fun bindEvents() = all(
        findViewById<TextView>(R.id.closeTv),
        findViewById<ImageView>(R.id.closeIv)
    ) {
        it.setOnClickHandler {
            dismiss()
        }
    }.let {
        findViewById<ImageView>(R.id.infoIv).setOnClickHandler {
            NooyDialog.showMessage(
                context,
                "设定历史",
                R.string.materialHistoryTip,
                rightBnTip = "知道了",
                onRightClick = { it.dismiss() }
            )
        } }.let {
        adapterInspirationHistory.onItemClick { recyclerView, item, position ->
            recoverHistory(item)
        }
        // A long press asks for confirmation first. It then deletes the history file and removes
        // the row at that position, so the list matches what is left on disk.
        adapterInspirationHistory.onItemLongClick { recyclerView, item, position ->
            NooyDialog.showMessage(
                context,
                "删除历史",
                "您确定要删除这个历史版本吗？",
                "取消", {
                    it.dismiss()
                },
                "确定", {
                    it.dismiss()
                    item.delete()
                    adapterInspirationHistory.removeItemAt(position)
                }
            )
            // The long-press lambda returns true.
            true
        }
    }

    /**
     * History entries are looked up by the material's path, so a material with a different path
     * shows a different history.
     */
    private fun loadList() = MaterialTimeMachine.listHistory(inspiration.path).let {
        adapterInspirationHistory.setItems(it)
    }

    fun recoverHistory(item: NooyFile) {
        // A separate reader dialog belongs to this call. It is closed by its own close button or
        // after a restore.
        val dialog = Dialog(context, R.style.NooyDialogStyle)
        val content = context.inflateView(R.layout.dialog_material_reader)!!

        val container = content.findViewById<FrameLayout>(R.id.materialReaderRoot)
        val scrollView = ScrollView(content.context).apply {
            // The scroll view takes 60% of the screen height, e.g. 2000 px becomes 1200 px.
            val height: Int = (resources.displayMetrics.heightPixels * 0.6).toInt()
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
        }

        val readerView = InspirationListView.getInspirationReaderView(scrollView.context, item)?.apply {
            disableFormatClick = true
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        }

        // If no reader view can be built for the file, the method returns here and the reader
        // dialog is never shown.
        scrollView.setContentView(readerView ?: return)
        container.setContentView(scrollView)
        content.findViewById<TextView>(R.id.dialogTitle).text = "恢复设定数据"
        content.findViewById<TextView>(R.id.confirmButton).text = "恢复数据"
        content.findViewById<TextView>(R.id.confirmButton).setOnClickHandler {
            NooyDialog.showMessage(
                content.context,
                "恢复数据",
                "您确定要将这个设定恢复到当前状态吗？",
                "取消", {
                    it.dismiss()
                },
                "确定", {
                    // Saving the current state first means the restore itself can later be undone
                    // from this same history.
                    MaterialTimeMachine.putHistory(inspiration.path, inspiration) // 备份当前状态
                    // Only the head and content are copied from the loaded version, so the
                    // material keeps its own path and identity.
                    val material = InspirationMaterial(item.path, false)
                    inspiration.head = material.head
                    inspiration.content = material.content
                    inspiration.save() // 将素材恢复成历史状态
                    onDataRecoverComplete?.invoke(inspiration) // 刷新页面
                    Router.dispatchEvent("events/material/historyRecoverComplete", data = inspiration) // 刷新页面
                    dialog.dismiss() // 关闭阅读界面
                    dismiss() // 关闭历史界面
                    it.dismiss() // 关闭提示框
                }
            )
        }
        content.findViewById<ImageView>(R.id.dialogCloseButton).setOnClickHandler {
            dialog.dismiss()
        }
        dialog.setContentView(content)
        // The layout params are set after the content is attached, leaving a 56 dp margin above
        // and below the reader.
        content.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            setMargins(0, context.dip(56), 0, context.dip(56))
        }
        dialog.show()
    }

}
