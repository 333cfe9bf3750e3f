/*
 * Hosts TagSelectDialog on a bare AppCompatActivity and walks one tagging round: with no tags
 * known the list shows only an empty view, a typed name turns into one checked row, and confirming
 * passes the chosen tags to onConfirm and closes the dialog. TagManager is emptied first, since
 * its tag list is what the dialog starts from.
 */
package com.velreno.write.activities

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.common.entity.Tag
import com.velreno.write.common.utils.TagManager
import com.velreno.write.view.dialog.TagSelectDialog
import com.velreno.write.view.project.EmptyView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Tagging an inspiration: the tag dialog starts empty, a typed name becomes a selected tag, and
 * confirming hands the chosen tags on.
 */
@RunWith(RobolectricTestRunner::class)
class ActivitiesTagSelectTest {

    /**
     * Idles, then measures and lays out the tag list at a fixed 1080x1920 so its rows are created;
     * only rows that fit are returned.
     */
    private fun rows(dialog: TagSelectDialog): List<View> {
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.findViewById<RecyclerView>(R.id.tagList)
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun aNewTagIsSelectedAndHandedOn() {
        // A copy is taken first so removing tags does not change the list being iterated.
        TagManager.tagList.toList().forEach { TagManager.removeTag(it) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = TagSelectDialog(activity, emptyList())
        var chosen: List<Tag>? = null
        // Captures whatever list the dialog hands on at confirmation.
        dialog.onConfirm = { chosen = it }
        dialog.show()

        // single() also checks that the empty view is the only row.
        val empty = rows(dialog).single()
        assertTrue(empty is EmptyView)
        assertEquals("没有标签", empty.findViewById<TextView>(R.id.emptyTipTv).text.toString())

        dialog.findViewById<EditText>(R.id.tagNameEt).setText("主线")
        // The added tag appears as the only row and is checked without a further tap.
        dialog.findViewById<TextView>(R.id.addTagTv).performClick()
        val row = rows(dialog).single()
        assertEquals("主线", row.findViewById<TextView>(R.id.tagNameTv).text.toString())
        assertTrue(row.findViewById<CheckBox>(R.id.tagCheckBox).isChecked)

        dialog.findViewById<TextView>(R.id.confirmButton).performClick()
        // The captured list holds just the new tag.
        assertEquals(listOf("主线"), chosen!!.map { it.name })
        assertFalse(dialog.isShowing)
    }
}
