/*
 * Records every text change made while flag is off as an action of start offset, removed text and
 * inserted text, and keeps undo and redo stacks. The watcher captures the removed text before the
 * change and pushes the action after it, emptying the redo stack. undo and redo apply the inverse
 * or the original replacement with flag set, so their own edits are not recorded, then move the
 * action to the other stack.
 */
package com.velreno.quill.utils

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.widget.EditText
import java.util.LinkedList

/**
 * 撤销和重做：记录编辑框的每次修改
 */
class PerformEdit(private val editText: EditText, private val listener: UndoRedoListener? = null) {

    interface UndoRedoListener {
        fun onStart(isUndo: Boolean)
        fun onEnd(isUndo: Boolean)
    }

    private class Action(val start: Int, val before: CharSequence, val after: CharSequence)

    private val history = LinkedList<Action>()
    private val historyBack = LinkedList<Action>()

    /**
     * 为 true 时修改不计入历史
     */
    private var flag = false

    private val watcher = object : TextWatcher {
        private var before: CharSequence = ""

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            if (flag) return
            // toString keeps a plain copy of the text the change is about to remove.
            before = s.subSequence(start, start + count).toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (flag) return
            history.push(Action(start, this.before, s.subSequence(start, start + count).toString()))
            historyBack.clear()
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    init {
        editText.addTextChangedListener(watcher)
    }

    fun setFlag(flag: Boolean) {
        this.flag = flag
    }

    fun canUndo() = history.isNotEmpty()

    fun canRedo() = historyBack.isNotEmpty()

    fun clearHistory() {
        history.clear()
        historyBack.clear()
    }

    fun undo() {
        val action = history.poll() ?: return
        listener?.onStart(true)
        flag = true
        val editable = editText.text
        // Example: typing "ab" at 5 records (5, "", "ab"); undo replaces 5..7 with "" and leaves
        // the cursor at 5.
        editable.replace(action.start, action.start + action.after.length, action.before)
        Selection.setSelection(editable, action.start + action.before.length)
        flag = false
        historyBack.push(action)
        listener?.onEnd(true)
    }

    fun redo() {
        val action = historyBack.poll() ?: return
        listener?.onStart(false)
        flag = true
        val editable = editText.text
        // Redo of that same action inserts "ab" over 5..5 and leaves the cursor at 7.
        editable.replace(action.start, action.start + action.before.length, action.after)
        Selection.setSelection(editable, action.start + action.after.length)
        flag = false
        history.push(action)
        listener?.onEnd(false)
    }
}
