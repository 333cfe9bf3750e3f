/*
 * A dialog that sets a writing lock from a target word count and a duration in minutes, each typed
 * in or picked from preset dropdowns. The init block inflates the layout, wires the handlers,
 * focuses the count field and raises the keyboard, then fills the dropdowns. Confirm reads both
 * fields, rejects the input with a toast when the check on them equals 0, and otherwise asks for
 * confirmation through NooyDialog. WriteLockManager is written and the start event dispatched only
 * in that second dialog's confirm callback.
 */
package com.velreno.write.view.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import app.context.showCustomToast
import app.filter.ItemsKt.wrapItemsFlagged
import app.view.setOnClickHandler
import app.view.showSoftInput
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.utils.WriteLockManager

class BlackHomeSettingDialog(context: Context) : Dialog(context, R.style.NooyDialogStyle) {
    init {
        setContentView(R.layout.dialog_black_home_setting)
        bindEvents()
        findViewById<AutoCompleteTextView>(R.id.lockCountEt).requestFocus()
        // post defers opening the keyboard until after the queued layout work, once the field is
        // attached to a window.
        findViewById<AutoCompleteTextView>(R.id.lockCountEt).post {
            findViewById<AutoCompleteTextView>(R.id.lockCountEt).showSoftInput()
        }
        initDropdownMenu()
    }

    fun bindEvents() {
        findViewById<ImageView>(R.id.closeIv).setOnClickHandler {
            dismiss()
        }

        findViewById<TextView>(R.id.confirmButton).setOnClickHandler {
            asyncUi {
                // Empty text, non-digits or a number beyond Int range all become 0 through
                // toIntOrNull.
                val lockCount =
                    findViewById<AutoCompleteTextView>(R.id.lockCountEt).text.toString().toIntOrNull()
                        ?: 0
                val lockTime =
                    findViewById<AutoCompleteTextView>(R.id.lockTimeEt).text.toString().toIntOrNull()
                        ?: 0
                // When rejected, the dialog stays open so the user can correct the values.
                if (wrapItemsFlagged(lockCount, lockTime).equal(0)) {
                    context.showCustomToast("锁定字数和时间至少设置一个哦~")
                    return@asyncUi
                }
                NooyDialog.showMessage(
                    context,
                    "确认",
                    "您的码字锁定设置为：\n字数：${lockCount}\n时间：${lockTime}分钟\n只有完成目标后才能退出软件，确定吗？",
                    "取消",
                    {
                        // Cancelling closes only the message dialog and leaves the settings dialog
                        // open with its values.
                        it.dismiss()
                    },
                    "确定",
                    {
                        it.dismiss()
                        dismiss()
                        // Remaining count starts equal to the target, so entering 1500 sets both
                        // to 1500.
                        WriteLockManager.maxLockCount = lockCount
                        WriteLockManager.remainLockCount = lockCount
                        // The start is stamped at confirmation; entering 90 minutes gives a window
                        // of 5,400,000 ms from this moment.
                        WriteLockManager.lockStartTime = System.currentTimeMillis()
                        // Lock time is entered in minutes and stored in milliseconds
                        WriteLockManager.lockTimeLength = lockTime * 60 * 1000L
                        // Dispatched after every field is set, so listeners read the new lock
                        // values.
                        Router.dispatchEvent("event/onWriteLockStarted")
                    }
                )
            }

        }

        // The popup is positioned against the whole row container instead of the text field alone.
        findViewById<AutoCompleteTextView>(R.id.lockCountEt).apply {
            setDropDownAnchor(R.id.lockCountRoot)
        }

        findViewById<AutoCompleteTextView>(R.id.lockTimeEt).apply {
            setDropDownAnchor(R.id.lockTimeRoot)
        }

        // The arrow icon lets the user open the presets without typing first.
        findViewById<ImageView>(R.id.expandAimCountListIv).setOnClickHandler {
            findViewById<AutoCompleteTextView>(R.id.lockCountEt).showDropDown()
        }

        findViewById<ImageView>(R.id.expandAimTimeListIv).setOnClickHandler {
            findViewById<AutoCompleteTextView>(R.id.lockTimeEt).showDropDown()
        }
    }

    fun initDropdownMenu() {
        // Presets are held as strings because the adapter inserts the chosen text into the field,
        // which confirm parses back to Int.
        listOf(500, 1000, 1500, 4000, 6000, 8000, 10000, 15000, 20000).map { it.toString() }
            .let {
                ArrayAdapter(
                    context,
                    R.layout.item_auto_complete_text,
                    it
                )
            }.let {
                findViewById<AutoCompleteTextView>(R.id.lockCountEt).setAdapter(it)
            }
        // Time presets are minutes, from 15 to 240.
        listOf(15, 30, 60, 90, 120, 150, 180, 210, 240).map { it.toString() }
            .let {
                ArrayAdapter(
                    context,
                    R.layout.item_auto_complete_text,
                    it
                )
            }.let {
                findViewById<AutoCompleteTextView>(R.id.lockTimeEt).setAdapter(it)
            }
    }

}
