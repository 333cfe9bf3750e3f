/*
 * Shows a centred popup that asks for a new chapter's name and the group it goes into in the
 * current book, prefilled with a numbered default name. onCreate clamps groupIndex into range,
 * fills the group label and name field, restores the auto-open switch from default shared
 * preferences, then wires the clicks. Callers set onCancel and onConfirm before the popup is
 * shown. Picking a group from the attached list updates both this popup's groupIndex and the
 * shared curGroupIndex, and swaps the default name in the field.
 */
package com.velreno.write.view.popup

import android.content.Context
import android.preference.PreferenceManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.view.setOnClickHandler
import app.view.showSoftInput
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.velreno.write.R
import com.velreno.write.common.data.curBook
import com.velreno.write.common.data.curGroupIndex
import com.velreno.write.common.utils.core.BookUtil
import com.suke.widget.SwitchButton
import org.jetbrains.anko.dip

class NewChapterNameInputPopup(
    context: Context,
    var groupIndex: Int,
) : CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.view_create_chapter

    /**
     * Replacing this through onCancel means the popup stays open unless the new block dismisses
     * it.
     */
    private var onCancelClick: (popup: NewChapterNameInputPopup) -> Unit = { popup -> popup.dismiss() }

    /**
     * Confirming does nothing until onConfirm is set, and it never dismisses the popup by itself.
     */
    private var onConfirmClick: (popup: NewChapterNameInputPopup, groupIndex: Int, chapterName: String, autoOpen: Boolean) -> Unit =
        { _, _, _, _ -> }

    fun onCancel(block: (popup: NewChapterNameInputPopup) -> Unit) {
        onCancelClick = block
    }

    fun onConfirm(block: (popup: NewChapterNameInputPopup, groupIndex: Int, chapterName: String, autoOpen: Boolean) -> Unit) {
        onConfirmClick = block
    }

    override fun onCreate() {
        super.onCreate()
        setPadding(0, 0, 0, context.dip(50))
        val curBook = curBook
        val bookChildrenSize = curBook?.children?.size
        // Falls back to 0 when there is no book or no children; an empty child list gives -1.
        val bookChildrenLastIndex = if (curBook != null && bookChildrenSize != null) {
            bookChildrenSize.dec()
        } else {
            0
        }
        // For example, a groupIndex of 5 in a book with 3 groups is clamped to the last group, 2.
        if (groupIndex < 0 || bookChildrenLastIndex < groupIndex) {
            groupIndex = (curBook?.children?.size ?: 0).dec()
        }
        findViewById<TextView>(R.id.groupName).text = curBook?.getGroup(groupIndex)?.name
        findViewById<EditText>(R.id.chapterNameEt).setSingleLine(true)
        if (curBook == null) {
            findViewById<EditText>(R.id.chapterNameEt).setText("第一章")
        } else {
            // The group's current child count is passed as the new chapter's position for the
            // numbered name.
            findViewById<EditText>(R.id.chapterNameEt).setText(
                BookUtil.getNewChapterNumberedName(
                    curBook, groupIndex, curBook.getGroup(groupIndex).children.size
                )
            )
        }
        findViewById<EditText>(R.id.chapterNameEt).run {
            requestFocus()
            // Puts the cursor after the prefilled name so typing extends it.
            setSelection(text.length)
        }
        findViewById<EditText>(R.id.chapterNameEt).showSoftInput()
        // 是否新建后直接跳转到新章节
        findViewById<SwitchButton>(R.id.autoOpenSwitch).isChecked =
            PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("autoOpenChapterAfterCreated", false)
        // Runs after the views are filled, so the handlers see the clamped groupIndex.
        bindEvents()
    }

    fun bindEvents() {
        findViewById<LinearLayout>(R.id.groupContainer).setOnClickHandler {
            XPopup.Builder(context)
                .atView(findViewById<LinearLayout>(R.id.groupContainer))
                .asAttachList(
                    curBook?.run { children?.map { it.name } }?.toTypedArray() ?: arrayOf(),
                    null
                ) { position, text ->
                    val book = curBook ?: return@asAttachList
                    // Default name of the previously selected group, replaced once the new group is set
                    val lastName = BookUtil.getNewChapterNumberedName(book, groupIndex,
                        book.getGroup(groupIndex).children.size)
                    findViewById<TextView>(R.id.groupName).text = text
                    // Must be set before refreshNowChapterName, which builds the new default from
                    // groupIndex.
                    groupIndex = position
                    // Also changes the shared selected group, not just this popup's state.
                    curGroupIndex = position
                    refreshNowChapterName(lastName)
                }.show()
        }

        findViewById<TextView>(R.id.createChapterCancelTv).setOnClickHandler {
            onCancelClick(this)
        }

        findViewById<TextView>(R.id.createChapterConfirmTv).setOnClickHandler {
            // The callback runs before the switch state is saved, and receives the raw text with
            // no trimming.
            onConfirmClick(this, groupIndex, chapterName, findViewById<SwitchButton>(R.id.autoOpenSwitch).isChecked)
            // 是否新建后直接跳转到新章节
            PreferenceManager.getDefaultSharedPreferences(context).edit().apply {
                putBoolean(
                    "autoOpenChapterAfterCreated",
                    findViewById<SwitchButton>(R.id.autoOpenSwitch).isChecked
                )
                apply()
            }
        }

        // Any editor action, such as the keyboard's done key, acts as a confirm click.
        findViewById<EditText>(R.id.chapterNameEt).setOnEditorActionListener { _, _, _ ->
            findViewById<TextView>(R.id.createChapterConfirmTv).performClick()
        }
    }

    // Swaps the given default name in the input for the default name of the current group
    fun refreshNowChapterName(lastName: String) {
        val book = curBook ?: return
        val newDefault = BookUtil.getNewChapterNumberedName(
            book,
            groupIndex,
            book.getGroup(groupIndex).children.size
        )
        // Only text equal to lastName is replaced, so words the user added stay, while an edited
        // default is left as it is.
        findViewById<EditText>(R.id.chapterNameEt).setText(
            findViewById<EditText>(R.id.chapterNameEt).text
                .toString()
                .replace(lastName, newDefault)
        )
        findViewById<EditText>(R.id.chapterNameEt).requestFocus()
        findViewById<EditText>(R.id.chapterNameEt).showSoftInput()
    }

    /**
     * Reads and writes the input field directly, so setting it overwrites whatever the user typed.
     */
    var chapterName: String
        get() = findViewById<EditText>(R.id.chapterNameEt).text.toString()
        set(value) = findViewById<EditText>(R.id.chapterNameEt).setText(value)
}
