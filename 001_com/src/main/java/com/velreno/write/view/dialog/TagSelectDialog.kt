/*
 * Shows a tag picker dialog over TagManager's tags, where the user can filter by typed text,
 * create tags and delete them by long press. The adapter's selectedTagSet of tag ids holds the
 * selection. The constructor collection seeds it, and adding or deleting a tag changes it.
 * searchTag reads it to sort the list, and on confirm it is mapped back to Tag objects through
 * TagManager.tagIdMap.
 */
package com.velreno.write.view.dialog

import android.app.Dialog
import android.content.Context
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.showToastMessage
import app.context.showToastMessage
import app.view.setOnClickHandler
import com.velreno.write.R
import com.velreno.write.adapter.AdapterTagSelect
import com.velreno.write.common.entity.Tag
import com.velreno.write.common.utils.TagManager
import com.velreno.write.common.view.dialog.NooyDialog
import ui.widget.afterTextChanged

class TagSelectDialog(
    context: Context,
    val selectedTagList: Collection<Tag>
) : Dialog(context, R.style.NooyDialogStyle) {
    val adapterTag = AdapterTagSelect(context)

    /**
     * These record tags deleted through the long-press confirmation, once as objects and once as
     * ids.
     */
    val deletedTagSet = hashSetOf<Tag>()
    val deletedTagIdSet = hashSetOf<String>()

    var onConfirm: (List<Tag>) -> Unit = {}

    var onCancel: (List<Tag>) -> Unit = {}

    init {
        setContentView(R.layout.dialog_tag_select)
        findViewById<RecyclerView>(R.id.tagList).adapter = adapterTag
        findViewById<RecyclerView>(R.id.tagList).layoutManager = GridLayoutManager(context, 2).apply {
            // An empty list shows its placeholder across both columns
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapterTag.list.isEmpty())
                        2
                    else 1
                }
            }
        }

        // The selection is seeded before the first refresh so that preselected tags sort to the
        // top straight away.
        adapterTag.selectedTagSet.addAll(selectedTagList.map { it.id })
        refreshTagList()
        bindEvents()
    }

    fun addTag(name: String) {
        if (name.isEmpty())
            return
        // The lookup matches the exact name, so a duplicate is rejected with a toast. An empty
        // name returns silently because the click handler has already shown its own toast.
        if (TagManager.tagNameMap[name] != null) {
            context.showToastMessage("该标签已存在")
            return
        }
        // A new tag gets a random color from TagManager.colorArray, is saved and then selected.
        val tag = TagManager.addTag(name, TagManager.colorArray.random())
        TagManager.save()
        adapterTag.selectedTagSet.add(tag.id)
        // No explicit refresh follows, so the list changes only if the text-change handler reacts
        // to this reset.
        findViewById<EditText>(R.id.tagNameEt).setText("")
    }

    fun bindEvents() {
        findViewById<EditText>(R.id.tagNameEt).afterTextChanged {
            searchTag(it?.toString() ?: "")
        }
        findViewById<TextView>(R.id.addTagTv).setOnClickHandler {
            val text = findViewById<EditText>(R.id.tagNameEt).text.toString()
            if (text.isEmpty()) {
                context.showToastMessage("请先输入标签名称")
                return@setOnClickHandler
            }
            addTag(text)
        }
        findViewById<TextView>(R.id.confirmButton).setOnClickHandler {
            // mapNotNull drops ids that no longer resolve to a tag. The result follows
            // selectedTagSet's iteration order, not the order on screen.
            onConfirm(adapterTag.selectedTagSet.mapNotNull { TagManager.tagIdMap[it] })
            dismiss()
        }
        findViewById<ImageView>(R.id.dialogCloseButton).setOnClickHandler {
            dismiss()
        }
        adapterTag.onItemLongClick { _, it, index ->
            val msg = "您确定要删除标签“${it.name}”吗？"
            NooyDialog.showMessage(context, "删除标签", msg, "取消",
                { dialog ->
                    dialog.dismiss()
                },
                "确定", { dialog ->
                    TagManager.removeTag(it)
                    // The item is removed from the adapter directly instead of by rerunning the
                    // search, and its id leaves the selection so confirm cannot return it.
                    adapterTag.removeItemAt(index)
                    adapterTag.selectedTagSet.remove(it.id)
                    context.showToastMessage("删除完成")
                    deletedTagSet.add(it)
                    deletedTagIdSet.add(it.id)
                    dialog.dismiss()
                })
            true
        }
    }

    fun refreshTagList() {
        searchTag("")
    }

    fun searchTag(name: String) {
        TagManager.apply {
            // Selected tags first, then by name
            val list = tagList.filter { it.name.contains(name) }
                .sortedWith { o1, o2 ->
                    when {
                        adapterTag.selectedTagSet.contains(o1.id) && !adapterTag.selectedTagSet.contains(o2.id) -> -1
                        adapterTag.selectedTagSet.contains(o2.id) && !adapterTag.selectedTagSet.contains(o1.id) -> 1
                        else -> o1.name.compareTo(o2.name)
                    }
                }
            adapterTag.setItems(list)
        }
    }

}
