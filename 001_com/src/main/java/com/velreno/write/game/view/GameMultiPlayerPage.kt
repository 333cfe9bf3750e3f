/*
 * Shows the multiplayer room lobby: a toolbar with create-room and history actions, a search box
 * for a room number, and a room list fed by AdapterGameRoom. The @Route path and the
 * Router.register call in the first init block tie the view into the router. refreshRoomList runs
 * at the end of construction and again from onShow and onLogin. Each refresh first fills the
 * shared GameState.gameInfoMap if it is still unset, then replaces the list with page 1 of rooms.
 * searchRoom replaces the whole list with the one room found, so the full list returns only on the
 * next refresh.
 */
package com.velreno.write.game.view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.setContentLayout
import app.view.setOnClickHandler
import app.view.showToastMessage
import com.velreno.router.Router
import com.velreno.router.annotation.Route
import com.velreno.write.R
import com.velreno.write.common.entity.game.GameInfo
import com.velreno.write.common.network.retrofit.getGameService
import com.velreno.write.common.utils.HttpErrorHandler
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.utils.extensions.startActivity
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.game.GameUtils
import com.velreno.write.game.activity.GameCreateActivity
import com.velreno.write.game.activity.GameHistoryActivity
import com.velreno.write.game.state.GameState
import com.velreno.write.game.view.dialog.GameRoomInfoDialog
import com.velreno.write.view.toolbar.SimpleToolbar
import app.view.loadDrawableRes
import com.velreno.write.game.view.adapter.AdapterGameRoom

@Route(path = "content/funnyWrite/multiPlayer")
class GameMultiPlayerPage : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Init blocks and property initializers run in declaration order, so registration happens
        // before adapterGameRoom is created and before the layout is inflated.
        Router.register(this)
    }

    /**
     * Declared before the second init block, which needs it when it wires up the RecyclerView.
     */
    val adapterGameRoom = AdapterGameRoom(context)

    init {
        setContentLayout(R.layout.view_game_multi_player_home)
        findViewById<RecyclerView>(R.id.roomListView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = adapterGameRoom
        }
        // 点房间查看房间信息，从那里进入房间
        adapterGameRoom.onItemClick { _, room, _ -> GameRoomInfoDialog(context, room).show() }
        findViewById<SimpleToolbar>(R.id.toolbar).title = "多人房间"
        findViewById<SimpleToolbar>(R.id.toolbar).setToolItem(
            ToolItem("创建房间", loadDrawableRes(R.drawable.ic_more)) {
                // The menu shows names for these modes in this order, and the chosen position
                // indexes back into the same list. For example, picking the third entry opens
                // GameCreateActivity with mode 3, so the list and the shown names must stay in
                // step.
                val modes = listOf(1, 2, 3, 4)
                NooyDialog.showListMenu(context, "选择玩法", items = modes.map { GameUtils.getGameModeName(it) }) { _, position ->
                    startActivity(GameCreateActivity::class.java, "mode" to modes[position])
                }
            },
            ToolItem("对战历史", loadDrawableRes(R.drawable.ic_history)) {
                startActivity(GameHistoryActivity::class.java, "isSingle" to false)
            }
        )
        findViewById<TextView>(R.id.searchRoomBtn).setOnClickHandler {
            // Empty text, non-numeric text and numbers outside Int range all give null from
            // toIntOrNull and stop with a toast before any request is made.
            val id = findViewById<EditText>(R.id.searchRoomEt).text.toString().toIntOrNull()
            if (id == null) {
                showToastMessage("请输入房间号")
                return@setOnClickHandler
            }
            searchRoom(id)
        }
        refreshRoomList()
    }

    fun onShow() {
        refreshRoomList()
    }

    fun onLogin() {
        refreshRoomList()
    }

    fun refreshRoomList() {
        asyncUi {
            try {
                // The mode lookup is fetched only while GameState.gameInfoMap is null and is
                // reused by later refreshes. An entry with a null mode is stored under key -1, and
                // a later entry with the same mode overwrites an earlier one.
                if (GameState.gameInfoMap == null) {
                    val infoMap = SparseArray<GameInfo>()
                    getGameService().getGameInfoList().data?.forEach { infoMap.put(it.mode ?: -1, it) }
                    GameState.gameInfoMap = infoMap
                }
                // Only page 1 is requested, and a null page clears the list through the empty-list
                // fallback.
                val page = getGameService().listRoomVo(1).data
                adapterGameRoom.setItems(page?.list ?: emptyList())
            } catch (e: Exception) {
                // An exception from either request skips the list update and leaves the previous
                // items showing; if the mode lookup fails, the room list is not requested at all.
                HttpErrorHandler.handleError(context, e)
            }
        }
    }

    fun searchRoom(id: Int) {
        asyncUi {
            try {
                val room = getGameService().searchRoom(id).data
                // Null data is treated as no such room; the list keeps its current items.
                if (room == null) {
                    showToastMessage("没有找到该房间")
                } else {
                    adapterGameRoom.setItems(listOf(room))
                }
            } catch (e: Exception) {
                HttpErrorHandler.handleError(context, e)
            }
        }
    }
}
