/*
 * A RecyclerView bound to the adapter passed to its constructor, using a vertical linear layout.
 * The addItems and setItems methods of IGameHistoryList forward directly to that adapter.
 */
package com.velreno.write.game.view.list.history

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytetix.ankin.adapter.DLRecyclerAdapter

/**
 * 一种玩法的游玩记录列表。
 */
class GameHistoryListView<T>(context: Context, val historyAdapter: DLRecyclerAdapter<T>) : RecyclerView(context),
    IGameHistoryList<T> {

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = historyAdapter
    }

    override fun addItems(data: Collection<T>) {
        historyAdapter.addItems(data)
    }

    override fun setItems(data: Collection<T>) {
        historyAdapter.setItems(data)
    }
}
