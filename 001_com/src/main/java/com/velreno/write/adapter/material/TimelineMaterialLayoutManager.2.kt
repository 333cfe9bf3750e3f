package com.velreno.write.adapter.material

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class TimelineMaterialLayoutManager(context: Context) : LinearLayoutManager(
    context
) {
    /**
     * Always refuses vertical scrolling, so this list never scrolls itself vertically.
     */
    override fun canScrollVertically(): Boolean {
        return false
    }
}
