/*
 * Builds a two-item menu with buildMenuList and shows it in a MenuListView inside a plain
 * AppCompatActivity. The test lays out the view's RecyclerView so its rows exist, then clicks the
 * second row. Only that item's onClick runs, and the view's onMenuSelected listener receives the
 * item and position 1.
 */
package com.velreno.write.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.common.modal.menu.MenuItem
import com.velreno.write.common.modal.menu.buildMenuList
import com.velreno.write.common.view.MenuListView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UiMenuListTest {

    @Test
    fun menuShowsItsItemsAndCallsTheClickedOne() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Records which item callbacks ran. Expecting exactly one entry shows that the first
        // item's callback did not run.
        val clicked = arrayListOf<String>()
        val menu = buildMenuList {
            text("重命名", onClick = { clicked += "重命名" }) {}
            text("删除", onClick = { clicked += "删除" }) {}
        }
        var selected: Pair<MenuItem, Int>? = null
        val view = MenuListView(activity, menu).apply {
            onMenuSelected { item, position -> selected = item to position }
        }
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()

        val list = view.findViewById<RecyclerView>(R.id.listView)
        // An AT_MOST height lets the list take only the height its rows need. The layout creates
        // the row views that are read next.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST)
        )
        list.layout(0, 0, 1080, 1920)
        val titles = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.popupMenuTitle).text.toString()
        }
        assertEquals(listOf("重命名", "删除"), titles)

        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The item's own onClick and the view-wide selection listener both fire for one click.
        assertEquals(listOf("删除"), clicked)
        assertEquals("删除", selected!!.first.title)
        assertEquals(1, selected!!.second)
    }
}
