/*
 * RecyclerView listing chat records, with each row aligned and coloured by whether its sender id
 * matches the signed-in user. Names of other senders come from UserInfoManager, and a lookup that
 * reports back later rebinds its row. addMessage appends a record and scrolls so the newest one is
 * visible.
 */
package com.velreno.write.view.project

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.data.nooy
import com.velreno.write.common.entity.chat.ChatRecordEntity
import com.velreno.write.common.utils.UserInfoManager
import com.velreno.write.common.utils.extensions.colorSkinCompat

/**
 * 聊天消息列表：自己的消息靠右，别人的靠左并显示名字。
 */
class ChatMessageView : RecyclerView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    val chatAdapter = object : DLRecyclerAdapter<ChatRecordEntity>(context) {
        override fun getView(viewType: Int): Any = R.layout.item_chat_message

        override fun View.onItemInflate(position: Int, item: ChatRecordEntity, viewHolder: DLViewHolder) {
            // Ids are compared as text: user id 42 matches a fromId of "42".
            val isMe = item.fromId == nooy.userInfo.id?.toString()
            // A fromId that is null or not a number becomes 0.
            val uid = item.fromId?.toIntOrNull() ?: 0
            // The second argument is true only for positive ids. The callback rebinds this row's
            // position once the info arrives.
            val user = UserInfoManager.getUserInfo(uid, uid > 0) { notifyItemChanged(position) }
            (this as LinearLayout).gravity = if (isMe) Gravity.END else Gravity.START
            // Other senders fall back to "用户" plus the raw fromId, such as "用户42", until a name is
            // known.
            findViewById<TextView>(R.id.senderNameTv).text = if (isMe) "我" else user?.name ?: "用户${item.fromId}"
            findViewById<TextView>(R.id.messageTv).apply {
                text = item.content
                // Bubble tint and text colour come from skin colours chosen by side.
                backgroundTintList = ColorStateList.valueOf(
                    colorSkinCompat(if (isMe) R.color.colorChatBubbleMeBg else R.color.colorChatBubbleOtherBg)
                )
                setTextColor(colorSkinCompat(if (isMe) R.color.colorChatBubbleMeText else R.color.colorChatBubbleOtherText))
            }
        }
    }

    init {
        // LinearLayoutManager built from a context alone stacks rows vertically.
        layoutManager = LinearLayoutManager(context)
        adapter = chatAdapter
    }

    fun addMessage(record: ChatRecordEntity) {
        chatAdapter.addItem(record)
        scrollToBottom()
    }

    fun scrollToBottom() {
        // Skips scrolling on an empty list; otherwise jumps to the last item.
        if (chatAdapter.list.isNotEmpty()) scrollToPosition(chatAdapter.lastIndex)
    }
}
