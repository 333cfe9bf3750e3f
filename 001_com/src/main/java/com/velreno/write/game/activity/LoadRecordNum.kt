/*
 * Counts the room chat records stored for GameState.roomId in the local chat database.
 */
package com.velreno.write.game.activity

import com.syvafen.write.im.entity.chat.ChatType
import com.velreno.write.common.utils.chatDatabase
import com.velreno.write.game.state.GameState

suspend fun loadRecordNum() = chatDatabase.chatRecordDao().getRecordNumOfGroup(ChatType.CHAT_TYPE_ROOM.number, GameState.roomId.toString())
