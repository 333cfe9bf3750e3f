package com.velreno.write.ui

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.view.project.EmptyView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The list adapter base the app's ~100 list adapters extend, the way they use it: rows from a
 * layout, an EmptyView with a tip while the list is empty, item clicks with item and position.
 */
@RunWith(RobolectricTestRunner::class)
class UiListAdapterTest {

    private class AdapterChapterNames(context: Context) : DLRecyclerAdapter<String>(context) {
        init {
            showEmptyView = true
        }

        override fun getEmptyView(): Any = EmptyView(context).apply {
            setEmptyTip("暂无章节")
            hideEmptyButton()
        }

        override fun getView(viewType: Int): Any = android.R.layout.simple_list_item_1

        override fun View.onItemInflate(position: Int, item: String, viewHolder: DLViewHolder) {
            (this as TextView).text = item
        }
    }

    private fun layout(list: RecyclerView) {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun bindsRowsAndShowsTheEmptyViewWhenEmpty() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = AdapterChapterNames(activity)
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(list)
        var clicked: Pair<String, Int>? = null
        adapter.onItemClick { _, item, position -> clicked = item to position }

        adapter.setItems(listOf("第一章", "第二章", "第三章"))
        layout(list)
        assertEquals(3, list.childCount)
        assertEquals("第二章", (list.getChildAt(1) as TextView).text.toString())
        list.getChildAt(2).performClick()
        assertEquals("第三章" to 2, clicked)

        adapter.clear()
        layout(list)
        assertEquals(1, list.childCount)
        val empty = list.getChildAt(0)
        assertTrue(empty is EmptyView)
        assertEquals("暂无章节", empty.findViewById<TextView>(R.id.emptyTipTv).text.toString())
        assertEquals(View.GONE, empty.findViewById<TextView>(R.id.emptyButton).visibility)
    }
}
