/*
 * The "isSingle" extra decides the pages: two single-player lists, or four room lists. Each
 * addPage call builds a list view, wires row clicks to a result screen and starts its own
 * first-page load. All pages are added to adapterViewPager before it is attached to the ViewPager
 * and the tab strip.
 */
package com.velreno.write.game.activity

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.network.PageInfo
import com.velreno.write.common.network.retrofit.gameService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.game.activity.detail.ChallengeDetailActivity
import com.velreno.write.game.activity.detail.CooperationDetailActivity
import com.velreno.write.game.activity.detail.PkDetailActivity
import com.velreno.write.game.view.adapter.history.AdapterChallengeHistory
import com.velreno.write.game.view.adapter.history.AdapterCooperationHistory
import com.velreno.write.game.view.adapter.history.AdapterDefendHistory
import com.velreno.write.game.view.adapter.history.AdapterPkHistory
import com.velreno.write.game.view.list.history.GameHistoryListView
import com.velreno.write.view.toolbar.SimpleToolbar

/**
 * 游玩记录：单人（闯关、守卫城池）或多人（拼字、团队协作、闯关、守卫城池），点一条看结果。
 */
class GameHistoryActivity : BaseActivity() {

    val adapterViewPager by lazy(GameHistoryAdapterViewPagerFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_history)
        val isSingle = intent.getBooleanExtra("isSingle", false)
        findViewById<SimpleToolbar>(R.id.toolbar).title = if (isSingle) "挑战历史" else "对战历史"
        if (isSingle) {
            // Each list loads only page 1, with up to PAGE_SIZE (50) records, and never loads a
            // further page.
            addPage("闯关", AdapterChallengeHistory(this), { gameService.listSingleStage(1, PAGE_SIZE).data }) {
                ChallengeDetailActivity::class.java to it.id
            }
            // Defend rows give null from detail, so tapping them opens nothing.
            addPage("守卫城池", AdapterDefendHistory(this), { gameService.listSingleDefend(1, PAGE_SIZE).data }) { null }
        } else {
            addPage("拼字", AdapterPkHistory(this), { gameService.listPk(1, PAGE_SIZE).data }) {
                PkDetailActivity::class.java to it.id
            }
            addPage("团队协作", AdapterCooperationHistory(this), { gameService.listCooperation(1, PAGE_SIZE).data }) {
                CooperationDetailActivity::class.java to it.id
            }
            addPage("闯关", AdapterChallengeHistory(this), { gameService.listRoomStage(1, PAGE_SIZE).data }) {
                ChallengeDetailActivity::class.java to it.id
            }
            addPage("守卫城池", AdapterDefendHistory(this), { gameService.listRoomDefend(1, PAGE_SIZE).data }) { null }
        }
        findViewById<ViewPager>(R.id.historyViewPager).adapter = adapterViewPager
        findViewById<SmartTabLayout>(R.id.historyTabLayout).setViewPager(findViewById(R.id.historyViewPager))
    }

    /**
     * [detail] gives the result screen and record id of a row, or null when the mode has none.
     */
    private fun <T> addPage(
        title: String,
        adapter: DLRecyclerAdapter<T>,
        load: suspend () -> PageInfo<T>?,
        detail: (T) -> Pair<Class<*>, Int?>?
    ) {
        val listView = GameHistoryListView(this, adapter)
        adapter.onItemClick { _, item, _ ->
            val (screen, id) = detail(item) ?: return@onItemClick
            // The record id is passed as the "id" extra and may be null.
            startActivity(screen, "id" to id)
        }
        adapterViewPager.addView(title, listView)
        // Each page loads in its own coroutine; a failed load is reported through HttpErrorHandler
        // and leaves only that list empty.
        asyncUi {
            try {
                // A null PageInfo or a null list shows an empty list.
                listView.setItems(load()?.list ?: emptyList())
            } catch (e: Exception) {
                HttpErrorHandler.handleError(this@GameHistoryActivity, e)
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 50
    }
}
