/*
 * Queries one page of room chat records for GameState.roomId from the local chat database.
 */
package com.velreno.write.game.activity

import com.syvafen.write.im.entity.chat.ChatType
import com.velreno.write.R
import com.velreno.write.common.utils.chatDatabase
import com.velreno.write.game.state.GameState
import com.velreno.write.view.project.ChatMessageView

/**
 * The last argument is the number of items already in the chat list, so the records returned
 * depend on how many have been added before this call.
 */
suspend fun GameRoomActivity.loadChatRecords(pageSize: Int) = chatDatabase.chatRecordDao()
    .getRecordListOfGroup(
        ChatType.CHAT_TYPE_ROOM.number,
        GameState.roomId.toString(),
        pageSize,
        findViewById<ChatMessageView>(R.id.chatListView).chatAdapter.list.size
    )
