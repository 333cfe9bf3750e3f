package com.velreno.write.view.activity.inspiration

import android.content.DialogInterface
import app.context.loadDrawable
import app.format.limitIndex
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.view.dialog.TagSelectDialog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class InspirationEditActivity : AppBaseActivity() {

    val alignLeftItem by lazy {
        ToolItem("左对齐", this.loadDrawable(R.drawable.ic_align_left)) {
            val formats = findViewById<QuillEditText>(R.id.quillEditor).getFormats()
            alignLeftItem.isActive = if (formats["align"] != "left") {
                findViewById<QuillEditText>(R.id.quillEditor).format("align", "left")
                true
            } else {
                findViewById<QuillEditText>(R.id.quillEditor).format("align", false)
                false
            }
            refreshToolStatus()
        }
    }

    val alignCenterItem by lazy {
        ToolItem("居中对齐", this.loadDrawable(R.drawable.ic_align_center)) {
            val formats = findViewById<QuillEditText>(R.id.quillEditor).getFormats()
            // Toggle: a paragraph not yet centred is centred; a centred one has its align format
            // removed by passing false.
            alignCenterItem.isActive = if (formats["align"] != "center") {
                findViewById<QuillEditText>(R.id.quillEditor).format("align", "center")
                true
            } else {
                findViewById<QuillEditText>(R.id.quillEditor).format("align", false)
                false
            }
            refreshToolStatus()
        }
    }

    val alignRightItem by lazy {
        ToolItem("右对齐", this.loadDrawable(R.drawable.ic_align_right)) {
            val formats = findViewById<QuillEditText>(R.id.quillEditor).getFormats()
            alignRightItem.isActive = if (formats["align"] != "right") {
                findViewById<QuillEditText>(R.id.quillEditor).format("align", "right")
                true
            } else {
                findViewById<QuillEditText>(R.id.quillEditor).format("align", false)
                false
            }
            refreshToolStatus()
        }

    }

    val checkBoxItem by lazy {
        ToolItem("选择框", this.loadDrawable(R.drawable.ic_check_box)) {
            val formats = findViewById<QuillEditText>(R.id.quillEditor).getFormats()
            checkBoxItem.isActive =
                if (formats["list"] != "checked" && formats["list"] != "unchecked") {
                    findViewById<QuillEditText>(R.id.quillEditor).format("list", "unchecked")
                    refreshToolStatus()
                    true
                } else {
                    findViewById<QuillEditText>(R.id.quillEditor).format("list", false)
                    false
                }
        }
    }

    val autoSaver = {
        val editText = findViewById<QuillEditText>(R.id.quillEditor)
        val contents = editText.contents
        if (contents != curContent && hasEdited) {
            // The write runs on a background coroutine, so the caller never waits for disk work.
            GlobalScope.launch {
                // Recorded before saving, so later calls with the same contents skip the save.
                curContent = contents
                val text = contents.toString()
                // A newly created inspiration whose text is empty is deleted instead of being
                // saved blank.
                if (text.isEmpty() && isCreateNew)
                    file.delete()
                else {
                    // The summary is the first line, cut to at most 50 characters
                    val lines = text.trim().split("\n")
                    // split always returns at least one element, so lines[0] exists even for blank
                    // text; for "  Idea\nmore" the first line is "Idea".
                    val firstLine = lines[0]
                    val cutIndex = limitIndex(lines[0], 50)
                    val extractedTitle = firstLine.substring(0, cutIndex)
                    material.head.summary = extractedTitle
                    material.content.content = contents
                    lastContent = contents
                    lastSaveCount = text.length
                    material.save()
                    // Runs after material.save(), so the snapshot matches what was written.
                    saveTimeMachineData(contents)
                }
            }
        }
    }

    inner class EditTagDismissListener(private val dialog: TagSelectDialog) :
        DialogInterface.OnDismissListener {
        override fun onDismiss(di: DialogInterface?) {
            // Tags deleted in the dialog are dropped from the material; a null tag list is left as
            // is.
            material.head.tags?.removeAll { dialog.deletedTagIdSet.contains(it) }
            refreshTagList()
            save()
        }
    }
}
