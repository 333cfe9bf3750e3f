/*
 * Creates or edits a text inspiration fragment: it fills an edit field and a tag strip from the
 * material's head, lets the user change text and tags, and saves the material on confirm only when
 * something changed. Tags come from a tag-select dialog or from tapping a recently used tag. The
 * recent set is kept in default shared preferences under "lastInfUsedTags". On opening it reads
 * the clipboard once and offers the text in a panel if it differs from the last text seen, which
 * is also kept in preferences. hasEdited and hasTagEdited collect changes from every handler, and
 * the confirm handler reads them.
 */
package com.velreno.write.view.dialog.inspiration

import android.app.Dialog
import android.content.Context
import android.preference.PreferenceManager
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import org.jetbrains.anko.clipboardManager
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import app.view.showSoftInput
import ui.widget.afterTextChanged

import com.velreno.write.R
import com.velreno.write.adapter.AdapterTagList
import com.velreno.write.adapter.inspiration.AdapterInspirationListTag
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.entity.Tag
import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentMaterial
import com.velreno.write.common.utils.TagManager
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.dialog.TagSelectDialog

import kotlinx.android.synthetic.main.dialog_inf_text_edit.*

import java.io.File

import skin.support.content.res.SkinCompatResources

/**
 * A null infMaterial means create mode on a fresh material; otherwise the given material is
 * edited, and the close prompt's wording follows that choice.
 */
class InspirationTextFragmentEditDialog(context: Context, val infMaterial: InspirationFragmentMaterial? = null) :
    Dialog(context, R.style.NooyDialogStyle) {
    var hasEdited = false
    var hasTagEdited = false
    val adapterTag = AdapterTagList(context)
    val adapterRecentTag = AdapterInspirationListTag(context)
    /**
     * A new material's file is named after System.currentTimeMillis() inside the fragment
     * directory, and that directory is only created when the first non-empty text is confirmed.
     */
    val material: InspirationFragmentMaterial = infMaterial
        ?: InspirationFragmentMaterial("${DataPaths.INSPIRATION_FRAGMENT_DIR}/${System.currentTimeMillis()}.inf")
    /**
     * Copied into a new HashSet because the set returned by getStringSet must not be modified in
     * place; a null result falls back to an empty set.
     */
    val recentUsedTagSet: MutableSet<String> =
            PreferenceManager.getDefaultSharedPreferences(context).getStringSet(
            "lastInfUsedTags",
            hashSetOf())?.toHashSet() ?: hashSetOf()
    /**
     * Holds the last clipboard text that was offered, so the same clip is not offered twice, even
     * across dialog openings, since init restores it from preferences.
     */
    var lastClipboardText = ""

    /**
     * Adapters and layout managers are attached before initData because refreshTagList fills them;
     * the keyboard and the clipboard check are posted so they run after the view is attached.
     */
    init {
        setContentView(R.layout.dialog_inf_text_edit)
        setCanceledOnTouchOutside(false)
        tagList.adapter = adapterTag
        tagList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recentTagList.adapter = adapterRecentTag
        recentTagList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        initData()
        bindEvents()
        contentEt.requestFocus()
        contentEt.setSelection(contentEt.text.length)
        contentEt.post {
            contentEt.showSoftInput()
        }
        // Loaded before the posted checkClipboard runs, so that check compares against the stored
        // value.
        lastClipboardText = PreferenceManager.getDefaultSharedPreferences(context).getString("lastClipboardText", "") ?: ""
        hideClipboardPanel()
        contentEt.post {
            checkClipboard()
        }
    }

    fun bindEvents() {
        // Registered after initData's setText, so loading existing text does not trigger it; any
        // later typing hides the clipboard offer.
        contentEt.afterTextChanged {
            hideClipboardPanel()
        }
        closeIv.setOnClickHandler {
            // Unchanged text closes directly; otherwise a confirmation appears, and only its right
            // button also dismisses this dialog.
            if (contentEt.text.toString() == material.head.text) {
                dismiss()
                return@setOnClickHandler
            }
            NooyDialog.showMessage(context,
                                   title = "提示",
                                   message = "您确定要放弃${if (infMaterial == null) "创建" else "修改"}灵感片段吗？",
                                   onLeftClick = { it.dismiss() },
                                   onRightClick = { it.dismiss(); this@InspirationTextFragmentEditDialog.dismiss() },
                                   rightBnTip = "确定",
                                   leftBnTip = "取消")
        }
        confirmTv.setOnClickHandler {
            val content = contentEt.text.toString()
            // In create mode, empty text with no tags closes without saving, while empty text with
            // tags shows a toast and keeps the dialog open.
            if (infMaterial == null) {
                if (content.isEmpty()) {
                    if (material.head.tagList.isEmpty()) {
                        dismiss()
                        return@setOnClickHandler
                    }
                    Toast.makeText(context, "请输入内容后保存", Toast.LENGTH_SHORT).show()
                    return@setOnClickHandler
                } else {
                    File(DataPaths.INSPIRATION_FRAGMENT_DIR).mkdirs()
                    material.head.text = content
                    hasEdited = true
                }
            } else {
                // In edit mode the text counts as an edit only when it differs, though hasEdited
                // may already be true from tag changes.
                if (content != material.head.text) {
                    hasEdited = true
                    material.head.text = content
                }
            }
            if (hasEdited) {
                // Written synchronously with commit only after tag edits and with a non-empty set,
                // so an emptied selection never erases the stored recent tags.
                if (hasTagEdited && recentUsedTagSet.isNotEmpty()) {
                    val spf = PreferenceManager.getDefaultSharedPreferences(context)
                    with(spf.edit()) {
                        putStringSet("lastInfUsedTags", recentUsedTagSet)
                        commit()
                    }
                }
                material.save()
            }
            dismiss()
        }
        // Any tap on the strip, placeholder included, opens the selector preloaded with the
        // current tags; an unchanged id list is ignored, otherwise the ids replace tagList and, if
        // any remain, become the new recent set.
        adapterTag.onItemClick { _, it, _ ->
            val existsTagList = TagManager.getTagListByIds(material.head.tagList)
            val dialog = TagSelectDialog(context, existsTagList)
            dialog.show()
            dialog.onConfirm = { newTagList ->
                if (!TagManager.isTagListEqual(newTagList.map { it.id }, material.head.tagList)) {
                    material.head.tagList = newTagList.map { it.id }.toHashSet()
                    hasEdited = true
                    hasTagEdited = true
                    refreshTagList()
                    if (newTagList.isNotEmpty()) {
                        recentUsedTagSet.clear()
                        recentUsedTagSet.addAll(material.head.tagList)
                    }
                }
            }
        }
        adapterRecentTag.apply {
            // Moves the tapped recent tag into the material: the placeholder, which is the only
            // item when present, is dropped, the tag is appended, and it leaves the recent row,
            // which hides once empty.
            onItemClick { _, it, position ->
                material.head.tagList.add(it.id)
                if (adapterTag.list.isNotEmpty() && adapterTag.list.last().id == "") {
                    adapterTag.removeItemAt(0)
                }
                hasEdited = true
                hasTagEdited = true
                adapterTag.addItem(it)
                adapterRecentTag.removeItemAt(position)
                if (adapterRecentTag.list.isEmpty()) {
                    hideRecentUsedTag()
                }
            }
        }
        closeClipboardIv.setOnClickHandler {
            hideClipboardPanel()
        }
        // Inserts at the cursor, or at the end when selectionStart is negative because there is no
        // selection.
        clipboardTextTv.setOnClickHandler {
            contentEt.requestFocus()
            val start = contentEt.selectionStart
            val end = contentEt.selectionEnd
            if (start >= 0) {
                contentEt.text.insert(start, lastClipboardText)
            } else {
                contentEt.text.insert(contentEt.text.length, lastClipboardText)
            }
            hideClipboardPanel()
        }
        closeRecentTagListIv.setOnClickHandler {
            hideRecentUsedTag()
            isRecentUsedTagListClosed = true
        }
    }

    /**
     * Once set, refreshTagList keeps the recent row hidden for the rest of this dialog's life.
     */
    var isRecentUsedTagListClosed = false

    /**
     * Reads only the first clip item as text; a new non-blank clip is saved with apply and shown,
     * and anything else leaves the panel hidden.
     */
    fun checkClipboard() {
        val clipboard = context.clipboardManager
        if (!clipboard.hasPrimaryClip()) {
            hideClipboardPanel()
            return
        }
        try {
            val content = clipboard.primaryClip?.getItemAt(0)?.text?.toString() ?: ""
            if (content != lastClipboardText && content.isNotBlank()) {
                lastClipboardText = content
                with(PreferenceManager.getDefaultSharedPreferences(context).edit()) {
                    putString("lastClipboardText", lastClipboardText)
                    apply()
                }
                showClipboardPanel()
            } else {
                hideClipboardPanel()
            }
        } catch (e: Exception) {
        }
    }

    fun hideClipboardPanel() {
        clipboardRoot.setGone()
    }

    fun hideRecentUsedTag() {
        recentTagRoot.setGone()
    }

    fun initData() {
        contentEt.setText(material.head.text)
        contentEt.setSelection(contentEt.text.length)
        refreshTagList()
    }

    /**
     * An empty id set shows one grey placeholder tag, so the strip is never empty; the recent row
     * appears only when the material has no tags, a recent set exists and the row was not closed.
     */
    fun refreshTagList() {
        val tags = TagManager.getTagListByIds(material.head.tagList)
        adapterTag.setItems(tags.ifEmpty {
            listOf(Tag("",
                       "无标签",
                       SkinCompatResources.getColor(context, R.color.colorDisabled)))
        })
        if (material.head.tagList.isEmpty() && recentUsedTagSet.isNotEmpty() && !isRecentUsedTagListClosed) {
            adapterRecentTag.setItems(TagManager.getTagListByIds(recentUsedTagSet))
            showRecentUsedTag()
        } else {
            hideRecentUsedTag()
        }
    }

    fun showClipboardPanel() {
        clipboardRoot.setVisible()
        clipboardTextTv.text = lastClipboardText
    }

    /**
     * Shown only when the adapter holds at least one resolved tag, so an empty lookup result keeps
     * the row hidden.
     */
    fun showRecentUsedTag() {
        if (adapterRecentTag.itemCount > 0) {
            recentTagRoot.setVisible()
        }
    }
}
