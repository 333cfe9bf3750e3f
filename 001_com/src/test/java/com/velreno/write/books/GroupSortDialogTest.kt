/*
 * Shows the volume sort dialog over the launched main activity and checks that it posts a toast
 * with the long-press hint. The looper is idled so the posted toast is delivered.
 */
package com.velreno.write.books

import android.os.Looper
import android.widget.TextView
import com.velreno.write.R
import com.velreno.write.start.AppLaunch
import com.velreno.write.view.project.chapter_manager.GroupSortDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GroupSortDialogTest {

    @Test
    fun volumeSortDialogShowsItsHintToast() {
        val activity = AppLaunch.launch().get()
        GroupSortDialog(activity).show()
        shadowOf(Looper.getMainLooper()).idle()

        val toast = ShadowToast.getLatestToast()
        assertNotNull("未显示提示", toast)
        // The toast uses a custom view, so the hint is read from its toastText view and not from
        // the toast's own text.
        assertEquals("长按条目可排序", toast.view!!.findViewById<TextView>(R.id.toastText).text.toString())
    }
}
