/*
 * Connects the IM client's callbacks to app state, and nothing is attached until
 * registerImListener passes the four private listener objects to IMManager. Lock notices change
 * the SyncHelper flags and can start FileSynchronizer.sync in GlobalScope. Incoming chat messages
 * are saved to the chat database on Dispatchers.IO and only then broadcast as Router events. Coin
 * notices overwrite the user's stored coin balance.
 */
package com.velreno.write.utils

import com.syvafen.write.im.IMManager
import com.syvafen.write.im.entity.CoinNotify
import com.syvafen.write.im.entity.chat.ChatBody
import com.syvafen.write.im.entity.sync.SyncNotify
import com.syvafen.write.im.listener.IMInfoListener
import com.syvafen.write.im.listener.IMLockListener
import com.syvafen.write.im.listener.IMMessageListener
import com.syvafen.write.im.listener.IMOfflineListener
import com.velreno.router.Router
import com.velreno.write.common.dao.ChatRecordDao
import com.velreno.write.common.data.nooy
import com.velreno.write.common.entity.chat.ChatRecordEntity
import com.velreno.write.common.utils.chatDatabase
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.sync.FileSynchronizer
import com.velreno.write.common.utils.sync.SyncHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object NooyIMManager {
    /**
     * The DAO of the current chat database, which the data layer opens again at each start.
     */
    val chatRecordDao: ChatRecordDao
        get() = chatDatabase.chatRecordDao()

    /**
     * The listeners are made once, so registering again at a later start adds none twice.
     */
    fun registerImListener() {
        IMManager.instance.addLockListener(lockListener)
        IMManager.instance.addMessageListener(messageListener)
        IMManager.instance.addOfflineListener(offlineListener)
        IMManager.instance.addInfoListener(infoListener)
    }

    private val lockListener = object : IMLockListener {
            override fun onNotify(syncNotify: SyncNotify) {
                // Codes are matched against each enum's value; any code not listed here falls
                // through with no effect.
                when (syncNotify.code) {
                    // A LOCK notice is received but changes nothing here.
                    SyncNotify.SyncNotifyCode.LOCK.value -> {
                    }
                    SyncNotify.SyncNotifyCode.SYNC_OK.value -> {
                        // Records that another client finished syncing, but a sync is started only
                        // while this client is in its unlocking state.
                        SyncHelper.hasOtherSyncOk = true
                        if (SyncHelper.isUnlocking) {
                            // GlobalScope keeps the sync running outside the callback and outside
                            // any screen's lifetime.
                            GlobalScope.launch {
                                FileSynchronizer.sync()
                            }
                        }
                    }
                    SyncNotify.SyncNotifyCode.ONLINE_LIST.value -> {
                        val data = syncNotify.data
                        // No other client online: release any lock state and sync
                        if ((data as? List<*>).isNullOrEmpty()) {
                            // Clearing both flags and setting hasOtherSyncOk leaves nothing
                            // waiting on another client before the sync below.
                            SyncHelper.isLocking = false
                            SyncHelper.isUnlocking = false
                            SyncHelper.hasOtherSyncOk = true
                            GlobalScope.launch {
                                FileSynchronizer.sync()
                            }
                        }
                    }
                }
            }
        }

    private val messageListener = object : IMMessageListener {
            override fun onMessage(chatBody: ChatBody) {
                asyncUi {
                    // The insert finishes on Dispatchers.IO before the event below is sent, so
                    // subscribers can already read the stored record.
                    withContext(Dispatchers.IO) {
                        val e = ChatRecordEntity.fromChatBody(chatBody)
                        chatRecordDao.insert(e)
                    }
                    Router.dispatchEvent("event/im/onMessage", data = chatBody)
                }
            }

            override fun onMessageList(messageList: List<ChatBody>) {
                asyncUi {
                    withContext(Dispatchers.IO) {
                        // The whole batch is converted and stored in one insert call; an empty
                        // list gives a call with no entities.
                        val entities = messageList.map {
                            ChatRecordEntity.fromChatBody(it)
                        }
                        chatRecordDao.insert(*entities.toTypedArray())
                    }
                    Router.dispatchEvent("event/im/onMessageList", data = messageList)
                }
            }

            // A send confirmation writes nothing to the database and only forwards the message id.
            override fun onSendSuccess(id: String) {
                Router.dispatchEvent("event/im/onSendSuccess", data = id)
            }
        }

    private val offlineListener = object : IMOfflineListener {
            // Online and offline changes are ignored.
            override fun online() {}
            override fun offline() {}
        }

    private val infoListener = object : IMInfoListener {
            override fun onCoinNotify(coinNotify: CoinNotify) {
                // The stored coin value is replaced with the reported balance, not added to.
                nooy.userInfo.coin = coinNotify.balance
            }
        }
}
