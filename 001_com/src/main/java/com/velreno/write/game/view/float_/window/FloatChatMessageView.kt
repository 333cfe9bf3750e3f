/*
 * The room chat panel inside the floating window. Sending hands the text to GameMessenger;
 * messages reach the list only through the router's onSendMessage and receivedMessage events. On
 * each attach, stored room records for GameState.roomId are read from the chat database and
 * replace the list. Router registration follows attach and detach.
 */
package com.velreno.write.game.view.float_.window

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.view.setContentLayout
import app.view.setOnClickHandler
import com.syvafen.write.im.entity.chat.ChatType
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.common.entity.chat.ChatRecordEntity
import com.velreno.write.common.utils.chatDatabase
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.game.GameMessenger
import com.velreno.write.game.state.GameState
import com.velreno.write.view.project.ChatMessageView

/**
 * 悬浮窗里的房间聊天：消息列表和输入框。
 */
class FloatChatMessageView : LinearLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Looked up on every access rather than cached.
     */
    private val messageList: ChatMessageView
        get() = findViewById(R.id.floatChatList)

    init {
        orientation = VERTICAL
        setContentLayout(R.layout.view_float_chat_message)
        findViewById<TextView>(R.id.floatSendTv).setOnClickHandler {
            val et = findViewById<EditText>(R.id.floatMessageEt)
            // Text made only of whitespace is ignored. Other text is sent exactly as typed,
            // including surrounding spaces, and then the box is cleared.
            if (et.text.isBlank()) return@setOnClickHandler
            GameMessenger.sendMessage(et.text.toString())
            et.setText("")
        }
    }

    fun scrollToBottom() {
        messageList.scrollToBottom()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Router.register(this)
        // 打开时载入本房间最近的消息
        asyncUi {
            val records = chatDatabase.chatRecordDao()
                .getRecordListOfGroup(ChatType.CHAT_TYPE_ROOM.number, GameState.roomId.toString(), 20, 0)
            messageList.chatAdapter.setItems(records.reversed())
            scrollToBottom()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RouteCore.destroyObject(this)
    }

    @OnRouteEvent(eventName = "events/game/receivedMessage")
    fun onReceivedMessage(chatRecordEntity: ChatRecordEntity) {
        messageList.addMessage(chatRecordEntity)
    }

    @OnRouteEvent(eventName = "events/game/onSendMessage")
    fun onSendMessage(chatRecordEntity: ChatRecordEntity) {
        messageList.addMessage(chatRecordEntity)
    }

    @OnRouteEvent(eventName = "events/game/onUserInfoUpdated")
    fun onUserInfoUpdated() {
        // Redraws every row, so rows bound before a user-info update pick up the new data.
        messageList.chatAdapter.notifyDataSetChanged()
    }
}
