/*
 * A vertical LinearLayoutManager, the default orientation, that never lets its RecyclerView scroll
 * vertically.
 */
package com.velreno.write.adapter.material

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class TimelineMaterialLayoutManager(context: Context) : LinearLayoutManager(context) {
    // 禁用recyclerView自身的纵向滚动
    override fun canScrollVertically(): Boolean = false
}
