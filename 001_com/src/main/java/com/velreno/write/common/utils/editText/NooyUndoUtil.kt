/*
 * Keeps undo and redo history for a bound EditText by recording each text change as an edit
 * action: a range, the new text and the replaced text. A TextWatcher adds actions to the undo list
 * while the user types. undo() and redo() take the latest action and write its original text back
 * over its range. The watcher sees that write and records it on the other list, because isUndo is
 * set. bindEditText, directly or through the constructor, must run before anything is recorded,
 * and setCanUndo attaches or detaches the watcher.
 */
package com.velreno.write.common.utils.editText

import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText

class NooyUndoUtil {

    private var editText: EditText? = null
    private val undoList: ArrayList<EditActionWatcher.EditAction> = ArrayList()
    private val redoList: ArrayList<EditActionWatcher.EditAction> = ArrayList()
    /**
     * False while undo or redo writes to the text, so actions recorded then do not clear the redo
     * list.
     */
    private var isUserAction: Boolean = true
    private var beforeUndo:()->Unit = {}
    private var afterUndo:()->Unit = {}
    var isPlainText: Boolean = true
    /**
     * True only while undo(), not redo(), is writing, so the watcher sends the reverse action to
     * redoList.
     */
    private var isUndo: Boolean = false
    val isCanRedo get() = this.canUndo && redoList.size > 0
    private var canUndo: Boolean = true

    fun isCanUndo(): Boolean = this.canUndo && undoList.size > 0

    fun setCanUndo(canUndo:Boolean){
        this.canUndo = canUndo;
        this.editText?.let {
            if (this.canUndo){
                // Removing first keeps the watcher from being registered twice, which would record
                // every change twice.
                it.removeTextChangedListener(this.textWatcher);
                it.addTextChangedListener(this.textWatcher);
            }else{
                it.removeTextChangedListener(this.textWatcher);
            }
        };
    }

	// Records every text change; changes made while undoing go to the redo list instead
	private val textWatcher:TextWatcher = 
		object:TextWatcher{

            // Snapshot of the whole text before the change, since onTextChanged only sees the new
            // text and needs the removed part.
            private var beforeText: SpannableString = SpannableString("")
            private var start: Int = 0
            private var after: Int = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                beforeText = SpannableString(s)
                this.start = start
                this.after = after
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!canUndo) return
                val beforeStart = this.start
                val action = EditActionWatcher.EditAction().apply {
                    when {
                        // Pure deletion, with an empty range at start. Deleting "bc" from "abcd"
                        // gives start 1, before 2 and origin "bc", so undo inserts "bc" at 1.
                        after == 0 && before > 0 -> {
                            setStart(start)
                            setEnd(start)
                            if (start + before <= beforeText.length)
                                setTextOrigin(beforeText.subSequence(start, start + before))
                        }
                        // Pure insertion. Typing "x" at 3 gives range 3..4 and an empty origin, so
                        // undo replaces 3..4 with nothing.
                        after > 0 && before == 0 -> {
                            setStart(start)
                            setEnd(start + count)
                            if (start + count <= s.length)
                                setTextNew(s.subSequence(start, start + count))
                            setTextOrigin("")
                        }
                        else -> {
                            setStart(start)
                            setEnd(start + after)
                            if (start + after <= s.length)
                                setTextNew(s.subSequence(start, start + after))
                            if (beforeStart + before <= beforeText.length)
                                setTextOrigin(
                                    beforeText.subSequence(
                                        beforeStart,
                                        beforeStart + before
                                    )
                                )
                            else
                                setTextOrigin(
                                    "start:${beforeStart} before:$before s.length:${beforeText.length}"
                                )
                        }
                    }
                }
                // Redo-driven writes leave isUndo false, so they land back on undoList while
                // keeping the redo list.
                if (isUndo) {
                    redoList.add(action)
                } else {
                    undoList.add(action)
                    if (isUserAction) redoList.clear()
                }
            }

            override fun afterTextChanged(s: Editable) {}

        };

	
    constructor()
    constructor(editText: EditText) {
        bindEditText(editText)
    }

    fun afterUndo(block: () -> Unit) {
        afterUndo = block
    }

    fun beforeUndo(block: () -> Unit) {
        beforeUndo = block
    }

    fun bindEditText(editText: EditText) {
        this.editText = editText
        if (this.canUndo)
        editText.addTextChangedListener(textWatcher)
    }

    fun redo(): Boolean {
        return undo(false)
    }

    /**
     * Passing false turns this into redo. Both lists work last in, first out, and the action is
     * removed before it is applied.
     */
    fun undo(isUndo: Boolean = true): Boolean {
        val action = if (isUndo) {
            if (undoList.size <= 0) return false
            undoList[undoList.size - 1].also {
                undoList.removeAt(undoList.size - 1)
            }
        } else {
            if (redoList.size <= 0) return false
            redoList[redoList.size - 1].also {
                redoList.removeAt(redoList.size - 1)
            }
        }
        try {
            this.isUndo = isUndo
            isUserAction = false
            beforeUndo.invoke()
            editText?.let {
                // With isPlainText set, the origin becomes a String, so its spans are dropped.
                it.text.replace(
                    action.getStart(),
                    action.getEnd(),
                    if (this.isPlainText) action.getTextOrigin().toString() else action.getTextOrigin()
                )
                // The caret goes after the restored text, so restoring "bc" at 1 puts it at 3.
                editText!!.setSelection(action.getStart() + if (TextUtils.isEmpty(action.getTextOrigin())) 0 else action.getTextOrigin().length)
                afterUndo.invoke()
            } ?: return false
            this.isUndo = false
            isUserAction = true
            return true
        } catch (error: Exception) {
            // Any exception while applying is reported as false.
            return false
        }
    }

}
