package com.velreno.write.ui

import android.os.Looper
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.velreno.write.R
import com.velreno.write.common.view.NooyContainer
import com.velreno.write.common.view.dialog.NooyDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UiNooyDialogTest {

    @Test
    fun inputDialogHandsTheTypedTextToItsCallback() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var answer: Array<String>? = null
        val dialog = NooyDialog.showInput(activity, "修改笔名", hint = "笔名", defaultContent = "旧名",
            onOkClick = { d, input ->
                answer = input
                d.dismiss()
            })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isShowing)
        assertEquals("修改笔名", dialog.findViewById<TextView>(R.id.dialogTitleTv).text.toString())

        val content = dialog.findViewById<LinearLayout>(R.id.dialogContentRoot)
        val input = findInput(content)
        assertEquals("旧名", input.text.toString())
        input.setText("新名")
        dialog.findViewById<NooyContainer>(R.id.dialogRightBnRoot).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertArrayEquals(arrayOf("新名", "", ""), answer)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun buttonsWithoutTextAreHiddenAndCancelDismisses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = NooyDialog.showMessage(activity, "提示", "确定删除吗？", leftBnTip = "取消", rightBnTip = "删除")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(android.view.View.GONE, dialog.findViewById<NooyContainer>(R.id.dialogMiddleBnRoot).visibility)
        assertEquals("删除", dialog.rightButton().text.toString())
        dialog.findViewById<NooyContainer>(R.id.dialogLeftBnRoot).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }

    private fun findInput(group: android.view.ViewGroup): AutoCompleteTextView {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is AutoCompleteTextView) return child
            if (child is android.view.ViewGroup) {
                runCatching { return findInput(child) }
            }
        }
        throw AssertionError("no input")
    }
}
