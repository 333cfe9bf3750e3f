/*
 * Runnable that marks the activity's chat list as initialized and then scrolls the list to its
 * last item.
 */
package com.velreno.write.game.activity

import com.velreno.write.R
import com.velreno.write.view.project.ChatMessageView

class LoadMessageRecordsRunnable(private val activity: GameRoomActivity) : Runnable {
    override fun run() {
        activity.hasChatListInitialized = true
        activity.findViewById<ChatMessageView>(R.id.chatListView).scrollToPosition(activity.findViewById<ChatMessageView>(R.id.chatListView).chatAdapter.lastIndex)
    }
}
